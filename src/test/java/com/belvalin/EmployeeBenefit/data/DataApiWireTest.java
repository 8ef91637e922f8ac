/*
 * Checks what DataApi.login puts on the wire. A JDK HttpServer on an ephemeral loopback port
 * records the path and raw body of the request. A DataApi is pointed at that server through an
 * anonymous DataApiSet, and the test waits with Screens.await until either response callback
 * fires. The test then checks the path and the single form field's name, decrypts the value with
 * StubServer.decrypt, and compares the decoded parameters with the expected map.
 */
package com.belvalin.EmployeeBenefit.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.belvalin.EmployeeBenefit.data.security.AES128Utils;
import com.belvalin.kingwishes.Screens;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;

/** BaseApi.post sends exactly the caller's parameters, as one AES-128 (GCM) form field, to the base URL. */
@RunWith(RobolectricTestRunner.class)
public class DataApiWireTest {

    @Test
    public void loginParametersArriveEncryptedInOneField() throws Exception {
        // One-element arrays let the handler lambda, which runs on the server's thread, hand the
        // path and body back to the test.
        final String[] body = new String[1];
        final String[] path = new String[1];
        // Port 0 lets the system pick a free port, which is read back from getAddress for the base
        // URL.
        HttpServer listener = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        listener.createContext("/", ex -> {
            path[0] = ex.getRequestURI().getPath();
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the body one byte at a time until read returns -1.
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            body[0] = out.toString("UTF-8");
            // A length of -1 sends an empty 200 response. Either the success or the failure
            // callback ends the wait.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        listener.start();
        try {
            // Login appends "rest/users/login" to this base, giving the path checked below.
            final String base = "http://127.0.0.1:" + listener.getAddress().getPort() + "/api/";
            DataApi api = new DataApi(RuntimeEnvironment.getApplication(), new DataApiSet() {
                public KeyStore getKeyStore() { return null; }
                public String getBaseUrl() { return base; }
                public int getTimeOut() { return 5000; }
            });
            final boolean[] answered = new boolean[1];
            api.login("10001", "secret", 2, new AsyncHttpResponseHandler() {
                public void onSuccess(int status, Header[] headers, byte[] bytes) { answered[0] = true; }
                public void onFailure(int status, Header[] headers, byte[] bytes, Throwable e) { answered[0] = true; }
            });
            Screens.await(() -> answered[0]);

            assertEquals("/api/rest/users/login", path[0]);
            // A split limit of 2 cuts only at the first '=', so any '=' inside the encoded value
            // stays part of the value.
            String[] field = body[0].split("=", 2);
            assertEquals("par<Json>ams", URLDecoder.decode(field[0], "UTF-8"));
            String sent = URLDecoder.decode(field[1], "UTF-8");
            String plain = StubServer.decrypt(sent);
            // the same parameters never encrypt to the same field twice
            assertNotEquals(sent, AES128Utils.encrypt(plain));
            Map<String, String> params = new TreeMap<>();
            for (String pair : plain.split("&")) {
                params.put(pair.split("=")[0], pair.split("=")[1]);
            }
            Map<String, String> expected = new TreeMap<>();
            expected.put("userName", "10001");
            // The password goes out as the lowercase MD5.MD5add of the plain text. appType 2 comes
            // from login's third argument, and systemType 0 is added by the API itself.
            expected.put("password", MD5.MD5add("secret").toLowerCase());
            expected.put("appType", "2");
            expected.put("systemType", "0");
            assertEquals(expected, params);
        } finally {
            // Stops at once, with no grace period, even if an assertion has failed.
            listener.stop(0);
        }
    }
}
