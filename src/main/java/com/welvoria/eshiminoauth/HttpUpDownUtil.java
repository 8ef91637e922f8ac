/*
 * Sends HTTP GET, URL-encoded form POST and raw-stream POST requests, building a new Apache
 * DefaultHttpClient for each call. The body is returned as bytes or as a string decoded with
 * INPUT_URL_ENCODEING. Each request carries the caller's headers, a fixed user-agent and the
 * static cookieString as its Cookie header. After the body is read, the client's cookie store is
 * flattened into name=value pairs and merged into cookieString by mergeCookies, so cookies persist
 * across calls. No synchronization guards cookieString. Failures are printed and show up as a null
 * result, and the HTTP status is never checked, so error pages come back as ordinary bodies.
 */
package com.welvoria.eshiminoauth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 基于HttpClient的GET/POST请求工具。
 * 
 * 每次请求后，服务器返回的cookie会保存到cookieString中，并在之后的请求里通过Cookie头发送给服务器。
 * 
 * */ 
public class HttpUpDownUtil {

	public static String URL_ENCODEING = "utf-8";// UTF-8 GBK
	/**
	 * Charset the String-returning wrappers use to decode response bytes; query and form
	 * parameters are always encoded as UTF-8 whatever this holds.
	 */
	public static String INPUT_URL_ENCODEING = "utf-8";// UTF-8 GBK
	/**
	 * Connection-establish timeout used by every request; the timeout argument only sets the
	 * socket read timeout, so the three-argument GET waits up to 10 s to connect and 30 s per
	 * read.
	 */
	public static int REQUERT_TIMEOUT = 10 * 1000; // 设置连接超时10秒钟

	public static int REQUERT_OS_TIMEOUT = 30 * 1000; // 设置请求超时30秒钟
	public static int REQUERT_OS_FILE_DOWNLOAD_TIMEOUT = 200 * 1000; // 设置请求超时200秒钟

	private static String TAG = "HttpUpDownUtil";

	public static int REQUERT_OS_TIMEOUT_FORMAIL = 60 * 1000;

	/**
	 * Return codes of getNetWorkType; NET_NULL also covers networks that are neither Wi-Fi nor
	 * mobile, and any exception.
	 */
	public static int NET_WIFI = 1;
	public static int NET_MOBILENET = 2;
	public static int NET_NULL = 3;

	/**
	 * Session cookie header shared by all request methods, shaped "a=1; b=2"; it stays null until
	 * a response leaves cookies in the store, and callers may reset it because it is public.
	 */
	public static String cookieString;
	
	public HttpUpDownUtil() {
	}

	/**
	 * Merges two "; "-separated cookie strings by cookie name, with values from newCookies
	 * replacing older ones. LinkedHashMap keeps the first-seen position of each name. For example,
	 * old "a=1; b=2" and new "b=3; c=4" give "a=1; b=3; c=4". A pair without '=' is keyed by the
	 * whole pair, null or empty inputs are skipped, and two empty inputs give "".
	 */
	private static String mergeCookies(String oldCookies, String newCookies) {
		Map<String, String> merged = new LinkedHashMap<String, String>();
		for (String s : new String[] { oldCookies, newCookies }) {
			if (s == null || s.equals("")) {
				continue;
			}
			for (String pair : s.split("; ")) {
				int eq = pair.indexOf('=');
				merged.put(eq >= 0 ? pair.substring(0, eq) : pair, pair);
			}
		}
		String result = "";
		for (String pair : merged.values()) {
			result = result.equals("") ? pair : result + "; " + pair;
		}
		return result;
	}

	public static boolean isNetworkAvailable(Context context) {

		return true;
	}

	public static int getNetWorkType(Context mContext) {
		try {
			// getActiveNetworkInfo needs the network-state permission; a SecurityException or any
			// other failure lands in the catch and yields NET_NULL.
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			// A null active network means no connectivity, reported as NET_NULL.
			if (mNetworkInfo == null) {
				return NET_NULL;
			}
			int netType = mNetworkInfo.getType();

			if (netType == ConnectivityManager.TYPE_WIFI) {
				return NET_WIFI;
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				return NET_MOBILENET;
			} else {
				return NET_NULL;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return NET_NULL;

	}

	public static String downWithGetMethod(String urlPath, Map<String, String> params, Map<String, String> headers) {
		return downWithGetMethod(urlPath, params, headers, REQUERT_OS_TIMEOUT);
	}

	/**
	 * A null body from the byte method passes through as null; an unsupported charset name also
	 * ends in null after the stack trace.
	 */
	public static String downWithGetMethod(String urlPath, Map<String, String> params, Map<String, String> headers , int timeout) {
		String ret = null;
		byte[] result = downWithGetMethodByte(urlPath, params , headers, timeout);
		if (result != null) {
			try {
				ret = new String(result, INPUT_URL_ENCODEING);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;

	}

	/**
	 * 获取GET响应，params会经URL编码后拼接到urlPath之后
	 */
	public static byte[] downWithGetMethodByte(String urlPath, Map<String, String> params, Map<String, String> headers, int timeout) {
		byte[] result = null;

		DefaultHttpClient httpClient = null;

		try {
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, REQUERT_TIMEOUT);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, timeout);
			
			
		    // The query follows the map's iteration order, with values URL-encoded and keys left
		    // raw: {"q":"a b","n":"1"} becomes urlPath?q=a+b&n=1. "?" is always appended, so
		    // urlPath must not already carry a query. A null value makes URLEncoder throw, which
		    // the final catch turns into a null result.
		    if(params != null && params.size() > 0){
		    	String cmd = "";
		    	
		    	for (Map.Entry<String, String> entry :  params.entrySet()) {
		    		if(cmd.equalsIgnoreCase("")){
		    			cmd = entry.getKey()+"="+URLEncoder.encode(entry.getValue(), "UTF-8");	
		    		}else {
		    			cmd = cmd+"&"+entry.getKey()+"="+URLEncoder.encode(entry.getValue(), "UTF-8");
					}
				}
		    	
		    	urlPath = urlPath+"?"+cmd;
		    }
			
			HttpGet httpget = new HttpGet(urlPath);
			
			// Caller headers with null or empty names are skipped. setHeader replaces a header of
			// the same name, so the later user-agent and Cookie lines override caller values for
			// those names.
			if(headers != null  ){
				Iterator<String> iter = headers.keySet().iterator();
				while (iter.hasNext()) { 
				       // key-value  
					String key = iter.next().toString();// 键   				   
					if (key != null && !key.equalsIgnoreCase("") ) {
						httpget.setHeader(key, headers.get(key));
					}
				}  
			}
						
			httpget.setHeader("user-agent", "android");
			
			if (cookieString != null && !cookieString.equalsIgnoreCase("")) {
				httpget.setHeader("Cookie", cookieString);
			}
		
		
		long time = new Date().getTime();
		
		// 得到HttpResponse对象
		HttpResponse response = httpClient.execute(httpget);
		int responseCode  = response.getStatusLine().getStatusCode();
		// 得到HttpEntity对象
		HttpEntity entity = response.getEntity();
		// 得到输入流
		result = EntityUtils.toByteArray(entity);
		// 释放HttpEntity
		if (entity != null) {
			entity.consumeContent();
		}
		
		// The client is new for each call and the Cookie header is set by hand, so this store
		// holds only cookies set by this response.
		CookieStore cs = httpClient.getCookieStore();
		List<Cookie> cosList = cs.getCookies();
		
		// 用本次请求后的全部cookie重新拼出cookie串
		String cookies = "";
		Iterator iter = cosList.iterator();
		while(iter.hasNext()){ 
			Cookie cos = (Cookie)iter.next(); 
		    String key = cos.getName();// 键
		    String value = cos.getValue();//值
		    
		    if (cookies.equalsIgnoreCase("")) {
		    	cookies = key+"="+value;
			}else {
				cookies = cookies+"; "+key+"="+value;
			}
		}
		
		// A merge happens only when this response yielded cookies that differ from the saved
		// string; equalsIgnoreCase returns false against a null cookieString, so the first cookies
		// are merged into an empty result.
		if (!cookies.equalsIgnoreCase("") && !cookies.equalsIgnoreCase(cookieString)) {
			cookieString = mergeCookies(cookieString, cookies);
		}
		
		long endTime = new Date().getTime();
	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally{
			// Each call shuts down its own connection manager, closing its connections, because no
			// client is reused.
			httpClient.getConnectionManager().shutdown();
		}
		
		return result;
	}

	/** POST提交数据 */
	public static String downWithPostMethod(String urlPath,
			Map<String, String> params , Map<String, String> headers) {
		// The default socket read timeout is REQUERT_OS_TIMEOUT, 30 s.
		return downWithPostMethod(urlPath, params, headers, REQUERT_OS_TIMEOUT);
	}

	/** POST提交数据 */
	public static String downWithPostMethod(String urlPath,
			Map<String, String> params , Map<String, String> headers, int timeout) {
		String ret = null;
		byte[] result = downWithPostMethodByte(urlPath, params , headers, timeout);
		if (result != null) {
			try {
				ret = new String(result, INPUT_URL_ENCODEING);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;

	}
	
	/** POST提交数据 */
	public static byte[] downWithPostMethodByte(String urlPath,
			Map<String, String> params, Map<String, String> headers, int timeout) {

		byte[] result = null;
		DefaultHttpClient httpClient = null;
		try {
			// 使用HttpClient发送请求
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, REQUERT_TIMEOUT);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, timeout);

			// 创建HttpPost对象，传入请求的url地址

			HttpPost httpPost = new HttpPost(urlPath);
			// The user-agent is set before the caller headers here, so a caller-supplied
			// user-agent wins, which is the reverse of the GET method.
			httpPost.setHeader("user-agent", "android");			
			
			if(headers != null  ){
				Iterator<String> iter = headers.keySet().iterator();
				while (iter.hasNext()) { 
				       // key-value  
					String key = iter.next().toString();// 键   				   
					if (key != null && !key.equalsIgnoreCase("") ) {
						httpPost.setHeader(key, headers.get(key));
					}
				}  
			}
			
			// Set after the caller headers, so a non-empty saved cookie string replaces any Cookie
			// the caller passed.
			if (cookieString != null && !cookieString.equalsIgnoreCase("")) {
				httpPost.setHeader("Cookie", cookieString);
			}
			
			long time = new Date().getTime();

			
			// Params become a UTF-8 form body, for example {"a":"x y"} sends a=x+y; with no params
			// the POST carries no body at all.
			if (params != null && params.size() > 0) {
				List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
				for(Map.Entry<String, String> entry : params.entrySet()){
				   paramPairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				} 
				
				httpPost.setEntity(new UrlEncodedFormEntity(paramPairs, "UTF-8"));
			}			
		
			HttpResponse response = httpClient.execute(httpPost);

			HttpEntity entity = response.getEntity();
			
			// 得到输入流
			result = EntityUtils.toByteArray(entity);
			entity.consumeContent();
			
			// The cookie capture and merge below follow the same rules as in
			// downWithGetMethodByte.
			CookieStore cs = httpClient.getCookieStore();
			List<Cookie> cosList = cs.getCookies();
			
			// 用本次请求后的全部cookie重新拼出cookie串
			String cookies = "";
			Iterator iter = cosList.iterator();
			while(iter.hasNext()){ 
				Cookie cos = (Cookie)iter.next(); 
			    String key = cos.getName();// 键
			    String value = cos.getValue();//值
			    
			    if (cookies.equalsIgnoreCase("")) {
			    	cookies = key+"="+value;
				}else {
					cookies = cookies+"; "+key+"="+value;
				}
			}

			long endTime = new Date().getTime();
			
			if (!cookies.equalsIgnoreCase("") && !cookies.equalsIgnoreCase(cookieString)) {
				cookieString = mergeCookies(cookieString, cookies);
			}
			
		} catch (Exception e) {
			// Every failure, network or otherwise, yields null, so callers cannot tell the cause
			// apart.
			e.printStackTrace();
			result = null;
		} finally{
			httpClient.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	/** POST提交大文件数据 */
	public static String uploadStreamWithPostMethod(String urlPath,
			InputStream inputStream, long length ,Map<String, String> headers, int  timeout) {
		String ret = null;
		byte[] result = uploadStreamWithPostMethodByte(urlPath, inputStream, length , headers, timeout);
		if (result != null) {
			try {
				ret = new String(result, INPUT_URL_ENCODEING);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return ret;
		
	}
	
    /**
     * Posts the stream as a raw body of the declared length instead of form fields. The stream is
     * read while execute runs, and a null stream sends a POST with no body.
     */
    public static byte[] uploadStreamWithPostMethodByte(String urlPath,
		InputStream inputStream, long length, Map<String, String> headers, int timeout) {

		byte[] result = null;
		DefaultHttpClient httpClient = null;
		try {
			// 使用HttpClient发送请求
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, REQUERT_TIMEOUT);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, timeout);

			long time = new Date().getTime();
			// 创建HttpPost对象，传入请求的url地址
			HttpPost httpPost = new HttpPost(urlPath);
			httpPost.setHeader("user-agent", "android");
			
			if(headers != null  ){
				Iterator<String> iter = headers.keySet().iterator();
				while (iter.hasNext()) { 
				       // key-value  
					String key = iter.next().toString();// 键   				   
					if (key != null && !key.equalsIgnoreCase("") ) {
						httpPost.setHeader(key, headers.get(key));
					}
				}  
			}

			if (cookieString != null && !cookieString.equalsIgnoreCase("")) {
				httpPost.setHeader("Cookie", cookieString);
			}
						
			if (inputStream != null) {
				InputStreamEntity reqEntity = new InputStreamEntity(inputStream, length);
				httpPost.setEntity(reqEntity);
			}

			HttpResponse response = httpClient.execute(httpPost);

			HttpEntity entity = response.getEntity();
			
			// An error status is not treated as failure: whatever body the server sent is
			// returned.
			result = EntityUtils.toByteArray(entity);
			entity.consumeContent();
			
			CookieStore cs = httpClient.getCookieStore();
			List<Cookie> cosList = cs.getCookies();
			
			// 用本次请求后的全部cookie重新拼出cookie串
			String cookies = "";
			Iterator iter = cosList.iterator();
			while(iter.hasNext()){
				Cookie cos = (Cookie)iter.next(); 
			    String key = cos.getName();// 键
			    String value = cos.getValue();//值
			    
			    if (cookies.equalsIgnoreCase("")) {
			    	cookies = key+"="+value;
				}else {
					cookies = cookies+"; "+key+"="+value;
				}
			}
			
			long endtime = new Date().getTime();

			// The merge rule matches the GET and form POST methods, so uploads share the same
			// cookie session.
			if (!cookies.equalsIgnoreCase("") && !cookies.equalsIgnoreCase(cookieString)) {
				cookieString = mergeCookies(cookieString, cookies);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally{
			httpClient.getConnectionManager().shutdown();
		}
		
		return result;
	}
    
}
