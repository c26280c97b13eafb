/*
 * Checks a four-digit PIN typed into four single-character fields against the "password" string in
 * the private PREFS preferences. Fields unlock left to right, and any change to an earlier field
 * first clears every later one through beforeTextChanged, so the PIN is re-entered from the edited
 * position. When the fourth field gets a character, the joined PIN either opens MainWork and
 * finishes this screen or, on a mismatch, clears all fields, shows "Incorrect MPIN" and puts focus
 * back on the first field.
 */
package com.obteza.goatransport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

public class EnterPasswordActivity extends AppCompatActivity {

    public EditText digit1,digit2,digit3,digit4;
    /**
     * The stored PIN is read once in onCreate, so a value saved while this screen is open is not
     * seen.
     */
    public String password;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);

        SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
        password = prefs.getString("password", "");

        digit1 = (EditText) findViewById(R.id.editText6);
        digit2 = (EditText) findViewById(R.id.editText7);
        digit3 = (EditText) findViewById(R.id.editText8);
        digit4 = (EditText) findViewById(R.id.editText9);

        digit2.setEnabled(false);
        digit3.setEnabled(false);
        digit4.setEnabled(false);

        digit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing digit2 here also fires digit2's own beforeTextChanged, which clears
                // digit3 and digit4 again with no further effect. The cleared fields stay enabled.
                digit2.setText("");
                digit3.setText("");
                digit4.setText("");


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String entry = digit1.getText().toString();


                // Only a length of exactly one advances; the clears in the earlier fields'
                // watchers re-enter this afterTextChanged with length 0, which does nothing.
                if(entry.length()==1)
                {
                    digit2.setEnabled(true);
                    digit2.requestFocus();
                }

            }

        });
        digit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                digit3.setText("");
                digit4.setText("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                digit4.setText("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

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

                if(entry.length()==1)
                {
                    // Sends the Done editor action before the check, as if the user had pressed
                    // Done on the keyboard.
                    digit4.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    String enteredPin=digit1.getText().toString()+digit2.getText().toString()+digit3.getText().toString()+digit4.getText().toString();
                    // The comparison is by exact string, so an entered "0123" matches only a
                    // stored "0123", not "123".
                    if (password.equals(enteredPin)){
                        Intent intent = new Intent(EnterPasswordActivity.this,MainWork.class);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        // Clearing digit1 first already clears the other fields through its
                        // beforeTextChanged, so the later calls find them empty. Each clear
                        // re-enters digit4's watcher with length 0, so no second check runs.
                        digit1.setText("");
                        digit2.setText("");
                        digit3.setText("");
                        digit4.setText("");

                        Toast.makeText(EnterPasswordActivity.this, "Incorrect MPIN",
                                Toast.LENGTH_SHORT).show();
                        // Focus returns to digit1, while digit2 to digit4 stay enabled from the
                        // previous attempt.
                        digit1.requestFocus();
                    }





                }

            }

        });

    }

}
