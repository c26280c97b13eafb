/*
 * Collects a new four-digit PIN through four single-character fields that unlock one after
 * another. Each field's afterTextChanged enables and focuses the next field once it holds exactly
 * one character. Once the last field gets a character and the first three together hold three
 * characters, it joins all four and hands the PIN to RenterPasswordActivity under the Intent extra
 * "name", then finishes this screen.
 */
package com.obteza.goatransport;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;

public class CreatePasswordActivity extends AppCompatActivity {
    /**
     * Only digit1 starts enabled; each later field is enabled by the previous field's watcher and
     * is never disabled again, even if the earlier field is cleared.
     */
    public EditText digit1,digit2,digit3,digit4;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);


        digit1 = (EditText) findViewById(R.id.editText2);
        digit2 = (EditText) findViewById(R.id.editText3);
        digit3 = (EditText) findViewById(R.id.editText4);
        digit4 = (EditText) findViewById(R.id.editText5);



        digit2.setEnabled(false);
        digit3.setEnabled(false);
        digit4.setEnabled(false);

        // beforeTextChanged and onTextChanged do nothing here; all logic is in afterTextChanged,
        // which reads the field's own text rather than the Editable it is given.
        digit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String entry = digit1.getText().toString();


                // Exactly one character advances; deleting back to zero leaves focus where it is,
                // as does typing a second character if the layout allows it.
                if(entry.length()==1)
                {
                    digit2.setEnabled(true);
                    digit2.requestFocus();
                }

            }

        });
        digit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String entry = digit2.getText().toString();

                if(entry.length()==1)
                {
                    digit3.setEnabled(true);
                    digit3.requestFocus();
                }

            }

        });
        digit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String entry = digit3.getText().toString();

                if(entry.length()==1)
                {
                    digit4.setEnabled(true);
                    digit4.requestFocus();
                }

            }

        });
        digit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String entry = digit4.getText().toString();

                // Both checks are needed because later fields stay enabled: if digit2 is cleared
                // after digit4 has focus, the combined length drops to 2 and typing in digit4 does
                // not submit. Example: typing 1, 2, 3 and then 4 gives 1+1+1 = 3 and the PIN
                // "1234".
                if(entry.length()==1 && digit1.length()+digit2.length()+digit3.length()==3)
                {
                    String enteredPin=digit1.getText().toString()+digit2.getText().toString()+digit3.getText().toString()+digit4.getText().toString();
                    // The PIN is only carried in the Intent extra keyed "name"; nothing is stored
                    // here, and finish() removes this screen from the back stack.
                    Intent intent = new Intent(getApplicationContext(),RenterPasswordActivity.class);
                    intent.putExtra("name", enteredPin);
                    startActivity(intent);
                    finish();
                }

            }

        });

    }
}
