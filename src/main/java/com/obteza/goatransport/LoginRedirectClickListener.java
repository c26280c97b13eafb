package com.obteza.goatransport;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obteza.goatransport.ui.login.LoginActivity;

public final class LoginRedirectClickListener implements SweetAlertDialog.OnSweetClickListener {

    public final RegisterUserResponseListener listener;

    /**
     * @param listener outer listener instance; used to start the Intent
     */
    public LoginRedirectClickListener(RegisterUserResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Intent intent = new Intent(listener.task.activity, LoginActivity.class);
        listener.task.activity.startActivity(intent);
        listener.task.activity.finish();
    }

}
