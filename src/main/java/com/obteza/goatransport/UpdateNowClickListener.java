/*
 * Dialog confirm handler that opens the store page for this app's own package name, trying the
 * store app first and the web page second.
 */
package com.obteza.goatransport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** "Update Now" in the version check dialog: opens the app's store page. */
public final class UpdateNowClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final VersionCheckResponseListener listener;

    public UpdateNowClickListener(VersionCheckResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        String appPackageName = listener.activity.getPackageName();
        try {
            // If no installed app handles the market scheme, startActivity throws
            // ActivityNotFoundException and the browser URL is tried instead.
            listener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            listener.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        // Runs after either launch succeeds; if the web fallback also throws, the exception
        // propagates and the dialog stays open.
        sweetAlertDialog.dismiss();
    }
}
