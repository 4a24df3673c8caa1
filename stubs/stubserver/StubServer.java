/*
 * Stand-in for the app's own backend and its cloud storage, which can't be had here. A small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that keeps everything in memory (stubserver.Api holds the state
 * and the endpoint table). The app finds it through the System property "pictorial.server" (base URL).
 *  - API: every POST {"body":{params},"header":{...}} to /rlm/... (the /rlm prefix is optional, "//" collapses),
 *    answered {"header":{"resCode":0,"resMsg":""},"body":{"status":..,"err":..,...}}.
 *  - Storage (OSS/KS3 buckets and the CDN host): PUT /<bucket>/<key>, OSS multipart (POST ?uploads,
 *    PUT ?partNumber&uploadId, POST ?uploadId with the x-oss-callback relayed to /social/upload/advance),
 *    HEAD and GET of stored objects, by /<bucket>/<key> or /<key>.
 *  - GET /share/<groupId>, /user/<id>, /tag/<id>, /pay/<orderId>, /web/creator, /html/<n>/user_agreement.html and privacy_policy.html: the small pages the replies link to;
 *    /h5/clear_datas_or_cancel_account.html: the page that clears the data and cancels the account through the app's JS bridge.
 *  - GET /debug/sms?phone=<phoneCode+number> shows the last SMS code (the real server texts it).
 * Start: StubServer.start(port) (0 = any free port) or `java -cp ... stubserver.StubServer [port]`.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final String PROPERTY = "pictorial.server";
    /** Key roots the app and the seed use; any other first path segment of a storage path is a bucket name. */
    private static final String[] KEY_ROOTS = {"release", "headerimg", "authimgs", "img", "lang"};
    private static StubServer running;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final String base;
    final Api api;
    private final HttpServer http;
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        api = new Api(this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server once (later calls return the running one) and points "pictorial.server" at it. */
    public static synchronized String start(int port) throws IOException {
        if (running == null) {
            running = new StubServer(port);
            System.setProperty(PROPERTY, running.base);
        }
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The last SMS code sent to phoneCode+number, or null (the real server texts it to the phone). */
    public static synchronized String smsCode(String phone) {
        return running == null ? null : running.api.smsCode(phone);
    }

    /** Marks a pay order paid: only a test's own call does this (the stand-in's orders are unpaid). */
    public static synchronized void markPaid(int orderId) {
        if (running != null) running.api.markPaid(orderId);
    }

    /** The ad impressions and clicks reported so far ("imp|click <title> <uid>"), as an ad network would count them. */
    public static synchronized java.util.List<String> adReports() {
        synchronized (running.api) {
            return new java.util.ArrayList<>(running.api.adReports);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8090;
        if (args.length > 0) port = Integer.parseInt(args[0]);
        else {
            String p = System.getProperty(PROPERTY);
            if (p != null && p.matches(".*:\\d+/?$")) port = Integer.parseInt(p.replaceAll(".*:(\\d+)/?$", "$1"));
        }
        System.out.println("stubserver on " + start(port));
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            URI uri = x.getRequestURI();
            String path = uri.getPath().replaceAll("/{2,}", "/");
            String q = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            String method = x.getRequestMethod();
            byte[] in = x.getRequestBody().readAllBytes();
            if ("POST".equals(method) && !q.contains("uploads") && !q.contains("uploadId")) {
                send(x, 200, "application/json", api(path, new String(in, StandardCharsets.UTF_8)));
            } else if ("GET".equals(method) && path.equals("/debug/sms")) {
                String code = api.smsCode(query(q).getOrDefault("phone", ""));
                send(x, code == null ? 404 : 200, "text/plain", code == null ? new byte[0] : code.getBytes(StandardCharsets.UTF_8));
            } else {
                storage(x, method, path, query(q), in);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    /** Parses the envelope, runs the endpoint and wraps its body. */
    byte[] api(String path, String text) {
        JsonElement el = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        JsonObject req = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        JsonObject body = req.has("body") && req.get("body").isJsonObject() ? req.getAsJsonObject("body") : req;
        JsonObject header = req.has("header") && req.get("header").isJsonObject() ? req.getAsJsonObject("header") : new JsonObject();
        @SuppressWarnings("unchecked") Map<String, Object> p = GSON.fromJson(body, Map.class);
        @SuppressWarnings("unchecked") Map<String, Object> h = GSON.fromJson(header, Map.class);
        String key = path.startsWith("/rlm/") ? path.substring(4) : path;
        Map<String, Object> out = new LinkedHashMap<>();
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("messageID", h.getOrDefault("messageID", now));
        head.put("timeStamp", now);
        Map<String, Object> result = api.call(key, p, h);
        if (result == null) {
            head.put("resCode", 404);
            head.put("resMsg", "unknown path " + path);
            out.put("header", head);
            return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        Object code = result.remove("__resCode"); // a refusal the app reads from the header
        head.put("resCode", code == null ? 0 : code);
        head.put("resMsg", code == null ? "" : result.get("err"));
        out.put("header", head);
        out.put("body", result);
        if (key.equals("/ad/anlist")) out.putAll(result); // read without the envelope
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    // ---- storage ----

    /** The object key of a storage path: /<bucket>/<key> or /<key> (CDN host). */
    static String key(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int s = p.indexOf('/');
        if (s < 0) return p;
        String first = p.substring(0, s);
        for (String root : KEY_ROOTS) if (root.equals(first)) return p;
        return p.substring(s + 1);
    }

    String url(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : base + "/" + key;
    }

    private void storage(HttpExchange x, String method, String path, Map<String, String> q, byte[] in) throws IOException {
        String key = key(path);
        String bucket = path.substring(1).contains("/") && !key.equals(path.substring(1)) ? path.substring(1, path.indexOf('/', 1)) : "";
        x.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        switch (method) {
            case "HEAD":
            case "GET": {
                byte[] b = objects.containsKey(key) ? objects.get(key) : objects.get(path.substring(1));
                String page = b == null ? api.page(path) : null;
                if (page != null) {
                    send(x, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (b == null) {
                    send(x, 404, "application/xml", xml("Error", "Code", "NoSuchKey", "Message", "The specified key does not exist.", "Key", key));
                    return;
                }
                x.getResponseHeaders().add("ETag", etag(b));
                String type = key.endsWith(".png") ? "image/png" : key.endsWith(".json") ? "application/json"
                        : key.endsWith(".mp4") ? "video/mp4" : key.endsWith(".gif") ? "image/gif" : "image/jpeg";
                if (method.equals("HEAD")) {
                    x.getResponseHeaders().add("Content-Type", type);
                    x.getResponseHeaders().add("Content-Length", String.valueOf(b.length));
                    x.sendResponseHeaders(200, -1);
                } else send(x, 200, type, b);
                return;
            }
            case "PUT":
                if (q.containsKey("uploadId")) {
                    Map<Integer, byte[]> parts = uploads.get(q.get("uploadId"));
                    if (parts == null) {
                        send(x, 404, "application/xml", xml("Error", "Code", "NoSuchUpload", "Message", "upload id unknown"));
                        return;
                    }
                    parts.put(Integer.parseInt(q.getOrDefault("partNumber", "1")), in);
                }
                x.getResponseHeaders().add("ETag", etag(in));
                if (q.containsKey("uploadId") || !stored(x, key, bucket, in)) send(x, 200, "application/xml", new byte[0]);
                return;
            case "POST":
                if (q.containsKey("uploads")) {
                    String id = UUID.randomUUID().toString().replace("-", "");
                    uploads.put(id, new TreeMap<>());
                    send(x, 200, "application/xml", xml("InitiateMultipartUploadResult", "Bucket", bucket, "Key", key, "UploadId", id));
                } else {
                    Map<Integer, byte[]> parts = uploads.remove(q.get("uploadId"));
                    if (parts == null) {
                        send(x, 404, "application/xml", xml("Error", "Code", "NoSuchUpload", "Message", "upload id unknown"));
                        return;
                    }
                    java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
                    for (byte[] part : parts.values()) all.write(part);
                    x.getResponseHeaders().add("ETag", etag(all.toByteArray()));
                    if (!stored(x, key, bucket, all.toByteArray())) {
                        send(x, 200, "application/xml", xml("CompleteMultipartUploadResult", "Location", url(key),
                                "Bucket", bucket, "Key", key, "ETag", etag(all.toByteArray())));
                    }
                }
                return;
            case "DELETE":
                if (q.containsKey("uploadId")) uploads.remove(q.get("uploadId"));
                else objects.remove(key);
                x.sendResponseHeaders(204, -1);
                return;
            default:
                send(x, 405, "text/plain", new byte[0]);
        }
    }

    /** Keeps the bytes; with an x-oss-callback header calls the server back and sends its reply. */
    private boolean stored(HttpExchange x, String key, String bucket, byte[] b) throws IOException {
        objects.put(key, b);
        String cb = x.getRequestHeaders().getFirst("x-oss-callback");
        if (cb == null) return false;
        JsonObject c = JsonParser.parseString(new String(Base64.getDecoder().decode(cb.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
        String body = c.has("callbackBody") ? c.get("callbackBody").getAsString() : "";
        body = body.replace("${object}", key).replace("${bucket}", bucket).replace("${size}", String.valueOf(b.length))
                .replace("${etag}", etag(b)).replace("${mimeType}", "image/jpeg");
        String target = c.has("callbackUrl") ? URI.create(c.get("callbackUrl").getAsString().split(";")[0]).getPath() : "/social/upload/advance";
        send(x, 200, "application/json", api(target.replaceAll("/{2,}", "/"), body)); // the server only calls itself back
        return true;
    }

    // ---- helpers ----

    private static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8),
                    e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] xml(String root, String... kv) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(root).append('>');
        for (int i = 0; i < kv.length; i += 2) s.append('<').append(kv[i]).append('>').append(kv[i + 1]).append("</").append(kv[i]).append('>');
        return s.append("</").append(root).append('>').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String etag(byte[] b) {
        return "\"" + md5(b).toUpperCase() + "\"";
    }

    static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte d : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", d));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        boolean head = "HEAD".equals(x.getRequestMethod());
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 || head ? -1 : b.length);
        if (b.length > 0 && !head) try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }
}
