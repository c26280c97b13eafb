/*
 * Confirm-button handler for the registration success dialog. It opens LoginActivity from the
 * registration task's activity and then finishes that activity, so pressing back does not return
 * to the registration form.
 */
package com.obteza.goatransport;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obteza.goatransport.ui.login.LoginActivity;

public final class LoginRedirectClickListener implements SweetAlertDialog.OnSweetClickListener {

    public final RegisterUserResponseListener listener;

    /**
     * @param listener the registration reply listener; its task's activity starts the Intent
     */
    public LoginRedirectClickListener(RegisterUserResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Intent intent = new Intent(listener.task.activity, LoginActivity.class);
        listener.task.activity.startActivity(intent);
        // Called after startActivity, so the login screen is launched before this screen closes.
        listener.task.activity.finish();
    }

}
