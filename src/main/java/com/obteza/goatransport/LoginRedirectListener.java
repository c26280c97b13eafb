package com.obteza.goatransport;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obteza.goatransport.ui.login.LoginActivity;

public final class LoginRedirectListener implements SweetAlertDialog.OnSweetClickListener {

    public final PasswordUpdateListener host;

    public LoginRedirectListener(PasswordUpdateListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(SweetAlertDialog sDialog) {
        Intent intent = new Intent(this.host.owner.activity, LoginActivity.class);
        this.host.owner.activity.startActivity(intent);
        this.host.owner.activity.finish();
    }
}
