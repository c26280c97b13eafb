/*
 * Compares the version in a JSON reply with the fixed value 1.7. When the reply's version is
 * higher, it shows an update dialog on the MainWork activity whose confirm button runs an
 * UpdateNowClickListener. A null reply or an unparseable version does nothing visible.
 */
package com.obteza.goatransport;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

public final class VersionCheckResponseListener
  implements Response.Listener<JSONObject>
{
  public final MainWork activity;

  public VersionCheckResponseListener(MainWork activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    if (response != null) {
      try
      {
        Float latestVersion = Float.parseFloat(response.getString("version"));
        Float currentVersion = Float.parseFloat("1.7");
        // The comparison is numeric, so a reply of "1.8" shows the dialog and "1.7" does not.
        if (latestVersion > currentVersion)
        {
          new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
            .setTitleText("UPDATE AVAILABLE")
            .setContentText("Get our latest App from Google Playstore")
            .setConfirmText("Update Now")
            .setConfirmClickListener(new UpdateNowClickListener(this))
            .show();
        }
      }
      catch (Exception e)
      {
        Log.d("My App", e.toString());
      }
    }
  }
}
