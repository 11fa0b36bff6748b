package com.myjsonparser.both;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Makes one HTTP call to the shop server and hands back the body of the answer.
 */
public class ServiceHandler {

	public final static int GET = 1;
	public final static int POST = 2;

	public String makeServiceCall(String url, int method) {
		return makeServiceCall(url, method, null);
	}

	/**
	 * GET, or POST with the pairs sent form-encoded. Answers the body, or null when the call
	 * fails.
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		try {
			HttpUriRequest request;
			if (method == POST) {
				HttpPost httpPost = new HttpPost(url);
				if (params != null)
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				request = httpPost;
			} else {
				request = new HttpGet(url);
			}
			HttpResponse httpResponse = new DefaultHttpClient().execute(request);
			String body = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			if (httpResponse.getStatusLine().getStatusCode() >= 400)
				return null;
			return body;
		} catch (IOException e) {
			Log.e("ServiceHandler", "Call to " + url + " failed", e);
		} catch (IllegalArgumentException e) {
			Log.e("ServiceHandler", "Bad url " + url, e);
		}
		return null;
	}
}
