/*
 * On click, masks the text of both the password and confirm-password fields and swaps which of two
 * text views is shown.
 */
package com.obteza.goatransport;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class MaskPasswordListener implements View.OnClickListener {
    private final EditText passwordInput;
    private final EditText confirmPasswordInput;
    private final  TextView showView;
    private final TextView hideView;
    public MaskPasswordListener(TextView show,TextView hide,
                                EditText passwordInput,
                                EditText confirmPasswordInput){
     this.hideView=hide;
     this.showView=show;
     this.passwordInput=passwordInput;
     this.confirmPasswordInput=confirmPasswordInput;

    }
    @Override
    public void onClick(View v) {
        // showView becomes visible and hideView is set to GONE rather than INVISIBLE, so only one
        // of the pair takes space in the layout.
        showView.setVisibility(View.VISIBLE);
        hideView.setVisibility(View.GONE);
        // Each click sets a new transformation object on each field, and both fields always change
        // together.
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

    }
}
