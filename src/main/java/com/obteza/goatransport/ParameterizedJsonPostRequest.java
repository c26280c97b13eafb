/*
 * Sends a JSON object as the body of a Volley POST and parses the reply as a JSON object.
 */
package com.obteza.goatransport;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ParameterizedJsonPostRequest
  extends JsonObjectRequest
{
  public ParameterizedJsonPostRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
  {
    super(Method.POST, url, jsonRequest, listener, errorListener);
  }
  
  @Override
  public final Map<String, String> getHeaders()
  {
    // A fresh map is built on each call, so the request carries this Content-Type header and no
    // other headers.
    HashMap<String, String> headers = new HashMap<String, String>();
    headers.put("Content-Type", "application/json");
    return headers;
  }
}
