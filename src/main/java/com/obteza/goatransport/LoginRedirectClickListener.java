package com.obteza.goatransport;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obteza.goatransport.ui.login.LoginActivity;

public final class LoginRedirectClickListener implements SweetAlertDialog.OnSweetClickListener {

    public final RegisterUserResponseListener registration;

    /**
     * @param registration outer listener instance; used to start the Intent
     */
    public LoginRedirectClickListener(RegisterUserResponseListener registration) {
        this.registration = registration;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Intent intent = new Intent(registration.owner.register, LoginActivity.class);
        registration.owner.register.startActivity(intent);
        registration.owner.register.finish();
    }

}
