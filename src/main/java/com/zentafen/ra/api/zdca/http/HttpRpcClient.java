/*
 * Sends one form-style request body over HTTP and returns the response body as text, with GBK used
 * both to encode the body and to decode the reply. Every failure, including a non-200 status, ends
 * in a null return instead of an exception.
 */
package com.zentafen.ra.api.zdca.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Http RPC客户端工具 POST/GET
 */
public class HttpRpcClient {
	/**
	 * Never reassigned in this class, so every request is a POST.
	 */
	private static String httpMethod = "POST";

	/**
	 * HTTP POST/GET
	 * 
	 * @param url
	 *            请求URL地址
	 * @param postValues
	 *            内容
	 * @return 响应内容
	 */
	public static String handleRequest(String url, String postValues) {
		HttpURLConnection conn = null;
		InputStream in = null;
		InputStreamReader reader = null;

		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			// Method
			conn.setRequestMethod(httpMethod);
			// Content-Type
			conn.setRequestProperty("ContentType", "application/x-www-form-urlencoded");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.connect();
			OutputStream out = conn.getOutputStream();
			// The whole string is URL-encoded, separators included, so "a=1&b=2" is sent as
			// "a%3D1%26b%3D2"; a null body throws here and so returns null.
			out.write(("" + URLEncoder.encode(postValues, "GBK")).getBytes());
			// Status Code
			int statusCode = conn.getResponseCode();
			String message = conn.getResponseMessage();
			// Throwing routes non-200 replies into the catch below, so the caller cannot tell them
			// apart from network errors.
			if (HttpURLConnection.HTTP_OK != statusCode) {
				throw new Exception(message + "(-" + statusCode + ")");
			}
			in = conn.getInputStream();
			// Decodes with GBK, the same charset used to encode the request.
			reader = new InputStreamReader(in, "GBK");
			StringBuffer sb = new StringBuffer();
			char[] buf = new char[1024];
			int l;
			// read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
			// does not return 0.
			while ((l = reader.read(buf)) > 0) {
				sb.append(buf, 0, l);
			}
			return sb.toString();
		} catch (Exception e) {
			// any failure yields a null result
		} finally {
			try {
				if (reader != null)
					reader.close();
				if (reader != null)
					in.close();
			} catch (IOException e) {

			}
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}
}
