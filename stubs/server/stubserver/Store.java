/*
 * Part of the stand-in backend (see StubServer): its state in memory, seeded from the data files in
 * stubs/server/data (each NAME.json is a table, a JSON array, or a settings object), and the sessions.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class Store {

    /** Where the data files are; the property points elsewhere. */
    public static final String DATA_DIR = System.getProperty("stubserver.data", "stubs/server/data");

    final Map<String, Object> data = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>(); // token -> userId
    final Map<String, byte[]> files = new HashMap<>(); // uploads served as files/<name>
    int lastId = 100000; // above the seeded ids

    public static Store load() throws IOException {
        Store store = new Store();
        File[] files = new File(DATA_DIR).listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data files in " + new File(DATA_DIR).getAbsolutePath());
        }
        for (File f : files) {
            store.data.put(f.getName().replace(".json", ""), JSON.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        }
        return store;
    }

    public JSONArray table(String name) {
        return (JSONArray) data.computeIfAbsent(name, k -> new JSONArray());
    }

    public JSONObject settings(String name) {
        return (JSONObject) data.computeIfAbsent(name, k -> new JSONObject());
    }

    /** The first row of the table whose key equals value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        for (Object row : table(table)) {
            if (Objects.equals(String.valueOf(((JSONObject) row).get(key)), String.valueOf(value))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The rows of the table that belong to the user. */
    public JSONArray mine(String table, JSONObject user) {
        JSONArray rows = new JSONArray();
        for (Object row : table(table)) {
            if (user.getString("userId").equals(((JSONObject) row).getString("userId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Keeps an upload and returns the name it is served under (GET files/<name>). */
    public String saveFile(String prefix, byte[] bytes) {
        String name = prefix + nextId();
        files.put(name, bytes);
        return name;
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }

    /** A password as the app sends it: lower(MD55(plain)), see MD5.java. */
    public static String hash(String plain) {
        return MD5.MD55(plain).toLowerCase();
    }

    /** The login password as the app sends it: set by a change, else that of the seeded plain one. */
    public static String passwordHash(JSONObject user) {
        String set = user.getString("passwordHash");
        return set != null ? set : hash(user.getString("password"));
    }

    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getString("userId"));
        return token;
    }

    public JSONObject session(String token) {
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    /** Every token turns unknown, as after the server's session timeout. */
    public void expireSessions() {
        sessions.clear();
    }

    public void logout(String token) {
        sessions.remove(token);
    }
}
