package com.obteza.goatransport;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class HomeClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final ResetPasswordResponseListener owner;

    public HomeClickListener(ResetPasswordResponseListener resetPasswordResponseListener) {
        this.owner = resetPasswordResponseListener;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        this.owner.owner.outer.startActivity(new Intent(this.owner.owner.outer, MainWork.class));
    }
}
