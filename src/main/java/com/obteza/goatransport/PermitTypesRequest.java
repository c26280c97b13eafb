/*
 * Builds a Volley POST that sends the caller's JSON body to a fixed numeric path on the same host
 * as PermitDetailsRequest. Once queued, the JSON reply or the error goes to the given listeners.
 */
package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PermitTypesRequest
  extends JsonObjectRequest
{
  public PermitTypesRequest(JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
  {
    super(Method.POST, "https://api.example:8082/api/201910311530", jsonRequest, listener, errorListener);
  }
  
  @Override
  public final Map<String, String> getHeaders()
  {
    // A fresh map is built on each call and holds only the JSON content type.
    HashMap<String, String> headers = new HashMap<String, String>();
    headers.put("Content-Type", "application/json");
    return headers;
  }
}
