/*
 * Confirm action for the password-updated dialog. It reaches the activity through the response
 * listener's task and starts MainWork from it; the current activity is not finished here.
 */
package com.obteza.goatransport;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class HomeClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final ResetPasswordResponseListener listener;

    public HomeClickListener(ResetPasswordResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        this.listener.task.activity.startActivity(new Intent(this.listener.task.activity, MainWork.class));
    }
}
