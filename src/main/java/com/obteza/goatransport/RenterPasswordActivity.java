/*
 * Asks for a four-digit PIN in four single-character boxes and checks it against a value passed in
 * the intent under the key "name". Boxes two to four start disabled and are enabled in turn by
 * text watchers as the previous box receives a character. On a match the button stores the PIN as
 * "password" in the "PREFS" preferences and opens MainWork; otherwise a toast is shown and the
 * screen stays.
 */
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
    public EditText digit1,digit2,digit3,digit4;
    /**
     * Set only from the intent extras, so it stays null when the intent carries none.
     */
    public String expectedPassword;
    /**
     * Name of the shared preferences file; Paymentsuccess clears its login keys from the same
     * "PREFS" file.
     */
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

        digit1=(EditText)findViewById(R.id.editText2);
        digit2=(EditText)findViewById(R.id.editText3);
        digit3=(EditText)findViewById(R.id.editText4);
        digit4=(EditText)findViewById(R.id.editText5);

        // Only the first box accepts input at the start, so digits have to be entered in order.
        digit2.setEnabled(false);
        digit3.setEnabled(false);
        digit4.setEnabled(false);

        // Each digit box moves focus to the next one once filled
        digit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly one character advances to the next box; clearing this box later does not
                // disable the next one again.
                int textlength = digit1.getText().toString().length();
                if (textlength == 1) {
                    digit2.setEnabled(true);
                    digit2.requestFocus();
                }
            }
        });



        digit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                int textlength = digit2.getText().toString().length();
                if (textlength == 1) {
                    digit3.setEnabled(true);
                    digit3.requestFocus();
                }
            }
        });



        digit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                int textlength = digit3.getText().toString().length();
                if (textlength == 1) {
                    digit4.setEnabled(true);
                    digit4.requestFocus();
                }
            }
        });




        digit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                digit4.getText().toString();
            }
        });


        finalPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The boxes are joined in order, so a partly filled entry gives a shorter string,
                // for example "12" when only the first two are filled.
                String enteredPin=digit1.getText().toString()+digit2.getText().toString()+
                          digit3.getText().toString()+digit4.getText().toString();

                if (!enteredPin.isEmpty()) Integer.parseInt(enteredPin);


               // Plain string comparison, so leading zeros count: "0123" matches only an expected
               // value of "0123", never "123".
               if(expectedPassword.equals(enteredPin))
               {

                   SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
                   // apply() writes in the background; the PIN is stored as the string that was
                   // entered.
                   editor.putString("password", enteredPin);
                   editor.apply();

                   Intent intent = new Intent(RenterPasswordActivity.this, MainWork.class);
                   startActivity(intent);
                   finish();

               }
               else
               {
                   Toast.makeText(RenterPasswordActivity.this, enteredPin, Toast.LENGTH_SHORT).show();
               }


            }
        });



    }
}
