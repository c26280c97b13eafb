package com.obteza.goatransport;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class UpdateHomeClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final UpdateResponseListener owner;

    public UpdateHomeClickListener(UpdateResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(SweetAlertDialog sDialog) {
        Intent myIntent = new Intent(owner.task.activity, MainWork.class);
        owner.task.activity.startActivity(myIntent);
    }
}
