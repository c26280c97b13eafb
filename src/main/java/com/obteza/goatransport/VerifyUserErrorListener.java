package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VerifyUserErrorListener implements Response.ErrorListener {

    public final forgotpassword.VerifyUserTask owner;

    /** Captures the activity to update views (progress bar, buttons, toast). */
    public VerifyUserErrorListener(forgotpassword.VerifyUserTask activity) { this.owner = activity; }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.forgotpassword.progressBar.setVisibility(View.GONE);
        Toast.makeText(owner.forgotpassword.getApplicationContext(), "Please try after some time.", Toast.LENGTH_SHORT).show();
        owner.forgotpassword.verifyButton.setEnabled(true);
    }

}
