package com.evvatro.terminal;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * REST client for the backend. Every request is a POST through one Volley queue per application
 * context, and every callback runs on the main thread. A failure of any kind (no connection,
 * certificate refused, non-2xx answer, unreadable JSON) reaches the callback as a VolleyError in
 * place of the result.
 */
public class API {
    /**
     * The bearer token of the logged in user, set from the answer of getToken.
     */
    public static String token;

    /**
     * One Gson instance serves all requests; it holds no per-request state.
     */
    private static final Gson gson = new Gson();
    private static RequestQueue requestQueue;
    /**
     * The application context the current queue was built for. A different one makes
     * getRequestQueue build a new queue.
     */
    private static Context requestQueueContext;

    public interface TokenCallBack {
        /**
         * Receives the access token String, or the VolleyError when the login failed.
         */
        void onResponse(Object response);
    }

    public interface APICallBack {
        /**
         * Receives (parsed result, null) on success and (error, error) on failure.
         */
        void onResponse(Object result, VolleyError error);
    }

    /**
     * Asks url + "token" for a bearer token with the OAuth password grant.
     */
    public static void getToken(final TokenCallBack callback, final String user, final String password, String url, Context context) {
        StringRequest request = new StringRequest(Request.Method.POST, url + "token", response -> {
            String accessToken;
            try {
                // Non-JSON text, a non-object answer or a missing "access_token" all throw a
                // RuntimeException here. The callback then gets a ParseError rather than the app
                // crashing.
                accessToken = JsonParser.parseString(response).getAsJsonObject().get("access_token").getAsString();
            } catch (RuntimeException e) {
                callback.onResponse(new ParseError(e));
                return;
            }
            // Kept outside the try, so an exception thrown inside the callback is not reported
            // back to it as a ParseError.
            callback.onResponse(accessToken);
        }, callback::onResponse) {
            @Override
            protected Map<String, String> getParams() {
                // Sent URL-encoded as application/x-www-form-urlencoded.
                Map<String, String> params = new LinkedHashMap<>();
                // A LinkedHashMap keeps the fields in this order in the form body.
                params.put("grant_type", "password");
                params.put("username", user);
                params.put("password", password);
                return params;
            }
        };
        request.setShouldCache(false);
        // Times out after 10 seconds with no retries, so the login POST is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1f));
        getRequestQueue(context).add(request);
    }

    /**
     * Posts params (as JSON of paramsClass, "{}" when null) to the webservice address + "api/" +
     * method and parses a 2xx answer into responseType, a Class or a TypeToken's Type.
     */
    public static void callAPI(final APICallBack callback, final String bearerToken, String method, Context context, Object params,
                               Type paramsClass, final Type responseType, int timeout) {
        // A null params object still sends a valid JSON body.
        String body = (params == null) ? "{}" : gson.toJson(params, paramsClass);
        JsonRequest<Object> request = new JsonRequest<Object>(Request.Method.POST, MainActivity.getWebserviceAddress() + "api/" + method, body,
                result -> callback.onResponse(result, null), error -> callback.onResponse(error, error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + bearerToken);
                return headers;
            }

            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Uses the charset from the Content-Type header, or UTF-8 when the header
                    // names none.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // Nothing is cached, because the cache entry is null. An empty body makes Gson
                    // return null, so the callback gets (null, null). A body that does not match
                    // responseType becomes a ParseError.
                    return Response.success(gson.fromJson(json, responseType), null);
                } catch (UnsupportedEncodingException | RuntimeException e) {
                    return Response.error(new ParseError(e));
                }
            }
        };
        request.setShouldCache(false);
        // timeout is in seconds; 30 gives 30000 ms. There are no retries, so a POST that changes
        // data is not repeated.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout * 1000, 0, 1f));
        getRequestQueue(context).add(request);
    }

    /**
     * Synchronized so two threads cannot each build a queue at the same moment.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        // Uses the context itself when it has no application context.
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // There is one queue per application context. A queue built for another context is stopped
        // before it is replaced, and its dispatchers then process nothing more.
        if (requestQueue == null || requestQueueContext != appContext) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            requestQueueContext = appContext;
            requestQueue = Volley.newRequestQueue(appContext, new HurlStack() {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    HttpURLConnection connection = super.createConnection(url);
                    // HTTPS goes through CertTrust, which can ask the user about an untrusted
                    // certificate; plain HTTP is left as it is.
                    if (connection instanceof HttpsURLConnection) {
                        CertTrust.apply((HttpsURLConnection) connection);
                    }
                    return connection;
                }
            });
        }
        return requestQueue;
    }
}
