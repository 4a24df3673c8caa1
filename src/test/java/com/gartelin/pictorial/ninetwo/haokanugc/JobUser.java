package com.gartelin.pictorial.ninetwo.haokanugc;

import com.gartelin.pictorial.AppRunner;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/** Job-test support: a fresh account made through the server stand-in's own login, and raw calls to it. */
public final class JobUser {
    public final String uid, token, name;

    private JobUser(JsonObject b) {
        uid = b.get("userId").getAsString();
        token = b.get("token").getAsString();
        name = b.get("userName").getAsString();
    }

    /** Registers a new user by a third-party login on the stand-in. */
    public static JobUser create() throws Exception {
        return new JobUser(post("/social/loginV2", Map.of("loginType", 2, "flag", "3",
                "wechatId", UUID.randomUUID().toString(), "name", "tester")));
    }

    /**
     * Makes this user the app's logged-in account, as the login screens store it. Also forgets the app's last tap
     * (CommonUtil's double-tap guard is static, while Robolectric starts each test's clock again).
     */
    public JobUser signIn() throws Exception {
        java.lang.reflect.Field last = com.gartelin.base.utils.CommonUtil.class.getDeclaredField("sClickViewId");
        last.setAccessible(true);
        last.setInt(null, 0);
        HkAccount a = HkAccount.getInstance();
        a.mUID = uid;
        a.mToken = token;
        a.mNickName = name;
        a.isGuest = false;
        a.storeAll(RuntimeEnvironment.getApplication(), false, false);
        return this;
    }

    /** AppRunner.settle, then lets the main looper's clock run so frames (layout, RecyclerView items) are drawn. */
    public static void settle() throws Exception {
        AppRunner.settle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** POSTs the app's envelope to the stand-in and returns the reply's body (fails on an error status). */
    public static JsonObject post(String path, Map<String, ?> body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.startServer() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(new Gson().toJson(Map.of("body", body, "header", Map.of())).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream is = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(is.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject b = reply.getAsJsonObject("body");
            if (b.has("status") && b.get("status").getAsInt() != 0) throw new AssertionError(path + ": " + reply);
            return b;
        }
    }

    public JsonObject call(String path, Map<String, Object> body) throws Exception {
        java.util.HashMap<String, Object> m = new java.util.HashMap<>(body);
        m.put("token", token);
        return post(path, m);
    }
}
