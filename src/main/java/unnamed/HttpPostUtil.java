/*
 * Sends form-encoded POST requests through one shared Volley queue and reports either the response
 * body or an error message to a ResponseCallback. The queue is created on first use from
 * ADManager's application context. Each request is sent once, with no retries and no caching.
 */
package unnamed;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinedor.adlib.ADManager;

import java.util.Map;

public class HttpPostUtil {
	private static RequestQueue getRequestQueue() {
		// Created lazily, so ADManager must already hold its application context by the time of
		// the first post.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(ADManager.getInstance().getApplicationContext());
		}

		return requestQueue;
	}

	private static RequestQueue requestQueue;


	/**
	 * With zero retries, timeout_ms bounds the single attempt. The callback may be null, in which
	 * case results are discarded.
	 */
	public static void post(String url, int timeout_ms, final Map<String, String> params, final ResponseCallback callback) {
		try {
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							if (callback != null) {
								callback.onResponse(response);
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// The callback receives the error's message, which may be null.
							Log.e("NetUtil", "post onErrorResponse: " + error);
							if (callback != null) {
								callback.onError(error != null ? error.getMessage() : null);
							}
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					// Volley form-encodes this map as the request body.
					return params;
				}
			};

			// no retries
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeout_ms,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Responses are not kept in Volley's cache, so each call goes to the network.
			stringRequest.setShouldCache(false);

			getRequestQueue().add(stringRequest);
		} catch (Exception e) {
			// Failures while building or queueing the request are reported through onError at
			// once, on the caller's thread. Network results arrive later through Volley's
			// listeners.
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e.getMessage());
			}
		}

	}

	/**
	 * Uses a default timeout of 10000 ms.
	 */
	public static void post(String url, Map<String, String> params, final ResponseCallback callback) {
		post(url, 10000, params, callback);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	public interface ResponseCallback {
		void onError(String s);
		void onResponse(String s);
	}
}
