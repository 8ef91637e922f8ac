/*
 * Sends URL-encoded form posts and returns the reply body as a string. postForm uses a plain
 * connection with 30-second timeouts and rethrows any failure. postFormWithContext delegates to
 * postSecureForm, which loads a BKS trust store from the app assets through the given Context,
 * builds a TLS socket factory from it, posts with 50-second timeouts and returns an empty string
 * on any error. Both paths encode parameters the same way and read the reply through readStream.
 * The HTTPS connection is kept in a static field shared across calls.
 */
package cn.mirero.support;

import android.content.Context;

import cn.mirero.processor.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;

public class HttpPostClient {
	private static final AllowAllHostnameVerifier allowAllVerifier = null;// 允许所有主机的验证
	private static int keySize = 2048;
 
    //跳过证书校验的tm
    private static final X509TrustManager trustAllManager = new X509TrustManager() {
        //验证客户端
        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        }
        //验证服务端
        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        }
        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    };
 
    private static X509TrustManager[] trustManagers;
	
	/**
	 * Static, so it always refers to the connection opened by the most recent postSecureForm call;
	 * each call reassigns it before use.
	 */
	private static HttpsURLConnection currentConnection = null;
    
	
	private static String caCertificatePem = "-----BEGIN CERTIFICATE-----\n"
			+ "MIIDyjCCArICCQCkkJstOdIcnzANBgkqhkiG9w0BAQUFADCBpjELMAkGA1UEBhMCQ04xETAPBgNV\n"
			+ "BAgMCFNoYW5nSGFpMRAwDgYDVQQHDAdCZWlKaW5nMRUwEwYDVQQKDAxXb25kZXJzR3JvdXAxFTAT\n"
			+ "BgNVBAsMDFdvbmRlcnNHcm91cDEUMBIGA1UEAwwLKi53ZGVwYXkuY24xLjAsBgkqhkiG9w0BCQEW\n"
			+ "H3poYW5nY2h1bmZ1QHdvbmRlcnNncm91cC5jb20uY24wHhcNMTUwNzA5MDM0NjE4WhcNMTgwNzA4\n"
			+ "MDM0NjE4WjCBpjELMAkGA1UEBhMCQ04xETAPBgNVBAgMCFNoYW5nSGFpMRAwDgYDVQQHDAdCZWlK\n"
			+ "aW5nMRUwEwYDVQQKDAxXb25kZXJzR3JvdXAxFTATBgNVBAsMDFdvbmRlcnNHcm91cDEUMBIGA1UE\n"
			+ "AwwLKi53ZGVwYXkuY24xLjAsBgkqhkiG9w0BCQEWH3poYW5nY2h1bmZ1QHdvbmRlcnNncm91cC5j\n"
			+ "b20uY24wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDPVdcIDhsaQ9jEcWyFpZ5aMvFd\n"
			+ "JVvj5M8WYVVXR6kFd5Kx4HCtCCqk4fo8PXr4gBGKKF7y+cM+cjZDAvV4S3MfPiMfwtIbNLp5Rufy\n"
			+ "hvpavDxCOqY/rOoJv52Pvdb4bG3RYfGYe9+z9DXyVGjhJKaEOgQlckkXcOQY3WPkIb7KKcopf1uD\n"
			+ "N7Iei2ifg63TKzyZFUkgsB+i46iHYVZ4ykab+MgFyrn9ZxEdedBAsiiifayRPXxtcOmulkfP74v9\n"
			+ "ixnFRmpjkUn5ZLOGuUGFEB97f6LDuKUtT25SpygIO8H5nZkYy3DF5MOt5nbokDZcTwx6YEInpBsS\n"
			+ "M1M6BlIsrTs9AgMBAAEwDQYJKoZIhvcNAQEFBQADggEBAB1wAZU/h3Tl7+x6cyg6Mk+UrO/PxZt4\n"
			+ "LdnQbqXa8lGKU+5fEzZ8zCWzikAbYT07c3gTRTOy15i3jTPulue+tAlrI36GiAyHqiKBZClbQ3ph\n"
			+ "EPasB7Ct3Io4sYbkH51QaRAv6RdAZFLficCihE+zJcXHEIYcNIaJToBlSrtORYpvO8TDtiSUu7g/\n"
			+ "b6m1RsymaacuB4ZdO+Eb2P6JBBG91VFLN458Fv27aOBG+JLCAM73D7hQEBGxPMOKf3pm5oLLPhQr\n"
			+ "JyCmHbxVcbkmPfiDudgrvFetEbidEY/0Gak1Pvfd3T7D94yT4yrIOPGqed5eZv1pHvi0IDl3VBtK\n"
			+ "xCxWaPw=\n"
			+ "-----END CERTIFICATE-----";
	
	/**
	 * 发起http请求取得返回结果
	 * 
	 * @param path
	 *            请求路径
	 * @param params
	 *            参数集
	 */
	protected static String postForm(String path, Map<String, String> params)
			throws Exception {
		// Any exception, including the NullPointerException a null params map causes at isEmpty,
		// is printed and then rethrown to the caller.
		try {
			StringBuilder entityBuilder = new StringBuilder("");
			// Values are percent-encoded but keys are appended as given, in the map's iteration
			// order; for {a=1, b=x y} the body becomes a=1&b=x+y. An empty map yields an empty
			// body.
			if (!params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					entityBuilder.append(entry.getKey()).append('=')
							.append(URLEncoder.encode(entry.getValue(), "utf-8"))
							.append('&');
				}
				// Drops the trailing & added after the last pair; this only runs when at least one
				// pair was appended.
				entityBuilder.deleteCharAt(entityBuilder.length() - 1);
			}
			byte[] entity = entityBuilder.toString().getBytes();// 生成实体数据
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Must equal the byte count of entity, which is why the body is built fully before the
			// connection is configured.
			conn.setRequestProperty("Content-Length", String.valueOf(entity.length));

			OutputStream outStream = conn.getOutputStream();
			InputStream inStream = null;
			try {
				outStream.write(entity);
				outStream.flush();
				outStream.close();
				// Requesting the input stream completes the exchange; for error statuses (400 and
				// above) it throws, so those replies go to the catch block instead of being read.
				inStream = conn.getInputStream();

				if (conn.getResponseCode() == 200) {
					return readStream(inStream);
				}
				return readStream(inStream);
			} finally {
				outStream.close();
				if (inStream != null) {
					inStream.close();
				}
				// Runs on every exit path, releasing the connection after the body has been read
				// or the exchange has failed.
				conn.disconnect();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Fixes the encoding to UTF-8. Because postSecureForm catches its own exceptions and returns
	 * an empty string, callers should treat an empty result as a failed request.
	 */
	protected static String postFormWithContext(String path,
			Map<String, String> params, final Context context) throws Exception {
		try {
			String encode = "utf-8";
			int conn_timeout = 50;
			int read_timeout = 50;
			return postSecureForm(path, params, encode, conn_timeout,
					read_timeout, context);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 发起https请求取得返回结果，出错时返回空字符串
	 * 
	 * @param path
	 *            请求路径
	 * @param params
	 *            参数集
	 */
	private static String postSecureForm(String path, Map<String, String> params,
			String encode, int conn_timeout, int read_timeout, Context context) {
		try {
			StringBuilder entityBuilder = new StringBuilder("");
			// Unlike postForm, a null map is accepted here and produces an empty body.
			if (null != params && !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					entityBuilder
							.append(entry.getKey())
							.append('=')
							.append(URLEncoder.encode(entry.getValue(), encode))
							.append('&');
				}
				entityBuilder.deleteCharAt(entityBuilder.length() - 1);
			}
			DebugLog.log("path="+path);
			byte[] entity = entityBuilder.toString().getBytes();// 生成实体数据
			
			//信任证书的配置
			URL url = new URL(path);
			// The cast requires an https URL; an http path throws ClassCastException here, which
			// the outer catch turns into an empty string.
			currentConnection = (HttpsURLConnection) url.openConnection();
    	    
    	    if (currentConnection instanceof HttpsURLConnection) {
    	    	try {
    	    		//teach ssl to trust self-signed certificate
    	    		KeyStore instance = KeyStore.getInstance("BKS");
    				// ca.bks must be present in the app's assets; the stream is closed whether or
    				// not loading the keystore succeeds.
    				InputStream caStream = context.getAssets().open("ca.bks");
    				try {
    					instance.load(caStream,"KEYSTORE_PASSWORD".toCharArray());
    				} finally {
    					caStream.close();
    				}
    				// The resulting trust managers accept server certificates that chain to
    				// entries in the loaded keystore, and the socket factory built from them is
    				// set on this connection only.
    				TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    				tmFactory.init(instance);
    				SSLContext context2 = SSLContext.getInstance("TLS");
    				context2.init(null, tmFactory.getTrustManagers(),null);
    				currentConnection.setSSLSocketFactory(context2.getSocketFactory());
    				 currentConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    	    }
	        
			currentConnection.setConnectTimeout(50 * 1000);
			currentConnection.setReadTimeout(50 * 1000);
			currentConnection.setRequestMethod("POST");
			currentConnection.setDoOutput(true);
			currentConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			currentConnection.setRequestProperty("Content-Length",
					String.valueOf(entity.length));

			// The body is written and the output stream closed before the input stream is
			// requested, since the request is sent in that order.
			OutputStream outStream = currentConnection.getOutputStream();
			outStream.write(entity);
			outStream.flush();
			outStream.close();
			InputStream inStream = null;
			try {
				inStream = currentConnection.getInputStream();
				int responseCode = currentConnection.getResponseCode();

				if (currentConnection.getResponseCode() == 200) {
					return readStream(inStream);
				}
				return readStream(inStream);
			} finally {
				if (inStream != null) {
					inStream.close();
				}
				currentConnection.disconnect();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception was caught and printed; every successful read returns
		// earlier.
		return "";
	}

	/**
	 * 从输入流中读取字符串
	 * 
	 * @param inStream
	 */
	private static String readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[2048];
		int len = 0;
		while ((len = inStream.read(buffer, 0, 2048)) != -1) {
			outStream.write(buffer, 0, len);
		}
		return new String(outStream.toByteArray());
	}
}
