package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CessErrorListener implements Response.ErrorListener {
    public final cess.CessLookupTask cessScreen;

    public CessErrorListener(cess.CessLookupTask task) {
        this.cessScreen = task;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.cessScreen.owner.progressBar.setVisibility(8);
    }
}
