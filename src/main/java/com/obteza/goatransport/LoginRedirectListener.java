/*
 * Handles the confirm click of a SweetAlertDialog. It opens LoginActivity from the activity
 * reached through the given PasswordUpdateListener's task, then finishes that activity so back
 * navigation does not return to it.
 */
package com.obteza.goatransport;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obteza.goatransport.ui.login.LoginActivity;

public final class LoginRedirectListener implements SweetAlertDialog.OnSweetClickListener {

    public final PasswordUpdateListener listener;

    public LoginRedirectListener(PasswordUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(SweetAlertDialog sDialog) {
        Intent intent = new Intent(this.listener.task.activity, LoginActivity.class);
        this.listener.task.activity.startActivity(intent);
        this.listener.task.activity.finish();
    }
}
