/*
 * Volley JSON request whose parser decodes the raw body bytes as UTF-8, builds a JSONObject from
 * them and derives the cache entry from the response headers. A decoding or JSON failure is
 * returned as a ParseError response, not thrown.
 */
package com.midenix.theme.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * JsonObjectRequest that reads the response body as UTF-8, whatever charset the headers name.
 */
public class CharsetJsonRequest extends JsonObjectRequest {

    public CharsetJsonRequest(String url, JSONObject jsonRequest,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset is fixed here, so the response headers matter only for the cache entry
            // built on the next line.
            String json = new String(response.data, "UTF-8");
            // Malformed JSON throws JSONException in the JSONObject constructor and ends up as the
            // ParseError below.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
