/*
 * Stand-in for the app's backend (what DataApi/BaseApi talk to), which can't be had here.
 * A small HTTP server on loopback (JDK com.sun.net.httpserver) speaking the app's wire format:
 * the one AES-128 form field of BaseApi.post, JSON bodies of postBody, multipart and raw uploads;
 * the userId/token headers name the session. Replies {status, message, response}: 1 ok, 999 for an
 * unknown token, another status with a message for a refused request. State lives in memory
 * (Store), seeded from the data files in stubs/server/data; every answer is computed from the
 * request and that state. The routes of each area are in the *Routes classes beside this one.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.security.AES128Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One endpoint: answers a request with the whole reply (see ok/fail). */
    public interface Route {
        JSONObject handle(Request req) throws Exception;
    }

    /** What the app sent: the decrypted or plain parameters, the JSON or raw body, the session's user. */
    public static class Request {
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public String body = "";
        public byte[] raw = new byte[0];
        public JSONObject user;

        public String p(String name) {
            return params.get(name);
        }

        public int i(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        public JSONObject json() {
            return JSON.parseObject(body);
        }
    }

    public static final String CONTEXT = "/employeeBenefits/";
    /** The form field that BaseApi.post puts the encrypted parameters in. */
    static final String ENCRYPTED_FIELD = "par<Json>ams";

    public final Store store;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Route> openRoutes = new HashMap<>();
    HttpServer http;
    HttpsServer https;

    public StubServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        ProfileRoutes.register(this);
        MallRoutes.register(this);
        OrderRoutes.register(this);
        ClaimRoutes.register(this);
        InquiryRoutes.register(this);
        CardRoutes.register(this);
        StoreRoutes.register(this);
        MessageRoutes.register(this);
        WebRoutes.register(this);
    }

    /** An endpoint that needs a session (an unknown token gets 999). */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** An endpoint open without a session (login, version check, ...). */
    public void open(String path, Route route) {
        openRoutes.put(path, route);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }

    /**
     * The same endpoints over HTTPS on another loopback port, started on first use, for clients that speak only
     * HTTPS: its certificate (data/payserver.p12) is the one the app's assets/ca.bks trusts.
     */
    public String secureBaseUrl() throws Exception {
        if (https == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(Store.DATA_DIR, "payserver.p12"))) {
                keys.load(in, "standin".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "standin".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", this::serve);
            https.start();
        }
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
    }

    public static JSONObject ok(Object response) {
        JSONObject reply = new JSONObject();
        reply.put("status", 1);
        reply.put("message", "成功");
        reply.put("response", response);
        return reply;
    }

    public static JSONObject fail(int status, String message) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }

    /** A picture that the data names (pic/...): one of the plain placeholders in data/pic, chosen by the path. */
    static byte[] placeholder(String path) throws IOException {
        File[] pics = new File(Store.DATA_DIR, "pic").listFiles();
        Arrays.sort(pics);
        return Files.readAllBytes(pics[Math.floorMod(path.hashCode(), pics.length)].toPath());
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        path = path.startsWith(CONTEXT) ? path.substring(CONTEXT.length()) : path.substring(1);
        JSONObject reply;
        int code = 200;
        try {
            Request req = read(ex);
            req.path = path;
            synchronized (store) {
                byte[] file = path.startsWith("files/") ? store.files.get(path.substring(6))
                        : path.startsWith("pic/") ? placeholder(path)
                        : path.startsWith("page/") ? Files.readAllBytes(new File(Store.DATA_DIR, path).toPath()) : null;
                if (file != null) {
                    ex.sendResponseHeaders(200, file.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(file);
                    }
                    return;
                }
                Route open = openRoutes.get(path);
                Route route = routes.get(path);
                if (open != null) {
                    req.user = store.session(ex.getRequestHeaders().getFirst("token"));
                    reply = open.handle(req);
                } else if (route == null) {
                    code = 404;
                    reply = fail(404, "no such endpoint: " + path);
                } else {
                    req.user = store.session(ex.getRequestHeaders().getFirst("token"));
                    reply = req.user == null ? fail(999, "登录已失效") : route.handle(req);
                }
            }
        } catch (Exception e) {
            code = 500;
            reply = fail(500, String.valueOf(e));
        }
        byte[] out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Request read(HttpExchange ex) throws Exception {
        Request req = new Request();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.params);
        }
        req.raw = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("multipart/form-data")) {
            Multipart.parse(req.raw, type.substring(type.indexOf("boundary=") + 9), req.params, req.files);
        } else if (type.contains("x-www-form-urlencoded")) {
            Map<String, String> form = new HashMap<>();
            parseForm(new String(req.raw, StandardCharsets.UTF_8), form);
            String encrypted = form.remove(ENCRYPTED_FIELD);
            req.params.putAll(form);
            if (encrypted != null) {
                // RequestParams.toString(): k=v&k=v, not URL-encoded
                for (String pair : decrypt(encrypted).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        req.params.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        } else {
            req.body = new String(req.raw, StandardCharsets.UTF_8).trim();
        }
        return req;
    }

    /** The reverse of AES128Utils.encrypt, with its key and transformation: the IV leads, the tag is checked. */
    public static String decrypt(String base64) throws Exception {
        byte[] sealed = Base64.getDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance(AES128Utils.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES128Utils.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(AES128Utils.TAG_BITS, sealed, 0, AES128Utils.IV_LENGTH));
        return new String(cipher.doFinal(sealed, AES128Utils.IV_LENGTH, sealed.length - AES128Utils.IV_LENGTH), StandardCharsets.UTF_8);
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** java stubserver.StubServer [port]: serves until stopped. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Store.load()).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend at " + server.baseUrl());
    }
}
