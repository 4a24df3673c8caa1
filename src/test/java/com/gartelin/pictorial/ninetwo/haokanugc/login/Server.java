package com.gartelin.pictorial.ninetwo.haokanugc.login;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/** The account tests' own calls to the server stand-in (making users, reading its state back). */
public final class Server {
    private Server() {
    }

    /** POSTs {"body":{kv...}} to the stand-in and returns the reply's body. */
    public static JsonObject post(String path, Object... kv) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("pictorial.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(new Gson().toJson(Map.of("body", body, "header", Map.of())).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class).getAsJsonObject("body");
        }
    }

    public static String newPhone() {
        return "139" + (10_000_000 + new Random().nextInt(89_999_999));
    }

    /** A new user registered by phone and SMS code; returns the login body (userId, token). */
    public static JsonObject newUser(String phoneCode, String phone) throws Exception {
        post("/rlm/social/sms", "phone", phoneCode + phone, "flag", "1");
        return post("/rlm/social/loginV2", "phoneCode", phoneCode, "wechatId", phone, "loginType", 4,
                "valiCode", stubserver.StubServer.smsCode(phoneCode + phone));
    }

    /** Logs the app in through its own LoginModel as a new Google-only user (no phone); returns its uid. */
    public static String loginNewGoogleUser(android.content.Context context) throws Exception {
        String id = "g" + System.nanoTime();
        com.gartelin.pictorial.ninetwo.http.models.LoginModel.loginByThird(
                com.gartelin.pictorial.ninetwo.http.models.LoginModel.ThirdAccountCase.LOGIN, context,
                com.gartelin.pictorial.ninetwo.http.models.LoginModel.LOGIN_TYPE_GOOGLE, "Gina " + id, id, "", 0, "tok", null);
        for (int i = 0; i < 10 && !id.equals(com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount.getInstance().mNickName.replace("Gina ", "")); i++) {
            com.gartelin.pictorial.AppRunner.settle();
        }
        return com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount.getInstance().mUID;
    }

    /** Puts an image in the storage stand-in and posts it as a work of the token's user; returns its groupId. */
    public static String postWork(String token) throws Exception {
        String key = "img/own-" + System.nanoTime() + ".png";
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("pictorial.server") + "/hk-92-social/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        if (c.getResponseCode() != 200) throw new IllegalStateException("storage PUT " + c.getResponseCode());
        return post("/rlm/v1/release", "token", token, "coverFileName", key, "coverW", 100, "coverH", 100,
                "content", "a work").get("groupId").getAsString();
    }
}
