package com.obteza.goatransport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

public class RenterPasswordActivity extends AppCompatActivity{

    public Button finalPassButton;
    public EditText d1,d2,d3,d4;
    public String expectedPassword;
    private static final String PREFS = "PREFS";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renter_password);

        Bundle extras= getIntent().getExtras();

        if(extras!= null)
        {
            expectedPassword = (String) extras.get("name");
        }

        finalPassButton = (Button) findViewById(R.id.finalpass);

        d1=(EditText)findViewById(R.id.editText2);
        d2=(EditText)findViewById(R.id.editText3);
        d3=(EditText)findViewById(R.id.editText4);
        d4=(EditText)findViewById(R.id.editText5);

        d2.setEnabled(false);
        d3.setEnabled(false);
        d4.setEnabled(false);

        // Each digit box moves focus to the next one once filled
        d1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                int textlength = d1.getText().toString().length();
                if (textlength == 1) {
                    d2.setEnabled(true);
                    d2.requestFocus();
                }
            }
        });



        d2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                int textlength = d2.getText().toString().length();
                if (textlength == 1) {
                    d3.setEnabled(true);
                    d3.requestFocus();
                }
            }
        });



        d3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                int textlength = d3.getText().toString().length();
                if (textlength == 1) {
                    d4.setEnabled(true);
                    d4.requestFocus();
                }
            }
        });




        d4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                d4.getText().toString();
            }
        });


        finalPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String generatedPassword=d1.getText().toString()+d2.getText().toString()+
                          d3.getText().toString()+d4.getText().toString();

                if (!generatedPassword.isEmpty()) Integer.parseInt(generatedPassword);


               if(expectedPassword.equals(generatedPassword))
               {

                   SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
                   editor.putString("password", generatedPassword);
                   editor.apply();

                   Intent intent = new Intent(RenterPasswordActivity.this, MainWork.class);
                   startActivity(intent);
                   finish();

               }
               else
               {
                   Toast.makeText(RenterPasswordActivity.this, generatedPassword, Toast.LENGTH_SHORT).show();
               }


            }
        });



    }
}
