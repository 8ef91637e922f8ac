/*
 * Posts form parameters to one server URL and reads the reply back as a JSON object. A caller
 * builds a client with a URL and method, calls addParam for each field, then calls requestJson.
 * encodeParams turns the map into a UTF-8 url-encoded body. requestJson sends that body and parses
 * whatever body comes back, including error responses.
 */
package com.belvalin.yftpay.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问支付服务端：POST表单参数（UTF-8），返回JSON.
 */
public class ServiceClient {

	public enum RequestMethod {
		POST
	}

	private static final int TIMEOUT = 30 * 1000;

	private final String url;
	private final RequestMethod method;
	/**
	 * Keeps insertion order, so fields are encoded in the order they were added; adding a name
	 * twice keeps its first position with the last value.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public ServiceClient(String url, RequestMethod method) {
		this.url = url;
		this.method = method;
	}

	public void addParam(String name, String value) {
		params.put(name, value);
	}

	/**
	 * 发送请求，把响应正文（无论HTTP状态码）解析为JSON.
	 */
	public JSONObject requestJson() throws IOException, JSONException {
		// The body is encoded before connecting so its exact byte length is known for fixed-length
		// streaming below.
		byte[] entity = encodeParams().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(entity.length);
			OutputStream out = conn.getOutputStream();
			out.write(entity);
			out.close();
			if (LogUtil.DEBUG) {
				LogUtil.d(method + " " + url + " -> " + conn.getResponseCode());
			}
			// Status 400 and above reads the error stream, so a JSON error body from the server is
			// still parsed. A missing body gives null here, which becomes an IOException carrying
			// the status.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			// A body that is not a JSON object makes this constructor throw JSONException.
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			// Runs on every path, including exceptions, so the connection is always released.
			conn.disconnect();
		}
	}

	private String encodeParams() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// A null value is sent as an empty string. For example, params {name: "a b", x: null}
			// encode to "name=a+b&x=".
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
