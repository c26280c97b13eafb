/*
 * Dialog confirm handler that starts MainWork from the activity reached through the listener's
 * task. It neither dismisses the dialog nor finishes the current activity.
 */
package com.obteza.goatransport;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class UpdateHomeClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final UpdateResponseListener listener;

    public UpdateHomeClickListener(UpdateResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(SweetAlertDialog sDialog) {
        Intent myIntent = new Intent(listener.task.activity, MainWork.class);
        listener.task.activity.startActivity(myIntent);
    }
}
