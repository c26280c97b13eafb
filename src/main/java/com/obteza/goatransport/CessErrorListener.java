package com.obteza.goatransport;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CessErrorListener implements Response.ErrorListener {
    public final cess.CessLookupTask cessScreen;

    public CessErrorListener(cess.CessLookupTask task) {
        this.cessScreen = task;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.cessScreen.owner.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.cessScreen.owner.getApplicationContext(), "Server is not responding. Please try after some time", Toast.LENGTH_LONG).show();
    }
}
