/*
 * Click handler that unmasks both password fields at once. It hides the "show" view, reveals the
 * "hide" view and removes the masking from both EditTexts.
 */
package com.obteza.goatransport;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class UnmaskPasswordListener implements View.OnClickListener {
    private final EditText passwordInput;
    private final EditText confirmPasswordInput;
    private final  TextView showView;
    private final TextView hideView;
    /**
     * Arguments come in this order: show view, hide view, password field, confirm field.
     */
    public UnmaskPasswordListener(TextView show,
                                TextView hide,
                                EditText passwordInput,
                                EditText confirmPasswordInput){
        this.hideView=hide;
        this.showView=show;
        this.passwordInput=passwordInput;
        this.confirmPasswordInput=confirmPasswordInput;

    }
    @Override
    public void onClick(View v) {
        showView.setVisibility(View.GONE);
        hideView.setVisibility(View.VISIBLE);
        // A null transformation makes the field display its text as plain characters; this
        // listener never puts masking back.
        passwordInput.setTransformationMethod(null);
        confirmPasswordInput.setTransformationMethod(null);
    }
}
