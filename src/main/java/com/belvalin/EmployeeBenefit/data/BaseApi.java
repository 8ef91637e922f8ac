/*
 * Wraps one AsyncHttpClient per instance with shared setup and logging. The constructor reads an
 * optional DataApiSet for a trust store, base URL and timeout before any request is made, and
 * falls back to a one-minute timeout with retries off. post encrypts its whole parameter set with
 * AES128Utils into a single form field. get and delete pass parameters through as given, and
 * postBody sends a raw string or file entity. Headers added through addHeader stay on the shared
 * client, so they go out with every later request from the same instance.
 */
package com.belvalin.EmployeeBenefit.data;

import android.content.Context;
import android.text.TextUtils;

import com.dalmeto.common.utils.log.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.belvalin.EmployeeBenefit.data.security.AES128Utils;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.conn.ssl.X509HostnameVerifier;
import cz.msebera.android.httpclient.entity.FileEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public abstract class BaseApi {
    //默认超时时间
    final int DEFAULT_TIME_OUT = 1000 * 60;
    String baseUrl = null;
    AsyncHttpClient client = null;
    Context mContext;

    /**
     * apiInfo may be null and each setting is applied only when present, so a null apiInfo yields
     * plain defaults with a 60,000 ms timeout.
     */
    public BaseApi(Context context, DataApiSet apiInfo) {
        mContext = context;
        client = new AsyncHttpClient();
        client.setURLEncodingEnabled(true);
        if (apiInfo != null && apiInfo.getKeyStore() != null)
            setHttpsParams(apiInfo.getKeyStore());
        if (apiInfo != null && apiInfo.getBaseUrl() != null)
            setBaseUrl(apiInfo.getBaseUrl());
        if (apiInfo != null && apiInfo.getTimeOut() > 0) {
            // Retries are set to 0, so a failed request is reported once to its handler rather
            // than resent; e.g. getTimeOut() of 15000 gives a 15 s connect and response timeout.
            getClient().setMaxRetriesAndTimeout(0, apiInfo.getTimeOut());
            getClient().setResponseTimeout(apiInfo.getTimeOut());
        } else {
            getClient().setMaxRetriesAndTimeout(0, DEFAULT_TIME_OUT);
            getClient().setResponseTimeout(DEFAULT_TIME_OUT);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Creates a client only when the field is null; the constructor sets it first, so normally
     * this returns the constructor's instance.
     */
    public AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }

    /**
     * Any failure building the factory is logged and swallowed, leaving the client with its
     * previous socket factory, so callers get no signal that HTTPS setup failed.
     */
    public void setHttpsParams(KeyStore keyStore) {
        try {
            getClient().setSSLSocketFactory(new UnVerifySocketFactory(keyStore));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e.getMessage(), e);
        } catch (UnrecoverableKeyException e) {
            LogUtils.e(e.getMessage(), e);
        } catch (KeyStoreException e) {
            LogUtils.e(e.getMessage(), e);
        } catch (KeyManagementException e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    public void addHeader(String name, String value) {
        getClient().addHeader(name, value);
    }

    /**
     * Null or empty maps are ignored; each entry is added to the client, where it persists for all
     * later requests.
     */
    public void addHeader(Map<String, String> header) {
        if (header == null || header.size() == 0)
            return;
        for (Map.Entry<String, String> entry : header.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            getClient().addHeader(key, value);
        }
    }

    /**
     * 获取BKS证书库（用以验证服务器）
     *
     * @param context
     * @param id 　　指定BKS证书文件的id
     * @param password 　　指定BKS证书的密码
     * @return
     */
    public static KeyStore getKeyStore(Context context, int id,
            String password) {
        // Returns whatever was built even when loading fails: null if the BKS type is unavailable,
        // or an unloaded KeyStore if reading or the password fails; password must be non-null
        // because its toCharArray call is unguarded.
        KeyStore ks = null;
        InputStream is = null;
        try {
            ks = KeyStore.getInstance("BKS");
            // 根据id读取指定的BKS证书
            is = context.getResources().openRawResource(id);
            ks.load(is, password.toCharArray());
        } catch (KeyStoreException e) {
            LogUtils.e(e.getMessage(), e);
        } catch (CertificateException e) {
            LogUtils.e(e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e.getMessage(), e);
        } catch (IOException e) {
            LogUtils.e(e.getMessage(), e);
        } finally {
            // The raw resource stream is closed here on every path, including after a failed load.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage(), e);
                }
            }
        }

        return ks;
    }

    /**
     * Unlike get and delete, the parameters are not sent as they are: their toString form is
     * encrypted and placed under one field, and a null params sends an empty parameter set.
     */
    public RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        LogUtils.e(url);
            RequestParams requestParams = new RequestParams();
            if (params != null) {
                LogUtils.e(params.toString());
                String enParams = AES128Utils.encrypt(params.toString());
                LogUtils.e(enParams);
                requestParams.put("par<Json>ams", enParams);

            }
        return getClient().post(url, requestParams, responseHandler);
    }

    public RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        LogUtils.e(url);
        if (params != null)
            LogUtils.e(params.toString());
        return getClient().get(url, params, responseHandler);
    }

    public RequestHandle delete(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        LogUtils.e(url);
        if (params != null)
            LogUtils.e(params.toString());
        // Null context and null per-request headers, so only the headers stored on the client are
        // sent.
        return getClient().delete(null, url, null, params, responseHandler);
    }

    /**
     * The body is logged only when non-empty, but it is always wrapped as a UTF-8 string entity
     * and posted with the given content-type string.
     */
    public RequestHandle postBody(String url, String body, AsyncHttpResponseHandler responseHandler) {
        LogUtils.e(url);
        if (!TextUtils.isEmpty(body))
            LogUtils.e(body);
        StringEntity entity = new StringEntity(body, "utf-8");
        return getClient().post(mContext, url, entity, " application/json", responseHandler);
    }

    public RequestHandle postBody(String url, File file, AsyncHttpResponseHandler responseHandler) {
        LogUtils.e(url);
        // The file becomes the request body with a binary content type.
        FileEntity entity = new FileEntity(file);
        return getClient().post(mContext, url, entity, "application/octet-stream", responseHandler);
    }


    /**
     * Reads the field directly instead of calling getClient() so cancelling never creates a
     * client; true also interrupts requests already running.
     */
    public void cancelAllRequest() {
        // cancel all requests, including ongoing ones
        if (client != null) {
            client.cancelAllRequests(true);
        }
    }

    /**
     * Static, so it holds the verifier most recently set on any UnVerifySocketFactory, across all
     * BaseApi instances.
     */
    private static X509HostnameVerifier ignoreVerifier;

    /**
     * SSLSocketFactory whose sockets come from its own TLS context built over the given trust
     * store, with the hostname check done by the verifier configured on the superclass.
     */
    private static class UnVerifySocketFactory extends SSLSocketFactory {

        /**
         * Field initialisers run after super(truststore) but before the constructor body; the
         * checked NoSuchAlgorithmException is allowed here only because the constructor declares
         * it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public UnVerifySocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(truststore);
            TrustManager[] tms = tmf.getTrustManagers();

            // No key managers, so no client certificate is offered, and the default random source;
            // only the trust managers from the given store are used.
            sslContext.init(null, tms, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            // Layers TLS over an existing socket; the verifier throws an SSLException when the
            // certificate does not match host, which aborts before the socket is returned.
            Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            if (sslSocket instanceof SSLSocket) {
                getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
            }
            return sslSocket;
        }

        @Override
        public void setHostnameVerifier(X509HostnameVerifier hostnameVerifier) {
            ignoreVerifier = hostnameVerifier;
            super.setHostnameVerifier(hostnameVerifier);
        }

        @Override
        public X509HostnameVerifier getHostnameVerifier() {
            return super.getHostnameVerifier();
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket from the same context; no hostname check happens in
            // this method.
            return sslContext.getSocketFactory().createSocket();
        }


    }

}
