/*
 * Stand-in for the app's own backend: the in-memory state (users, tokens, SMS codes, works, likes, collects,
 * follows, comments, albums, subscriptions and orders, messages, private letters, switches, reports, block list)
 * and the table of endpoints, each reply computed from the request and what earlier requests stored. Seeded at
 * start with a few authors, categories, albums and works whose images (small generated PNGs) the server serves.
 * Part of the server stand-in started by stubserver.StubServer.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Api {
    static final int TOKEN_ERROR = 900009, EMPTY = 900001, DATA_ERROR = 900012, REFUSED = 900016, FAILED = 9999;

    static final class Fail extends RuntimeException {
        final int status;
        final boolean inHeader;

        Fail(int status, String err) {
            this(status, err, false);
        }

        Fail(int status, String err, boolean inHeader) {
            super(err);
            this.status = status;
            this.inHeader = inHeader;
        }
    }

    static final class User {
        int id, sex, state, recOnOff = 1, isUsed;
        boolean guest;
        String name, url = "", sign = "", phone = "", phoneCode = "", pass = "", region = "", bgImage = "", homePage = "", channel, pushToken = "";
        Object signExtra;
        final long time = System.currentTimeMillis();
        final Map<String, String> third = new HashMap<>();
        final Set<Integer> closedCards = new HashSet<>(); // feed card itemTypes the user asked not to see again
        final Map<String, Integer> notify = new HashMap<>();
        final Map<String, Integer> wallpaperUse = new HashMap<>();
    }

    static final class Work {
        int id, owner, authority, workType, shares, category, views;
        String title = "", content = "", video = "", addr = "", poiTitle = "", lanlon = "";
        Object extra;
        boolean deleted;
        final List<String> keys = new ArrayList<>();
        final List<int[]> sizes = new ArrayList<>();
        final Set<Integer> albums = new LinkedHashSet<>();
        final Map<String, Object> shot = new HashMap<>(); // the cover's camera settings (EXIF) sent with the release
        long time = System.currentTimeMillis();
    }

    static final class Comment {
        int id, gid, uid, targetUid, commentId, targetReplyId, type; // commentId/targetReplyId/type only for replies
        String content;
        final long time = System.currentTimeMillis();
    }

    static final class Album {
        int id, owner, permissions, isRelease = 1, lsVisible = 1, rangeFlag, orderFlag, payType, price;
        int tagPage; // showTagPageType: 1, the album is read one tag (image category) at a time
        boolean sub;
        String name, desc = "", code, googlePid = "";
        final List<String> notes = new ArrayList<>(); // imgDesc: the storage keys of a subscription album's notice images
        final Map<Integer, Long> members = new LinkedHashMap<>();
        final List<Integer> images = new ArrayList<>();
    }

    static final class Letter {
        long id;
        int from, to, type;
        String content;
        boolean read;
        final Set<Integer> hidden = new HashSet<>();
        final long time = System.currentTimeMillis();
    }

    /** type: the app's message codes (MessageInnerViewAdapter): 1 comment, 2 like of a work, 3 like of a comment, 8 reply, 9 follow, 10 @ in a post, 39 report handled. */
    static final class Event {
        int to, from, type, gid, commentId;
        String content = "", url = "";
        final long time = System.currentTimeMillis();
    }

    static final String[] CATEGORIES = {"Nature", "City", "Art", "Animals"};
    static final String[] NOTIFY = {"like", "comment", "follow", "at", "personalMsg", "personalPush"};
    /** The "AppNext" ad inventory: title, description, store rating, package. */
    static final String[][] AD_APPS = {{"Puzzle Garden", "Grow a garden one puzzle at a time", "4.6", "com.example.puzzlegarden"},
            {"Trail Maps", "Offline maps for every hike", "4.2", "com.example.trailmaps"}};

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 10001, nextWork = 200001, nextComment = 1, nextAlbum = 501, nextOrder = 1;
    private long nextLetter = 1;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>(); // phone -> {code, flag, time}
    final Set<String> verified = new HashSet<>(); // phones whose code /social/checkValiCode took (a bind may follow without it)
    final Map<Integer, Work> works = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Album> albums = new LinkedHashMap<>();
    final Set<String> likes = new HashSet<>(); // uid/type/targetId
    final Set<String> collects = new LinkedHashSet<>(); // uid/groupId
    final Map<Integer, Map<Integer, Long>> follows = new HashMap<>(); // follower -> followed -> time
    final Map<Integer, Set<Integer>> tagFollows = new HashMap<>();
    final Map<Integer, Set<Integer>> blocks = new HashMap<>();
    final Set<String> subs = new HashSet<>(); // uid/albumId
    final Map<Integer, Map<String, Object>> orders = new HashMap<>();
    final Set<String> hiddenFor = new HashSet<>(); // uid/targetType/targetId (not interested, unlike)
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<String> adReports = new ArrayList<>(); // "imp|click <title> <uid>", as the ads' tracking URLs are fetched
    private int adServed;
    final List<Letter> letters = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final Set<String> seenDevices = new HashSet<>();
    final Map<Integer, String> lockHold = new HashMap<>(); // uid -> the wallpaper held as lock screen
    private final Map<String, Function<Req, Map<String, Object>>> table = new HashMap<>();

    Api(StubServer server) {
        this.server = server;
        seed();
        routes();
    }

    // ---- request ----

    final class Req {
        final Map<String, Object> p;
        final Map<String, Object> h;

        Req(Map<String, Object> p, Map<String, Object> h) {
            this.p = p == null ? new HashMap<>() : p;
            this.h = h == null ? new HashMap<>() : h;
        }

        String s(String k) {
            Object v = p.get(k);
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
            return v == null ? "" : String.valueOf(v);
        }

        int i(String k, int def) {
            String v = s(k).trim();
            try {
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String k) {
            return i(k, 0);
        }

        /** The caller by token; 900009 when the token is missing or unknown. */
        User me() {
            Integer id = tokens.get(s("token"));
            User u = id == null ? null : users.get(id);
            if (u == null || u.state == 3) throw new Fail(TOKEN_ERROR, "token invalid");
            return u;
        }

        /** The caller when a token is sent (it must be valid), else by a bare userId, else null. */
        User opt() {
            if (!s("token").isEmpty()) return me();
            return users.get(i("userId"));
        }

        int page() {
            return Math.max(1, i("pageIndex", 1));
        }

        int size(int def) {
            return Math.max(1, i("pageSize", def));
        }
    }

    Map<String, Object> call(String path, Map<String, Object> p, Map<String, Object> h) {
        Function<Req, Map<String, Object>> f = table.get(path);
        if (f == null) return null;
        synchronized (this) {
            try {
                Map<String, Object> r = f.apply(new Req(p, h));
                r.putIfAbsent("status", 0);
                r.putIfAbsent("err", "");
                return r;
            } catch (Fail e) {
                Map<String, Object> r = m("status", e.status, "err", e.getMessage());
                if (e.inHeader) r.put("__resCode", e.status);
                return r;
            }
        }
    }

    /** The small web pages the replies link to (share, profile, tag, pay order, creator), the agreement and cancel-account pages, or null. */
    synchronized String page(String path) {
        String title, body;
        String[] p = path.split("/");
        if (path.matches("/html/\\d+/(user_agreement|privacy_policy)\\.html")) { // the agreement pages the app links to
            title = path.contains("privacy") ? "Privacy policy" : "User agreement";
            body = "The " + title.toLowerCase() + " of the app (server stand-in page).";
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
        }
        if (path.matches("/h5/(ru/)?clear_datas_or_cancel_account\\.html")) { // asks through the app's bridge, which calls back cancelAccountDatas()
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>My data and account</title></head><body><h1>My data and account</h1>"
                    + "<p>Clears your data from the app and cancels the account on the server.</p><button onclick=\"ask()\">Clear data and cancel account</button><script>"
                    + "function ua(k) { var m = navigator.userAgent.match(new RegExp(';' + k + '=([^;]*)')); return m ? m[1] : ''; }\n"
                    + "function ask() { if (ua('userType') == '2') hkjsbridge.cancelAccount(); else hkjsbridge.clearTemporaryAccountData(); }\n"
                    + "function cancelAccountDatas() {\n var id = ua('userId'), x = new XMLHttpRequest();\n"
                    + " if (!id) return hkjsbridge.completeCancelAccountDatas();\n x.open('POST', '/rlm/userstatus/v2/changestatus');\n"
                    + " x.onload = function () { var b = JSON.parse(x.responseText).body; if (b && b.status == 0) hkjsbridge.completeCancelAccountDatas(); else hkjsbridge.failCancelAccountDatas(); };\n"
                    + " x.onerror = function () { hkjsbridge.failCancelAccountDatas(); };\n"
                    + " x.send(JSON.stringify({header: {}, body: {userId: id, operateUserId: id, token: ua('userToken'), status: 2}}));\n}\n</script></body></html>";
        }
        if (p.length == 5 && p[1].equals("ad") && p[2].matches("imp|click") && p[3].matches("\\d+") && parse(p[3]) < AD_APPS.length) { // an ad's impression or click
            String[] a = AD_APPS[(int) parse(p[3])];
            adReports.add(p[2] + " " + a[0] + " " + p[4]);
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a[0] + "</title></head><body><h1>" + a[0] + "</h1><p>" + a[1] + "</p></body></html>";
        }
        if (p.length != 3 && !path.equals("/web/creator")) return null;
        if (path.equals("/web/creator")) {
            title = "Creator center";
            body = works.size() + " works by " + users.values().stream().filter(u -> !u.guest).count() + " people";
        } else if (p[1].equals("share") && works.containsKey((int) parse(p[2])) && visible(works.get((int) parse(p[2])), null)) {
            Work w = works.get((int) parse(p[2]));
            title = esc(w.title.isEmpty() ? users.get(w.owner).name : w.title);
            body = esc(w.content) + "<br><img width=\"270\" src=\"" + server.url(w.keys.get(0)) + "\">";
        } else if (p[1].equals("user") && users.containsKey((int) parse(p[2]))) {
            User u = users.get((int) parse(p[2]));
            title = esc(u.name);
            body = esc(u.sign) + "<br>" + feed(null, w -> w.owner == u.id).size() + " works, " + followers(u).size() + " fans";
        } else if (p[1].equals("tag") && parse(p[2]) >= 1 && parse(p[2]) <= CATEGORIES.length) {
            title = "#" + CATEGORIES[(int) parse(p[2]) - 1];
            body = byTag(null, (int) parse(p[2])).size() + " works";
        } else if (p[1].equals("pay") && orders.containsKey((int) parse(p[2]))) {
            Map<String, Object> o = orders.get((int) parse(p[2]));
            title = "Order " + o.get("orderId");
            body = o.get("googlePid") + ": " + (Boolean.TRUE.equals(o.get("paid")) ? "paid" : "unpaid (no payment service here)");
        } else return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    synchronized String smsCode(String phone) {
        String[] c = sms.get(phone);
        return c == null ? null : c[0];
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.min(all.size(), (pageIndex - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** A cursor page: "index" is the position to start from (0 first), echoed as the next cursor. */
    static Map<String, Object> cursor(String name, List<?> all, Req r, int def) {
        int from = Math.max(0, r.i("index")), size = r.size(def), to = Math.min(all.size(), from + size);
        return m(name, from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, to)), "index", to, "hasMore", to < all.size());
    }

    private String token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    private User newUser(String name, boolean guest) {
        User u = new User();
        u.id = nextUser++;
        u.guest = guest;
        u.name = name == null || name.isEmpty() ? (guest ? "Guest" : "User") + u.id : name;
        u.url = avatar(u.id);
        for (String n : NOTIFY) u.notify.put(n, 1);
        users.put(u.id, u);
        return u;
    }

    private String avatar(int id) {
        String key = "img/avatar/" + (id % 6) + ".png";
        server.objects.computeIfAbsent(key, k -> png(96, 96, 0x406080 + (id % 6) * 0x202010));
        return server.url(key);
    }

    private User user(String id) {
        try {
            return users.get((int) Double.parseDouble(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private User need(User u) {
        if (u == null) throw new Fail(DATA_ERROR, "no such user");
        return u;
    }

    private Work work(Req r, String k) {
        Work w = works.get(r.i(k));
        if (w == null || w.deleted) throw new Fail(DATA_ERROR, "no such work");
        return w;
    }

    private Album album(Req r) {
        Album a = albums.get(r.i("albumId"));
        if (a == null) throw new Fail(DATA_ERROR, "no such album");
        return a;
    }

    private boolean follows(User a, User b) {
        return a != null && b != null && follows.getOrDefault(a.id, Map.of()).containsKey(b.id);
    }

    private boolean blocked(User by, User who) {
        return by != null && who != null && blocks.getOrDefault(by.id, Set.of()).contains(who.id);
    }

    private int likeCount(int type, int target) {
        int n = 0;
        for (String s : likes) if (s.endsWith("/" + type + "/" + target)) n++;
        return n;
    }

    private boolean liked(User u, int type, int target) {
        return u != null && likes.contains(u.id + "/" + type + "/" + target);
    }

    private int collectCount(int gid) {
        int n = 0;
        for (String s : collects) if (s.endsWith("/" + gid)) n++;
        return n;
    }

    private List<User> followers(User u) {
        List<User> r = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : follows.entrySet())
            if (e.getValue().containsKey(u.id)) r.add(users.get(e.getKey()));
        r.sort(Comparator.comparingLong(f -> -follows.get(f.id).get(u.id)));
        return r;
    }

    private List<User> following(User u) {
        Map<Integer, Long> f = follows.getOrDefault(u.id, Map.of());
        return f.keySet().stream().sorted(Comparator.comparingLong(id -> -f.get(id))).map(users::get).collect(Collectors.toList());
    }

    private boolean visible(Work w, User viewer) {
        if (w.deleted) return false;
        if (viewer != null && (blocked(viewer, users.get(w.owner)) || hiddenFor.contains(viewer.id + "/user/" + w.owner)
                || hiddenFor.contains(viewer.id + "/work/" + w.id) || hiddenFor.contains(viewer.id + "/tag/" + w.category))) return false;
        if (viewer != null && viewer.id == w.owner) return true;
        if (w.workType == -1 || w.authority == 3) return false; // the owner's lock screen; self only
        return w.authority != 2 || viewer != null && w.albums.stream().anyMatch(id -> albums.get(id).members.containsKey(viewer.id)); // 2: album members
    }

    /** Visible works, newest first, optionally filtered. */
    private List<Work> feed(User viewer, Predicate<Work> f) {
        List<Work> r = new ArrayList<>();
        for (Work w : works.values()) if (visible(w, viewer) && (f == null || f.test(w))) r.add(w);
        r.sort(Comparator.comparingLong((Work w) -> -w.time).thenComparingInt(w -> -w.id));
        return r;
    }

    private Set<String> exposed(Req r) {
        return new HashSet<>(Arrays.asList(r.s("exposureImageIds").split(",")));
    }

    private List<Map<String, Object>> stories(List<Work> ws, User viewer) {
        return ws.stream().map(w -> story(w, viewer)).collect(Collectors.toList());
    }

    /** A DetailPageBean. */
    Map<String, Object> story(Work w, User v) {
        User a = users.get(w.owner);
        String url = w.keys.isEmpty() ? "" : server.url(w.keys.get(0));
        byte[] file = w.keys.isEmpty() ? null : server.objects.get(w.keys.get(0));
        List<Map<String, Object>> childs = new ArrayList<>();
        for (int i = 0; i < w.keys.size(); i++)
            childs.add(m("imgId", w.id + "_" + i, "title", w.title, "content", w.content, "url", server.url(w.keys.get(i)),
                    "smallUrl", server.url(w.keys.get(i)), "clickurl", "", "width", w.sizes.get(i)[0], "height", w.sizes.get(i)[1]));
        List<Map<String, Object>> top = new ArrayList<>();
        for (Comment c : commentsOf(w.id)) if (top.size() < 2) top.add(comment(c, v));
        String tag = w.category > 0 ? CATEGORIES[w.category - 1] : "";
        Map<String, Object> s = m("groupId", String.valueOf(w.id), "title", w.title, "content", w.content, "url", url, "smallUrl", url, "originUrl", url,
                "clickurl", "", "shareUrl", server.base + "/share/" + w.id, "authorId", String.valueOf(a.id), "authorName", a.name,
                "authorUrl", a.url, "vipLevel", 0, "vType", "0", "childs", childs, "isFllow", follows(v, a) ? 1 : 0,
                "width", w.sizes.isEmpty() ? 0 : w.sizes.get(0)[0], "height", w.sizes.isEmpty() ? 0 : w.sizes.get(0)[1],
                "collectNum", likeCount(0, w.id), "isCollect", liked(v, 0, w.id) ? "1" : "0",
                "collect2Num", collectCount(w.id), "isCollect2", v != null && collects.contains(v.id + "/" + w.id) ? "1" : "0",
                "shareNum", w.shares, "commentNum", commentsOf(w.id).size(), "comments", top, "createtime", w.time,
                "videoUrl", w.video.isEmpty() ? "" : server.url(w.video), "type", w.video.isEmpty() ? 0 : 9, "itemType", !w.video.isEmpty() ? 7 : url.endsWith(".gif") ? 1002 : 0,
                "workType", w.workType, "clickType", 2, "deepLink", "", "contentExtra", w.extra, "authority", w.authority,
                "tagId", w.category > 0 ? String.valueOf(w.category) : "", "tagName", tag, "tagUrl", "",
                "lanlon", w.lanlon, "addr", w.addr, "poiTitle", w.poiTitle, "showNum", w.views,
                "groupBean", m("from_user_id", String.valueOf(a.id), "from_share_code", String.valueOf(w.id)), // the work's source: its own author and id
                "albumId", w.albums.isEmpty() ? 0 : w.albums.iterator().next(),
                "fileSize", file == null ? 0 : file.length, "md5", file == null ? "" : StubServer.md5(file),
                "userUrl", List.of(m("userId", String.valueOf(a.id), "userUrl", a.url)), "imageType", w.video.isEmpty() ? "1" : "2");
        s.putAll(w.shot);
        return s;
    }

    /** A BasePersonBean. */
    private Map<String, Object> person(User u, User v) {
        List<Map<String, Object>> latest = new ArrayList<>();
        for (Work w : feed(v, w -> w.owner == u.id)) if (latest.size() < 3) latest.add(m("groupId", String.valueOf(w.id), "smallUrl", server.url(w.keys.get(0))));
        return m("userId", String.valueOf(u.id), "userName", u.name, "userUrl", u.url, "vipLevel", "0", "vType", "0", "userSign", u.sign,
                "recommSource", "", "type", 0, "latestImages", latest, "userMobile", "", "authEct", "",
                "isFollowed", follows(v, u) ? 1 : 0, "isMutual", follows(v, u) && follows(u, v) ? 1 : 0, "isRed", "0");
    }

    /** A ResponseBody_MyFans.Fans. */
    private Map<String, Object> fan(User u, User v, long time) {
        return m("time", time, "userId", String.valueOf(u.id), "userUrl", u.url, "userName", u.name, "userSign", u.sign, "vipLevel", "0",
                "vType", "0", "isMutual", follows(v, u) && follows(u, v) ? 1 : 0, "isFans", follows(u, v) ? "1" : "0", "isFollowed", follows(v, u) ? 1 : 0);
    }

    private List<Comment> commentsOf(int gid) {
        List<Comment> r = new ArrayList<>();
        for (Comment c : comments.values()) if (c.gid == gid && c.commentId == 0) r.add(c);
        Collections.reverse(r);
        return r;
    }

    private List<Comment> repliesOf(int commentId) {
        List<Comment> r = new ArrayList<>();
        for (Comment c : comments.values()) if (c.commentId == commentId) r.add(c);
        return r;
    }

    private Map<String, Object> comment(Comment c, User v) {
        User u = users.get(c.uid);
        List<Comment> rs = repliesOf(c.id);
        return m("commentId", String.valueOf(c.id), "targetId", String.valueOf(c.gid), "content", c.content, "userName", u.name,
                "fromUid", String.valueOf(u.id), "userUrl", u.url, "vipLevel", 0, "vType", "0", "collectNum", likeCount(1, c.id),
                "isLike", liked(v, 1, c.id) ? 1 : 0, "createtime", c.time, "replyCount", rs.size(),
                "replyList", rs.stream().limit(2).map(x -> reply(x, v)).collect(Collectors.toList()));
    }

    private Map<String, Object> reply(Comment c, User v) {
        User u = users.get(c.uid), t = users.get(c.targetUid);
        return m("replayId", String.valueOf(c.id), "commentTargetId", String.valueOf(c.gid), "commentId", String.valueOf(c.commentId),
                "replyType", c.type, "content", c.content, "fromUid", String.valueOf(u.id), "fromUserName", u.name, "fromUserUrl", u.url,
                "targetReplyId", String.valueOf(c.targetReplyId), "targetUid", t == null ? "" : String.valueOf(t.id),
                "targetUserName", t == null ? "" : t.name, "createtime", c.time, "likeNum", likeCount(2, c.id), "isLike", liked(v, 2, c.id) ? 1 : 0);
    }

    private void event(int to, User from, int type, int gid, int commentId, String content) {
        if (to == from.id) return;
        Event e = new Event();
        e.to = to;
        e.from = from.id;
        e.type = type;
        e.gid = gid;
        e.commentId = commentId;
        e.content = content == null ? "" : content;
        events.add(e);
    }

    /** Sends the @ events of a work or comment's contentExtra. */
    private void mentions(Object extra, User from, int gid, String content) {
        if (!(extra instanceof List)) return;
        for (Object o : (List<?>) extra)
            if (o instanceof Map) {
                User t = user(String.valueOf(((Map<?, ?>) o).get("userId")).replace(".0", ""));
                if (t != null) event(t.id, from, 10, gid, 0, content);
            }
    }

    private Map<String, Object> albumInfo(Album a, User v) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (Integer id : a.members.keySet()) {
            User u = users.get(id);
            members.add(m("userId", u.id, "userName", u.name, "userUrl", u.url, "isOwner", id == a.owner ? 1 : 0));
        }
        return m("albumId", a.id, "isRlease", a.isRelease, "isLsVisable", a.lsVisible, "albumName", a.name,
                "albumUserCount", a.members.size(), "albumImageCount", albumImages(a, v).size(), "albumMember", members,
                "isExist", 1, "albumUrl", albumCover(a, v), "subsNum", subCount(a), "permissions", a.permissions,
                "rangeFlag", a.rangeFlag, "orderFlag", a.orderFlag, "identity", v == null ? 0 : v.id == a.owner ? 1 : a.members.containsKey(v.id) ? 2 : 0,
                "userId", a.owner, "followed", v != null && subs.contains(v.id + "/" + a.id) ? 1 : 0, "albumDesc", a.desc);
    }

    private List<Work> albumImages(Album a, User v) {
        List<Work> r = new ArrayList<>();
        for (Integer gid : a.images) {
            Work w = works.get(gid);
            if (w != null && visible(w, v)) r.add(w);
        }
        if (a.orderFlag == 0) Collections.reverse(r);
        return r;
    }

    private String albumCover(Album a, User v) {
        List<Work> ws = albumImages(a, v);
        return ws.isEmpty() ? "" : server.url(ws.get(0).keys.get(0));
    }

    private int subCount(Album a) {
        int n = 0;
        for (String s : subs) if (s.endsWith("/" + a.id)) n++;
        return n;
    }

    private boolean paid(User u, Album a) {
        for (Map<String, Object> o : orders.values())
            if (Boolean.TRUE.equals(o.get("paid")) && o.get("userId").equals(u.id) && o.get("albumId").equals(a.id)) return true;
        return false;
    }

    /** Checks an SMS code (valid 10 minutes) and returns the full number it was sent to; a number sent without
     * its country code matches by its end. */
    private String checkCode(String phone, String code, int wrong) {
        String key = phone;
        for (String k : sms.keySet()) if (!sms.containsKey(phone) && !phone.isEmpty() && k.endsWith(phone)) key = k;
        String[] c = sms.get(key);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[2]) > 10 * 60_000L) throw new Fail(wrong, "wrong code");
        return key;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    private User byThird(String flag, String id) {
        for (User u : users.values()) if (!id.isEmpty() && id.equals(u.third.get(flag))) return u;
        return null;
    }

    /** A ResponseBody_Login for u with a new token. */
    private Map<String, Object> login(User u, boolean created) {
        return m("userId", String.valueOf(u.id), "userUrl", u.url, "userName", u.name, "token", token(u), "vipLevel", 0, "sex", u.sex,
                "vType", "0", "userSign", u.sign, "identity", List.of(), "isGuest", u.guest ? 1 : 0, "cancelBanTime", "0",
                "newUser", created ? 1 : 0, "isUsed", u.isUsed, "authStatus", "0", "authEct", "", "mobile", mask(u.phone),
                "loginOrRegister", created ? 1 : 0, "homePage", u.homePage, "signExtra", u.signExtra,
                "validateFlag", u.phone.isEmpty() ? "0" : "1", "userStatus", u.state);
    }

    private static String mask(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, phone.length() - 7) + "****" + phone.substring(phone.length() - 3);
    }

    private Map<String, Object> authorInfo(User a, User v) {
        int likesOf = 0;
        for (Work w : feed(v, w -> w.owner == a.id)) likesOf += likeCount(0, w.id);
        int liked = 0;
        for (String s : likes) if (s.startsWith(a.id + "/0/")) liked++;
        return m("sex", a.sex, "authorName", a.name, "authorId", String.valueOf(a.id), "authorUrl", a.url, "authorUrlSmaller", a.url,
                "shareUrl", server.base + "/user/" + a.id, "authStatus", "0", "authInfo", "", "authEct", "", "bgImage", a.bgImage,
                "authorSign", a.sign, "vType", "0", "vipLevel", 0, "region", a.region, "signExtra", a.signExtra,
                "mobile", v != null && v.id == a.id ? mask(a.phone) : "", "homePage", a.homePage,
                "followsCount", following(a).size(), "fansCount", followers(a).size(), "authorCollectCount", likesOf,
                "likeImgCount", liked, "pAuth", "0", "comAuth", "0", "wallpaperCount", feed(v, w -> w.owner == a.id).size(),
                "isFollow", follows(v, a) ? 1 : 0, "isFan", follows(a, v) ? 1 : 0, "identity", List.of(),
                "relationType", follows(v, a) && follows(a, v) ? 2 : follows(v, a) ? 1 : 0, "relationName", "",
                "isPullblack", blocked(v, a) ? 1 : 0, "authorMakeCount", feed(v, w -> w.owner == a.id).size());
    }

    private Work newWork(User owner, String title, String content) {
        Work w = new Work();
        w.id = nextWork++;
        w.owner = owner.id;
        w.title = title == null ? "" : title;
        w.content = content == null ? "" : content;
        works.put(w.id, w);
        return w;
    }

    private void addImage(Work w, String key, int width, int height) {
        if (key == null || key.isEmpty()) return;
        w.keys.add(key.startsWith(server.base + "/") ? key.substring(server.base.length() + 1) : key);
        w.sizes.add(new int[]{width, height});
    }

    // ---- seed ----

    private void seed() {
        String[][] authors = {{"Mira", "Landscapes and light"}, {"Tomas", "Streets at night"}, {"Yuki", "Paint and paper"}, {"Ana", "Animals I met"}};
        int[] colors = {0x2e7d32, 0x1565c0, 0xad1457, 0xef6c00};
        for (int a = 0; a < authors.length; a++) {
            User u = newUser(authors[a][0], false);
            u.sign = authors[a][1];
            Album al = newAlbum(u, authors[a][0] + "'s picks", 0);
            for (int i = 0; i < 4; i++) {
                Work w = newWork(u, CATEGORIES[a] + " " + (i + 1), authors[a][1] + " #" + CATEGORIES[a].toLowerCase() + " " + (i + 1));
                w.category = a + 1;
                w.time -= (long) (a * 4 + i) * 3_600_000L;
                String key = "img/seed/" + w.id + ".png";
                int c = colors[a];
                server.objects.put(key, png(270, 480, ((c >> 16) * (10 - i) / 10 << 16) | (((c >> 8) & 0xff) * (10 - i) / 10 << 8) | ((c & 0xff) * (10 - i) / 10)));
                addImage(w, key, 270, 480);
                w.albums.add(al.id);
                al.images.add(w.id);
            }
        }
        Album paid = newAlbum(users.get(10001), "Premium landscapes", 0);
        paid.sub = true;
        paid.payType = 1;
        paid.price = 199;
        paid.googlePid = "album_" + paid.id;
        paid.desc = "A paid subscription album";
        for (Work w : works.values()) if (w.category == 1 || w.category == 2) paid.images.add(w.id);
        Album free = newAlbum(users.get(10003), "Daily art", 0);
        free.sub = true;
        free.desc = "A free subscription album";
        free.notes.add("img/seed/notice" + free.id + ".png"); // a 2:1 notice banner
        server.objects.put(free.notes.get(0), png(270, 135, 0x335577));
        for (Work w : works.values()) if (w.category == 3 || w.category == 4) free.images.add(w.id);
        Album tagged = newAlbum(users.get(10002), "Four themes", 0); // paid on the web page (payType 2), read by tag
        tagged.sub = true;
        tagged.payType = 2;
        tagged.price = 99;
        tagged.googlePid = "album_" + tagged.id;
        tagged.tagPage = 1;
        tagged.desc = "A paid album, one theme at a time";
        for (Work w : works.values()) if (w.category > 0) tagged.images.add(w.id);
    }

    private Album newAlbum(User owner, String name, int permissions) {
        Album a = new Album();
        a.id = nextAlbum++;
        a.owner = owner.id;
        a.name = name;
        a.permissions = permissions;
        a.members.put(owner.id, System.currentTimeMillis());
        albums.put(a.id, a);
        return a;
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        try {
            byte[] raw = new byte[(w * 3 + 1) * h];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int o = y * (w * 3 + 1) + 1 + x * 3;
                    raw[o] = (byte) (rgb >> 16);
                    raw[o + 1] = (byte) (rgb >> 8);
                    raw[o + 2] = (byte) rgb;
                }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- endpoints ----

    private void on(String path, Function<Req, Map<String, Object>> f) {
        table.put(path, f);
    }


    private static String phone(String code, String number) {
        return (code + number).replace("+", "").trim();
    }

    private static final String MD5_EMPTY = "d41d8cd98f00b204e9800998ecf8427e";

    private static List<String> ids(String csv) {
        List<String> r = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) r.add(s.trim().replaceAll("\\.0$", ""));
        return r;
    }

    private Map<String, Object> storyPage(Req r, List<Work> all, int def, User u) {
        int size = r.size(def);
        return m("result", stories(page(all, r.page(), size), u), "hasMore", r.page() * size < all.size());
    }

    /** Works after (type "down") or before ("up") the anchor in list order; the anchor itself when isFirst. */
    private Map<String, Object> anchored(Req r, List<Work> all, User u, int def) {
        int at = -1;
        for (int i = 0; i < all.size(); i++) if (String.valueOf(all.get(i).id).equals(r.s("anchorId"))) at = i;
        int size = r.size(def);
        List<Work> out;
        boolean more;
        if ("up".equals(r.s("type"))) {
            int to = Math.max(0, at), from = Math.max(0, to - size);
            out = all.subList(from, to);
            more = from > 0;
        } else {
            int from = at < 0 ? 0 : "true".equals(r.s("isFirst")) ? at : at + 1, to = Math.min(all.size(), from + size);
            out = from >= to ? List.of() : all.subList(from, to);
            more = to < all.size();
        }
        return m("result", stories(out, u), "hasMore", more);
    }

    private Map<String, Object> wallpaper(Work w, User v) {
        User a = users.get(w.owner);
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (String k : w.keys) {
            String url = server.url(k);
            imgs.add(m("urlList", m("w360", url, "w180", url, "w1440", url, "w720", url, "w1080", url), "description", w.content));
        }
        return m("authorInfo", m("authorId", String.valueOf(a.id), "authorUrl", a.url, "authorName", a.name, "pAuth", "0", "vipLevel", 0,
                        "vType", "0", "comAuth", 0, "authStatus", "0", "isFollow", follows(v, a) ? 1 : 0),
                "wallpaperId", String.valueOf(w.id), "isLike", liked(v, 0, w.id), "likeNum", likeCount(0, w.id), "addr", w.addr,
                "poiTitle", w.poiTitle, "videoId", "", "createtime", w.time, "imageList", imgs);
    }

    private Map<String, Object> wallpaperList(Req r, List<Work> all, User u) {
        Map<String, Object> c = cursor("result", all, r, 30);
        @SuppressWarnings("unchecked") List<Work> ws = (List<Work>) c.get("result");
        List<Map<String, Object>> list = ws.stream().map(w -> wallpaper(w, u)).collect(Collectors.toList());
        return m("count", all.size(), "index", c.get("index"), "imageCount", all.size(), "resultList", list, "result", list, "hasMore", c.get("hasMore"));
    }

    /** A Home2Bean section of one author's works. */
    private Map<String, Object> section(User a, List<Work> ws, User v, int sType, int from, int size) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Work w : page(ws, from, size))
            items.add(m("cardType", 1, "skipType", 0, "skipUrl", "", "userId", a.id, "followed", follows(v, a) ? 1 : 0, "title", w.title,
                    "content", w.content, "recommendDesc", "", "bgImageUrl", server.url(w.keys.get(0)), "imageList", List.of(server.url(w.keys.get(0))),
                    "imageInfo", story(w, v), "permissions", 0, "albumId", 0, "identity", 0, "payType", 0, "googlePid", "", "needPay", 0));
        return m("sId", a.id, "sName", a.name, "sType", sType, "hasMore", from * size < ws.size(), "list", items,
                "followed", follows(v, a) ? 1 : 0, "permissions", 0, "albumId", 0, "identity", 0, "banner", List.of());
    }

    private Map<String, Object> sections(Req r, User u, Predicate<Work> f, int def) {
        List<Work> all = feed(u, f);
        Map<Integer, List<Work>> by = new LinkedHashMap<>();
        for (Work w : all) by.computeIfAbsent(w.owner, k -> new ArrayList<>()).add(w);
        if (r.i("sId") > 0) {
            List<Work> ws = by.getOrDefault(r.i("sId"), List.of());
            return m("result", List.of(section(need(users.get(r.i("sId"))), ws, u, 2, r.page(), r.size(def))));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Integer a : page(new ArrayList<>(by.keySet()), r.page(), r.size(def))) out.add(section(users.get(a), by.get(a), u, 2, 1, 6));
        return m("result", out);
    }

    private Map<String, Object> subscribeBean(Album a, User u) {
        Map<String, Object> b = section(users.get(a.owner), albumImages(a, u), u, 4, 1, 6);
        boolean needPay = a.payType > 0 && (u == null || !paid(u, a));
        List<Map<String, Object>> pub = new ArrayList<>();
        for (Work w : albumImages(a, u)) if (pub.size() < 3) pub.add(m("contentType", 1, "smallUrl", server.url(w.keys.get(0)), "url", server.url(w.keys.get(0))));
        b.putAll(m("sId", a.id, "sName", a.name, "albumId", a.id, "followed", u != null && subs.contains(u.id + "/" + a.id) ? 1 : 0,
                "showTagPageType", a.tagPage, "albumName", a.name, "subNum", subCount(a), "score", 4.5, "price", String.format("%.2f", a.price / 100.0),
                "oriPrice", String.format("%.2f", a.price / 100.0), "expire", 0L, "marking", 0, "fastPay", 0, "payType", a.payType,
                "payCycle", a.payType > 0 ? 1 : 0, "googlePid", a.googlePid, "needPay", needPay ? 1 : 0, "publicize", pub, "publicizeType", 1));
        return b;
    }

    /** Section id of the subscription albums' section; the other sections' ids are author ids. */
    static final int ALBUMS_SECTION = 1;

    /** One page of the section of all subscription albums (sType 3: a grid with its "view all"). */
    private Map<String, Object> albumsSection(User u, int page, int size) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Album a : page(subAlbums(), page, size)) {
            Map<String, Object> b = subscribeBean(a, u);
            List<String> imgs = albumImages(a, u).stream().limit(3).map(w -> server.url(w.keys.get(0))).collect(Collectors.toList());
            items.add(m("albumId", a.id, "title", a.name, "imageList", imgs, "payType", a.payType, "googlePid", a.googlePid,
                    "needPay", b.get("needPay"), "followed", b.get("followed")));
        }
        return m("sId", ALBUMS_SECTION, "sName", "Subscription albums", "sType", 3, "hasMore", page * size < subAlbums().size(), "list", items);
    }

    private List<Album> subAlbums() {
        return albums.values().stream().filter(a -> a.sub).collect(Collectors.toList());
    }

    private int[] dims(String key, int w, int h) {
        byte[] b = server.objects.get(key);
        if (w <= 0 && b != null && b.length > 24 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            ByteBuffer bb = ByteBuffer.wrap(b, 16, 8);
            return new int[]{bb.getInt(), bb.getInt()};
        }
        return new int[]{w, h};
    }

    private String key(String k) {
        return k.startsWith(server.base + "/") ? k.substring(server.base.length() + 1) : k.startsWith("/") ? k.substring(1) : k;
    }

    private void requireObject(String k) {
        if (k.isEmpty() || !server.objects.containsKey(key(k))) throw new Fail(DATA_ERROR, "file not uploaded: " + k);
    }

    private void image(Work w, String k, String width, String height) {
        int[] d = dims(key(k), (int) parse(width), (int) parse(height));
        addImage(w, key(k), d[0], d[1]);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void setAlbums(Work w, User u, String albumIds) {
        for (Integer id : new ArrayList<>(w.albums)) albums.get(id).images.remove((Integer) w.id);
        w.albums.clear();
        for (String id : ids(albumIds)) {
            Album a = albums.get((int) parse(id));
            if (a != null && a.members.containsKey(u.id)) {
                w.albums.add(a.id);
                a.images.add(w.id);
            }
        }
    }

    private void follow(User me, User target, boolean on) {
        if (target == null || target.id == me.id) throw new Fail(DATA_ERROR, "no such user");
        if (on && (blocked(me, target) || blocked(target, me))) throw new Fail(REFUSED, "follow refused", true);
        Map<Integer, Long> f = follows.computeIfAbsent(me.id, k -> new HashMap<>());
        if (on && f.put(target.id, System.currentTimeMillis()) == null) event(target.id, me, 9, 0, 0, "");
        if (!on) f.remove(target.id);
    }

    private List<User> people(User v, Predicate<User> f) {
        return users.values().stream().filter(u -> !u.guest && u.state == 0 && (v == null || u.id != v.id) && !blocked(v, u) && f.test(u))
                .collect(Collectors.toList());
    }

    private Map<String, Object> persons(Req r, List<User> all, User v, int def) {
        return m("list", page(all, r.page(), r.size(def)).stream().map(u -> person(u, v)).collect(Collectors.toList()), "count", String.valueOf(all.size()));
    }

    private List<Work> byTag(User u, int tag) {
        String name = tag > 0 && tag <= CATEGORIES.length ? CATEGORIES[tag - 1] : "\u0000";
        return feed(u, w -> w.category == tag || w.content.contains("#" + name) || w.content.toLowerCase().contains("#" + name.toLowerCase()));
    }

    private int tagId(Req r) {
        int id = r.i("tagId");
        for (int i = 0; id <= 0 && i < CATEGORIES.length; i++) if (CATEGORIES[i].equalsIgnoreCase(r.s("tagName"))) id = i + 1;
        if (id <= 0 || id > CATEGORIES.length) throw new Fail(DATA_ERROR, "no such tag");
        return id;
    }

    private Map<String, Object> letter(Letter l) {
        User f = users.get(l.from);
        return m("messageId", l.id, "fromUser", String.valueOf(l.from), "toUser", String.valueOf(l.to), "targetUser", String.valueOf(l.to),
                "content", l.content, "userUrl", f.url, "type", l.type, "createtime", l.time);
    }

    private List<Letter> talk(User me, int other) {
        List<Letter> r = new ArrayList<>();
        for (Letter l : letters)
            if (!l.hidden.contains(me.id) && (l.from == me.id && l.to == other || l.to == me.id && l.from == other)) r.add(l);
        return r;
    }

    private Map<String, Object> order(User u, Album a, String pid) {
        int id = nextOrder++;
        Map<String, Object> o = m("orderId", id, "userId", u.id, "albumId", a == null ? 0 : a.id, "googlePid", pid, "paid", false);
        orders.put(id, o);
        return o;
    }

    synchronized void markPaid(int orderId) {
        Map<String, Object> o = orders.get(orderId);
        if (o != null) o.put("paid", true);
    }

    private Map<String, Object> pcAlbum(Album a, User v) {
        User o = users.get(a.owner);
        return m("payType", a.payType, "googlePid", a.googlePid, "albumStyle", a.sub ? 1 : 0, "userId", a.owner, "albumId", a.id,
                "albumUrl", albumCover(a, v), "isRlease", a.isRelease, "isLsVisable", a.lsVisible, "albumName", a.name,
                "albumUserCount", a.members.size(), "albumImageCount", albumImages(a, v).size(), "albumAuthority", a.permissions,
                "albumUserId", o.id, "albumUserName", o.name, "albumUserUrl", o.url, "isSub", v != null && subs.contains(v.id + "/" + a.id) ? 1 : 0,
                "isJoin", v != null && a.members.containsKey(v.id) ? 1 : 0, "albumUrlType", 0, "isOwner", v != null && v.id == a.owner ? 1 : 0,
                "showTagPageType", a.tagPage);
    }

    private Map<String, Object> simpleAlbum(Album a, User v) {
        return m("albumId", a.id, "createTime", a.members.get(a.owner), "permissions", a.permissions, "albumType", a.sub ? 1 : 0,
                "albumName", a.name, "albumUrl", albumCover(a, v), "albumImageCount", albumImages(a, v).size(), "albumUserCount", a.members.size());
    }

    private List<Album> albumsOf(User u) {
        List<Album> r = albums.values().stream().filter(a -> a.members.containsKey(u.id) && !a.sub).collect(Collectors.toList());
        Collections.reverse(r);
        return r;
    }

    private Map<String, Object> sts() {
        return m("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                "AccessKeySecret", UUID.randomUUID().toString().replace("-", ""), "SecurityToken", UUID.randomUUID().toString(),
                "Expiration", System.currentTimeMillis() + 3_600_000L, "endpoint", server.base, "bucket", "hk-92-social");
    }

    private void routes() {
        // session and account
        on("/v1/guest/create", r -> {
            String did = String.valueOf(r.h.getOrDefault("did", ""));
            User u = newUser(null, true);
            u.isUsed = !did.isEmpty() && !seenDevices.add(did) ? 1 : 0;
            return m("userId", (long) u.id, "token", token(u), "nickname", u.name, "isGuest", 1, "isUsed", u.isUsed);
        });
        on("/social/sms", r -> {
            String phone = phone("", r.s("phone"));
            if (!phone.matches("\\d{6,20}")) throw new Fail(100105, "phone format error");
            String code = String.format("%04d", random.nextInt(10_000));
            sms.put(phone, new String[]{code, r.s("flag"), String.valueOf(System.currentTimeMillis())});
            System.err.println("stubserver: SMS code for " + phone + " is " + code);
            return m();
        });
        on("/social/loginV2", r -> {
            String flag = r.s("flag");
            int type = r.i("loginType");
            User u;
            boolean created = false;
            if (type == 1 || type == 4 || "1".equals(flag)) {
                String phone = phone(r.s("phoneCode"), r.s("wechatId"));
                u = byPhone(phone);
                if (type == 1) {
                    if (u == null) throw new Fail(100203, "account not registered");
                    if (u.pass.isEmpty() || !u.pass.equalsIgnoreCase(r.s("pass"))) throw new Fail(100207, "wrong password");
                } else {
                    checkCode(phone, r.s("valiCode"), 300101);
                    if (u == null) {
                        u = newUser(null, false);
                        u.phone = phone;
                        u.phoneCode = r.s("phoneCode");
                        created = true;
                    }
                }
            } else {
                String id = r.s("wechatId");
                if (id.isEmpty()) throw new Fail(100203, "account empty");
                u = byThird(flag, id);
                if (u == null) {
                    u = newUser(r.s("name"), false);
                    u.third.put(flag, id);
                    if (!r.s("userUrl").isEmpty()) u.url = r.s("userUrl");
                    u.sex = r.i("sex");
                    created = true;
                }
            }
            return login(u, created);
        });
        on("/v1/guest/register", r -> {
            User g = r.me();
            String flag = r.s("flag"), union = "1".equals(flag) ? phone("", r.s("unionid")) : r.s("unionid");
            if (union.isEmpty()) throw new Fail(100203, "account empty");
            User u = "1".equals(flag) ? byPhone(union) : byThird(flag, union);
            if ("1".equals(flag) && r.s("valiCode").isEmpty() && !r.s("pass").isEmpty() && !MD5_EMPTY.equalsIgnoreCase(r.s("pass"))) { // password login
                if (u == null) throw new Fail(100203, "account not registered");
                if (u.pass.isEmpty() || !u.pass.equalsIgnoreCase(r.s("pass"))) throw new Fail(100207, "wrong password");
            } else if ("1".equals(flag)) checkCode(union, r.s("valiCode"), 300101);
            if (u != null && u != g) {
                if ("2".equals(r.s("opFlag"))) throw new Fail(100209, "bound to another account");
                return login(u, false);
            }
            boolean created = g.guest;
            g.guest = false;
            if ("1".equals(flag)) g.phone = union;
            else g.third.put(flag, union);
            if (!r.s("username").isEmpty() && created) g.name = r.s("username");
            if (!r.s("userUrl").isEmpty() && created) g.url = r.s("userUrl");
            if (!r.s("pass").isEmpty() && !MD5_EMPTY.equalsIgnoreCase(r.s("pass"))) g.pass = r.s("pass");
            return login(g, created);
        });
        on("/social/checkUser", r -> m("flag", byPhone(phone("", r.s("userCode"))) == null ? "0" : "1"));
        on("/social/checkValiCode", r -> {
            verified.add(checkCode(phone("", r.s("userCode")), r.s("valiCode"), 900014));
            return m();
        });
        on("/social/bindMobile", r -> {
            User u = r.me();
            String phone = phone("", r.s("userCode"));
            checkCode(phone, r.s("valiCode"), 300101);
            User other = byPhone(phone);
            if (other != null && other != u) throw new Fail(100209, "phone bound to another account");
            u.phone = phone;
            return m();
        });
        on("/social/checkUserIsBind", r -> {
            User u = r.me();
            return m("validateFlag", u.phone.isEmpty() ? "0" : "1", "userMobile", mask(u.phone));
        });
        on("/social/changePass", r -> {
            String phone = checkCode(phone("", r.s("phone")), r.s("valiCode"), 300101);
            User u = byPhone(phone);
            Integer byToken = tokens.get(r.s("token"));
            if (u == null && byToken != null && users.get(byToken).phone.equals(phone)) u = users.get(byToken);
            if (u == null) throw new Fail(100207, "user info error");
            u.pass = r.s("pass");
            return m();
        });
        on("/social/check/userToken", r -> {
            Integer id = tokens.get(r.s("token"));
            User u = id == null ? null : users.get(id);
            return m("flag", u != null && u.state == 0 && (r.s("userId").isEmpty() || r.s("userId").equals(String.valueOf(u.id))) ? 1 : 0);
        });
        on("/social/bindAccount", r -> {
            User u = r.me();
            String flag = r.s("flag"), account = "1".equals(flag) ? phone("", r.s("userCode")) : r.s("unionid").isEmpty() ? r.s("userCode") : r.s("unionid");
            if ("2".equals(r.s("action"))) {
                if ("1".equals(flag)) u.phone = "";
                else u.third.remove(flag);
                return m("flag", "0");
            }
            if (account.isEmpty()) throw new Fail(100203, "account empty");
            if ("1".equals(flag) && !(r.s("valiCode").isEmpty() && verified.remove(account))) checkCode(account, r.s("valiCode"), 300101);
            User other = "1".equals(flag) ? byPhone(account) : byThird(flag, account);
            if (other != null) throw new Fail(100206, "account already bound");
            if ("1".equals(flag)) u.phone = account;
            if ("1".equals(flag) && !r.s("pass").isEmpty() && !MD5_EMPTY.equalsIgnoreCase(r.s("pass"))) u.pass = r.s("pass");
            else u.third.put(flag, account);
            return m("flag", "1");
        });
        on("/social/accounts", r -> {
            User u = r.me();
            // The phone first, then every third-party type the server knows (the app reads at least four entries).
            List<Map<String, Object>> list = new ArrayList<>(List.of(
                    m("flag", u.phone.isEmpty() ? 0 : 1, "accountType", 1, "account", u.phone, "uid", String.valueOf(u.id), "name", u.name, "phoneCode", u.phoneCode)));
            for (String t : new String[]{"2", "3", "11"}) {
                list.add(m("flag", u.third.containsKey(t) ? 1 : 0, "accountType", Integer.parseInt(t), "account", u.third.getOrDefault(t, ""), "uid", String.valueOf(u.id), "name", u.name, "phoneCode", ""));
            }
            return m("list", list);
        });
        on("/userstatus/v2/changestatus", r -> {
            User u = need(users.get(r.i("userId")));
            u.state = r.i("status") == 1 ? 0 : 3;
            return m();
        });
        on("/v1/login/countryInfo", r -> {
            String[][] c = {{"CN", "China", "86"}, {"IN", "India", "91"}, {"ID", "Indonesia", "62"}, {"RU", "Russia", "7"}, {"GB", "United Kingdom", "44"}, {"US", "United States", "1"}};
            List<Map<String, Object>> all = new ArrayList<>();
            for (String[] x : c) all.add(m("countryCode", x[0], "countryName", x[1], "phoneCode", x[2]));
            return m("result", page(all, r.page(), r.size(200)));
        });
        on("/msg/push/bind", r -> {
            User u = need(users.get(r.i("userId")));
            u.pushToken = r.s("pushToken");
            return m("result", true);
        });

        // start-up config, strategy, switches
        on("/social/conf/getOnOffList", r -> {
            User u = r.opt();
            List<Map<String, Object>> sw = new ArrayList<>();
            if (!"notify".equals(r.s("settingType"))) {
                if (!"0".equals(System.getProperty("pictorial.guest", "1"))) sw.add(m("onOffType", "guest", "status", 1));
                sw.add(m("onOffType", "video", "status", 1));
                sw.add(m("onOffType", "uploadAdvance", "status", 1));
                sw.add(m("onOffType", "supportFacebookLogin", "status", 0));
            }
            for (String n : NOTIFY) sw.add(m("onOffType", n, "status", u == null ? 1 : u.notify.get(n)));
            return m("listConfig", List.of(m("configType", "creator", "ext", server.base + "/web/creator", "value", 0),
                            m("configType", "videoCutTime", "ext", "", "value", 60), m("configType", "storyCutTime", "ext", "", "value", 15)),
                    "listAbortNotify", sw, "recConfig", m("recOnOff", u == null ? 1 : u.recOnOff));
        });
        on("/social/conf/operateOnOff", r -> {
            User u = r.me();
            int v = r.i("action");
            if ("rec".equals(r.s("settingType"))) u.recOnOff = v;
            else if (Arrays.asList(NOTIFY).contains(r.s("onOffType"))) u.notify.put(r.s("onOffType"), v);
            else throw new Fail(EMPTY, "unknown switch");
            return m("currentStatus", v);
        });
        on("/registerab/v1", r -> {
            User u = r.me();
            if (u.channel == null) u.channel = System.getProperty("pictorial.ab", "c");
            return m("channel", u.channel, "isUsed", u.isUsed);
        });
        on("/v1/show/gift_action", r -> m("result", m("url", server.base + "/web/creator", "imageUrl", server.url(works.values().iterator().next().keys.get(0)),
                "homeImageUrl", "", "clickType", 2))); // the feed's gift icon: the creators' campaign page, in the in-app web view
        on("/log/use_user/v1", r -> {
            Work w = works.get(r.i("imageId"));
            if (w != null) w.views++;
            return m();
        });

        // lock-screen image pull
        Function<Req, Map<String, Object>> offer = r -> {
            User u = r.opt();
            Set<String> seen = exposed(r);
            seen.add(r.s("imageIdForRec"));
            Work like = works.get(r.i("likeId", r.i("imageIdForRec")));
            List<Work> all = feed(u, w -> w.video.isEmpty() && w.workType != -1 && !seen.contains(String.valueOf(w.id)));
            if (like != null) all.sort(Comparator.comparingInt(w -> w.category == like.category ? 0 : 1));
            return storyPage(r, all, 20, u);
        };
        on("/v2/story/offer", offer);
        on("/v2/story/rec_cache", offer);
        on("/v1/recommend/active", offer);
        on("/sys_setting/rec/v1", r -> {
            User u = r.opt();
            List<Work> ws = feed(u, w -> w.video.isEmpty() && u != null && follows.getOrDefault(u.id, Map.of()).containsKey(w.owner));
            return m("result", stories(page(ws.isEmpty() ? feed(u, w -> w.video.isEmpty()) : ws, 1, r.size(10)), u), "hasMore", false);
        });
        on("/selected/offer/v1", r -> {
            User u = r.opt();
            Set<Integer> ids = new LinkedHashSet<>();
            for (Album a : subAlbums()) if (a.payType == 0) ids.addAll(a.images);
            return storyPage(r, feed(u, w -> ids.contains(w.id) && w.video.isEmpty()), 20, u);
        });
        on("/v1/video/offer", r -> {
            User u = r.opt();
            return storyPage(r, feed(u, w -> !w.video.isEmpty()), 10, u);
        });
        on("/slideapply/album_list/v1", r -> {
            User u = r.opt();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Album a : subAlbums())
                out.add(m("albumId", a.id, "albumType", 0, "albumUrl", albumCover(a, u), "imgPath", albumCover(a, u), "albumDesc", a.desc,
                        "albumName", a.name, "used", u != null && Integer.valueOf(a.id).equals(u.wallpaperUse.get("card")) ? 1 : 0, "useProgress", 0));
            // albumType 1 (id -1): the user's own photos; the app fills it with the local pictures it imported
            out.add(m("albumId", -1, "albumType", 1, "albumName", "My photos", "used", u != null && Integer.valueOf(-1).equals(u.wallpaperUse.get("card")) ? 1 : 0, "useProgress", 0));
            return m("result", out);
        });
        on("/slideapply/v1", r -> {
            User u = r.me();
            Album a = r.i("albumId") == -1 ? null : album(r);
            if (r.i("option") == 1) {
                if (a != null && a.payType > 0 && !paid(u, a)) throw new Fail(FAILED, "album not paid");
                u.wallpaperUse.put("card", r.i("albumId"));
            } else u.wallpaperUse.remove("card");
            return m();
        });
        on("/slideapply/album_images/v1", r -> {
            User u = r.opt();
            Album a = album(r);
            if (a.payType > 0 && (u == null || !paid(u, a))) throw new Fail(FAILED, "album not paid");
            Set<String> seen = exposed(r);
            return storyPage(r, albumImages(a, u).stream().filter(w -> !seen.contains(String.valueOf(w.id))).collect(Collectors.toList()), 20, u);
        });

        // story feed and detail
        on("/v1/image/story_anchor", r -> {
            User u = r.opt();
            User a = r.s("authorId").isEmpty() ? null : user(r.s("authorId"));
            return anchored(r, feed(u, w -> a == null || w.owner == a.id), u, 15);
        });
        on("/v1/image/wallpaper_anchor", table.get("/v1/image/story_anchor"));
        on("/v1/recommend/story_related", r -> {
            User u = r.opt();
            return storyPage(r, feed(u, null), 15, u);
        });
        on("/v1/image/story", table.get("/v1/recommend/story_related"));
        on("/v2/recommend/story", table.get("/v1/recommend/story_related"));
        on("/v1/recommend/wallpaper_related", r -> {
            User u = r.opt();
            Work g = works.get(r.i("groupId"));
            int cat = r.i("typeId") > 0 ? r.i("typeId") : g == null ? 0 : g.category;
            List<Work> all = feed(u, w -> g == null || w.id != g.id);
            all.sort(Comparator.comparingInt(w -> w.category == cat ? 0 : 1));
            return storyPage(r, all, 15, u);
        });
        on("/v2/story/rec", r -> {
            User u = r.opt();
            Set<String> seen = exposed(r);
            List<String> first = ids(r.s("imageIds"));
            List<Work> all = feed(u, w -> !seen.contains(String.valueOf(w.id)) || first.contains(String.valueOf(w.id)));
            all.sort(Comparator.comparingInt(w -> first.contains(String.valueOf(w.id)) ? first.indexOf(String.valueOf(w.id)) : first.size()));
            Map<String, Object> p = storyPage(r, all, 10, u);
            @SuppressWarnings("unchecked") List<Map<String, Object>> items = (List<Map<String, Object>>) p.get("result");
            List<Album> cards = subAlbums();
            int at = r.i("cardIndex");
            if (at > 0 && at <= items.size() && !cards.isEmpty()) { // a subscription-album card (itemType 3) after the first cardIndex works
                Album a = cards.get(r.page() % cards.size());
                items.add(at, m("groupId", "-3", "itemType", 3, "list", List.of(m("albumId", a.id, "albumName", a.name, "albumDesc", a.desc,
                        "imageList", albumImages(a, u).stream().limit(4).map(w -> server.url(w.keys.get(0))).collect(Collectors.toList()),
                        "isFollow", u != null && subs.contains(u.id + "/" + a.id) ? 1 : 0))));
            }
            if (u != null && !u.closedCards.contains(2) && at > 0 && at + 1 <= items.size()) items.add(at + 1, m("groupId", "-2", "itemType", 2)); // the invitation to publish
            return p;
        });
        on("/social/imageDetail", r -> {
            User u = r.opt();
            Work w = work(r, "sGid");
            if (!visible(w, u)) throw new Fail(DATA_ERROR, "work not visible");
            w.views++;
            return story(w, u);
        });
        on("/social/imageDetail/batch", r -> {
            User u = r.opt();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : ids(r.s("groupIds"))) {
                Work w = works.get((int) parse(id));
                if (w != null && visible(w, u)) list.add(story(w, u));
            }
            return m("list", list, "imageCount", list.size());
        });
        on("/v1/pc/works", r -> {
            User u = r.opt();
            User a = need(user(r.s("authorId")));
            int t = r.i("workListType", 2);
            List<Work> all;
            if (t == 3) all = feed(u, w -> likes.contains(a.id + "/0/" + w.id));
            else if (t == 4) {
                all = new ArrayList<>();
                for (String c : collects)
                    if (c.startsWith(a.id + "/")) {
                        Work w = works.get(Integer.parseInt(c.substring(c.indexOf('/') + 1)));
                        if (w != null && visible(w, u)) all.add(0, w);
                    }
            } else all = feed(u, w -> w.owner == a.id);
            return anchored(r, all, u, 20);
        });
        on("/v1/recommend/wallpaper", r -> {
            User u = r.opt();
            List<Work> all = feed(u, w -> w.video.isEmpty());
            return m("result", page(all, r.page(), r.size(10)).stream().map(w -> wallpaper(w, u)).collect(Collectors.toList()),
                    "count", all.size());
        });
        on("/v1/story/closecard", r -> {
            if (r.p.containsKey("userId")) need(users.get(r.i("userId"))).closedCards.add(r.i("itemType"));
            return m();
        });
        on("/social/notinterested/v1", r -> {
            User u = r.me();
            hiddenFor.add(u.id + "/" + (r.s("type").equals("2") ? "user" : "work") + "/" + r.s("targetId"));
            return m();
        });
        on("/social/recomm/operation/unlike", r -> {
            User u = r.me();
            hiddenFor.add(u.id + "/" + ("tag".equals(r.s("type")) ? "tag" : "user") + "/" + r.s("targetId"));
            return m();
        });
        on("/social/unlike", r -> {
            User u = r.me();
            for (String id : ids(r.s("ids"))) {
                hiddenFor.add(u.id + "/user/" + id);
                hiddenFor.add(u.id + "/work/" + id);
            }
            return m();
        });
        on("/social/groupshow", r -> {
            r.me();
            Work w = works.get(r.i("groupId"));
            if (w != null) w.views++;
            return m("list", List.of());
        });

        // home tabs
        on("/v2/fs/typelist", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < CATEGORIES.length; i++) list.add(m("typeId", i + 1, "typeName", CATEGORIES[i], "typeModel", i == 1 ? 2 : 1)); // 2: the page has banners
            return m("list", list);
        });
        on("/v2/fs/typecontent", r -> {
            User u = r.opt();
            int t = r.i("typeId");
            if (r.i("sId") == ALBUMS_SECTION) return m("result", List.of(albumsSection(u, r.page(), r.size(5)))); // the album list's refresh and next pages
            return sections(r, u, w -> t <= 0 || w.category == t, 10);
        });
        on("/subject/list/v2", r -> sections(r, r.opt(), null, 10));
        on("/subject/list/v1", table.get("/subject/list/v2"));
        on("/subject/list/v3", table.get("/subject/list/v2"));
        on("/banner/v1", r -> {
            User u = r.opt();
            List<Map<String, Object>> list = new ArrayList<>(); // one banner per category: its newest visible work, opened in the web view
            for (int t = 1; t <= CATEGORIES.length; t++) {
                int c = t;
                feed(u, w -> w.category == c && !w.keys.isEmpty()).stream().max(Comparator.comparingLong(w -> w.time)).ifPresent(w -> list.add(m("title", w.title,
                        "content", w.content, "imageUrl", server.url(w.keys.get(0)), "skipUrl", server.base + "/share/" + w.id, "bannerName", "banner_" + w.id, "skipType", 1)));
            }
            return m("result", list);
        });
        on("/sub_album/subject/v1", r -> {
            User u = r.opt();
            List<Map<String, Object>> out = page(subAlbums(), r.page(), r.size(5)).stream().map(a -> subscribeBean(a, u)).collect(Collectors.toList());
            if (r.page() <= 1 && !out.isEmpty()) out.add(0, albumsSection(u, 1, subAlbums().size())); // all the albums first, with a "view all"
            return m("result", out);
        });

        // like, collect, share, follow, report, block
        Function<Req, Map<String, Object>> like = r -> {
            User u = r.me();
            int type = r.i("type"), target = r.i("targetId");
            int owner, gid;
            String text = "";
            if (type == 0) {
                Work w = work(r, "targetId");
                owner = w.owner;
                gid = w.id;
            } else {
                Comment c = comments.get(target);
                if (c == null) throw new Fail(DATA_ERROR, "no such comment");
                owner = c.uid;
                gid = c.gid;
                text = c.content;
            }
            String k = u.id + "/" + type + "/" + target;
            if ("1".equals(r.s("operate"))) {
                if (likes.add(k)) event(owner, u, type == 0 ? 2 : 3, gid, type == 0 ? 0 : target, text);
            } else likes.remove(k);
            return m();
        };
        on("/social/like", like);
        on("/social/like/v2", like);
        on("/v1/collect/collect", r -> {
            User u = r.me();
            List<String> gids = r.s("groupIdStr").isEmpty() ? List.of(r.s("groupId")) : ids(r.s("groupIdStr"));
            for (String g : gids) {
                Work w = works.get((int) parse(g));
                if (w == null || w.deleted) throw new Fail(DATA_ERROR, "no such work");
                if (r.i("operate") == 2) collects.remove(u.id + "/" + w.id);
                else collects.add(u.id + "/" + w.id);
            }
            return m();
        });
        on("/social/share", r -> {
            r.me();
            Work w = works.get(r.i("targetId"));
            if (w != null) w.shares++;
            return m();
        });
        on("/social/followuser", r -> {
            follow(r.me(), user(r.s("followedId")), "1".equals(r.s("operate")));
            return m();
        });
        on("/social/tags/follow", r -> {
            User u = r.me();
            int t = tagId(r);
            if ("1".equals(r.s("type"))) tagFollows.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(t);
            else tagFollows.getOrDefault(u.id, new HashSet<>()).remove(t);
            return m();
        });
        Function<Req, Map<String, Object>> report = r -> {
            User u = r.me();
            Map<String, Object> rep = new LinkedHashMap<>(r.p);
            rep.remove("token");
            rep.put("reporter", u.id);
            rep.put("time", System.currentTimeMillis());
            reports.add(rep);
            Event e = new Event(); // the notice that the report was handled (type 39), linking the reported user's page
            e.to = e.from = u.id;
            e.type = 39;
            e.gid = r.i("groupId");
            e.content = r.s("reportContent");
            e.url = server.base + "/user/" + r.s("targetUserId");
            events.add(e);
            return m();
        };
        on("/social/reportInfo", report);
        on("/social/reportImg", report);
        on("/social/pullblack", r -> {
            User u = r.me();
            User t = need(users.get(r.i("targetUserId")));
            if (r.i("option") == 1) {
                blocks.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(t.id);
                follows.getOrDefault(u.id, new HashMap<>()).remove(t.id);
                follows.getOrDefault(t.id, new HashMap<>()).remove(u.id);
            } else blocks.getOrDefault(u.id, new HashSet<>()).remove(t.id);
            return m();
        });
        on("/social/blacklist", r -> {
            User u = r.me();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Integer id : blocks.getOrDefault(u.id, Set.of())) {
                User b = users.get(id);
                list.add(m("userId", String.valueOf(b.id), "userName", b.name, "userUrl", b.url));
            }
            return m("list", list);
        });

        // comments
        on("/social/getCommentList/v2", r -> {
            User u = r.opt();
            Work w = work(r, "groupId");
            List<Comment> all = commentsOf(w.id);
            Comment top = comments.get(r.i("commentId"));
            if (top != null && all.remove(top)) all.add(0, top);
            return m("commentNum", all.size(), "comments", page(all, r.page(), r.size(20)).stream().map(c -> comment(c, u)).collect(Collectors.toList()));
        });
        on("/social/saveComment", r -> {
            User u = r.me();
            Work w = work(r, "targetId");
            if (r.s("content").trim().isEmpty()) throw new Fail(EMPTY, "content empty");
            Comment c = new Comment();
            c.id = nextComment++;
            c.gid = w.id;
            c.uid = u.id;
            c.targetUid = w.owner;
            c.content = r.s("content");
            comments.put(c.id, c);
            event(w.owner, u, 1, w.id, c.id, c.content);
            return m("resultId", String.valueOf(c.id));
        });
        on("/social/saveCommentReply", r -> {
            User u = r.me();
            Comment parent = comments.get(r.i("commentId"));
            if (parent == null || parent.commentId != 0) throw new Fail(DATA_ERROR, "no such comment");
            if (r.s("content").trim().isEmpty()) throw new Fail(EMPTY, "content empty");
            Comment c = new Comment();
            c.id = nextComment++;
            c.gid = parent.gid;
            c.uid = u.id;
            c.commentId = parent.id;
            c.type = r.i("replyType", 1);
            c.targetReplyId = r.i("targetReplyId", parent.id);
            Comment target = comments.get(c.targetReplyId);
            c.targetUid = r.i("targetUid", target == null ? parent.uid : target.uid);
            c.content = r.s("content");
            comments.put(c.id, c);
            event(c.targetUid, u, 8, c.gid, parent.id, c.content);
            return m("resultId", String.valueOf(c.id));
        });
        on("/social/getReplyList", r -> {
            User u = r.opt();
            return m("replyList", page(repliesOf(r.i("commentId")), r.page(), r.size(20)).stream().map(c -> reply(c, u)).collect(Collectors.toList()));
        });
        on("/social/delComment", r -> {
            User u = need(users.get(r.i("userId")));
            Comment c = comments.get("2".equals(r.s("flag")) ? r.i("replyId") : r.i("commentId"));
            if (c == null) throw new Fail(DATA_ERROR, "no such comment");
            Work w = works.get(c.gid);
            if (c.uid != u.id && (w == null || w.owner != u.id)) throw new Fail(FAILED, "not allowed");
            comments.remove(c.id);
            comments.values().removeIf(x -> x.commentId == c.id);
            return m();
        });

        // profile, fans, recommendations, guide
        on("/social/authorinfo", r -> {
            User u = r.opt();
            return authorInfo(need(user(r.s("authorId"))), u);
        });
        on("/social/updateUser", r -> {
            User u = r.me();
            if (r.p.containsKey("authorName")) {
                String n = r.s("authorName").trim();
                if (n.isEmpty() || n.length() > 30) throw new Fail(100231, "nickname format error");
                for (User o : users.values()) if (o != u && n.equals(o.name)) throw new Fail(100208, "nickname taken");
                u.name = n;
            }
            if (r.p.containsKey("sex")) u.sex = r.i("sex");
            if (r.p.containsKey("region")) u.region = r.s("region");
            if (!r.s("authorUrl").isEmpty()) { // a stored avatar is served from here whatever CDN host the app names
                String k = StubServer.key(r.s("authorUrl").replaceFirst("^https?://[^/]+/", ""));
                u.url = server.objects.containsKey(k) ? server.url(k) : r.s("authorUrl");
            }
            if (r.p.containsKey("authorSign")) u.sign = r.s("authorSign");
            if (r.p.containsKey("signExtra")) u.signExtra = r.p.get("signExtra");
            if (r.p.containsKey("bgImage")) u.bgImage = r.s("bgImage");
            if (r.p.containsKey("homePage")) u.homePage = r.s("homePage");
            return authorInfo(u, u);
        });
        on("/social/saveAuth", r -> {
            r.me();
            return m();
        });
        on("/social/v2/followUserList", r -> {
            User u = r.opt();
            User a = need(user(r.s("author")));
            Map<Integer, Long> f = follows.getOrDefault(a.id, Map.of());
            List<Map<String, Object>> all = following(a).stream().map(x -> fan(x, u, f.get(x.id))).collect(Collectors.toList());
            return cursor("list", all, r, 20);
        });
        on("/social/v2/fanList", r -> {
            User u = r.opt();
            User a = need(user(r.s("author")));
            List<Map<String, Object>> all = followers(a).stream().map(x -> fan(x, u, follows.get(x.id).get(a.id))).collect(Collectors.toList());
            return cursor("list", all, r, 20);
        });
        on("/social/tags/getFollowList", r -> {
            User u = r.opt();
            User a = need(user(r.s("authorId")));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Integer t : tagFollows.getOrDefault(a.id, Set.of()))
                all.add(m("tagId", String.valueOf(t), "tagName", CATEGORIES[t - 1], "tagUrl", "", "imgCount", byTag(u, t).size(),
                        "userTagRelation", u != null && tagFollows.getOrDefault(u.id, Set.of()).contains(t) ? 1 : 0));
            return m("size", all.size(), "tagFollowList", page(all, r.page(), r.size(20)));
        });
        on("/social/recomm/person", r -> {
            User u = r.opt();
            return persons(r, people(u, x -> !follows(u, x) && !feed(u, w -> w.owner == x.id).isEmpty() && (u == null || !hiddenFor.contains(u.id + "/user/" + x.id))), u, 10);
        });
        on("/social/recomm/person/withImages", r -> {
            User u = r.opt();
            return persons(r, people(u, x -> !follows(u, x) && !feed(u, w -> w.owner == x.id).isEmpty() && (u == null || !hiddenFor.contains(u.id + "/user/" + x.id))), u, 30);
        });
        on("/social/recomm/person/related", r -> {
            User u = r.opt();
            User a = need(user(r.s("authorId")));
            return persons(r, people(u, x -> x.id != a.id && !feed(u, w -> w.owner == x.id).isEmpty()), u, 10);
        });
        on("/social/recomm/newPerson", r -> {
            User u = r.opt();
            List<User> all = people(u, x -> !follows(u, x));
            Collections.reverse(all);
            return persons(r, all, u, 10);
        });
        on("/social/phone/person", r -> {
            User u = r.opt();
            return persons(r, people(u, x -> !x.phone.isEmpty()), u, 500);
        });
        on("/social/report/redUser", r -> {
            r.me();
            return m();
        });
        on("/guide/sub_list/v1", r -> {
            User u = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (User a : page(people(u, x -> !feed(u, w -> w.owner == x.id).isEmpty()), r.page(), r.size(15))) {
                List<Map<String, Object>> imgs = feed(u, w -> w.owner == a.id).stream().limit(3)
                        .map(w -> m("url", server.url(w.keys.get(0)), "bigUrl", server.url(w.keys.get(0)))).collect(Collectors.toList());
                out.add(m("userId", a.id, "userUrl", a.url, "userName", a.name, "content", a.sign, "imageList", imgs,
                        "followed", follows(u, a) ? 1 : 0, "recDesc", ""));
            }
            return m("result", out);
        });
        on("/guide/set/v1", r -> {
            User u = r.me();
            for (String id : ids(r.s("subUserIds"))) if (user(id) != null && user(id) != u) follow(u, user(id), true);
            batch(u, r.p.get("imageList"));
            return m();
        });

        // search and tags
        on("/social/search/comprehensiveSearch", r -> {
            User u = r.opt();
            String k = r.s("sKey").toLowerCase();
            List<Map<String, Object>> all = new ArrayList<>();
            if (r.i("searchType", 1) == 2) {
                for (int t = 1; t <= CATEGORIES.length; t++)
                    if (CATEGORIES[t - 1].toLowerCase().contains(k)) {
                        List<Work> ws = byTag(u, t);
                        all.add(m("targetId", String.valueOf(t), "targetName", CATEGORIES[t - 1], "targetUrl", "", "flag", "2", "type", 2,
                                "imageCount", ws.size(), "worksUrls", ws.stream().limit(3).map(w -> server.url(w.keys.get(0))).collect(Collectors.toList())));
                    }
            } else {
                for (User x : people(u, x -> x.name.toLowerCase().contains(k)))
                    all.add(m("targetId", String.valueOf(x.id), "targetName", x.name, "targetUrl", x.url, "flag", "1", "userSign", x.sign,
                            "vipLevel", "0", "type", 1, "vType", "0", "isMutual", follows(u, x) && follows(x, u) ? "1" : "0",
                            "imageCount", feed(u, w -> w.owner == x.id).size(),
                            "worksUrls", feed(u, w -> w.owner == x.id).stream().limit(3).map(w -> server.url(w.keys.get(0))).collect(Collectors.toList())));
            }
            return m("list", page(all, r.page(), r.size(20)));
        });
        on("/social/search/user", r -> {
            User u = r.opt();
            String k = r.s("sKey").toLowerCase();
            return persons(r, people(u, x -> x.name.toLowerCase().contains(k) || String.valueOf(x.id).equals(k)), u, 20);
        });
        on("/social/search/user/hot", r -> {
            List<User> all = people(null, x -> true);
            all.sort(Comparator.comparingInt(x -> -followers(x).size()));
            return persons(r, all, null, 12);
        });
        on("/social/recomm/tags/history", r -> {
            User u = r.opt();
            List<Map<String, Object>> all = new ArrayList<>();
            for (int t = 1; t <= CATEGORIES.length; t++)
                all.add(m("tagId", String.valueOf(t), "tagUrl", "", "tagName", CATEGORIES[t - 1], "imgCount", byTag(u, t).size()));
            return m("count", String.valueOf(all.size()), "list", all);
        });
        on("/social/tagsInfo", r -> {
            User u = r.opt();
            int t = tagId(r);
            List<Work> ws = byTag(u, t);
            return m("tagId", String.valueOf(t), "tagName", CATEGORIES[t - 1], "tagUrl", "", "imgCount", ws.size(),
                    "userTagRelation", u != null && tagFollows.getOrDefault(u.id, Set.of()).contains(t) ? 1 : 0,
                    "list", stories(page(ws, r.page(), r.size(20)), u), "shareUrl", server.base + "/tag/" + t);
        });

        // messages
        on("/social/messageList/v3", r -> {
            User u = r.me();
            List<Map<String, Object>> all = new ArrayList<>();
            if (r.i("msgType") == 2) { // news of the people I follow: their posts (type 30), newest first
                Map<Integer, Long> mine = follows.getOrDefault(u.id, Map.of());
                List<Work> ws = new ArrayList<>(works.values());
                ws.sort(Comparator.comparingLong(w -> -w.time));
                for (Work w : ws) {
                    User f = users.get(w.owner);
                    if (w.deleted || !mine.containsKey(w.owner) || blocked(u, f)) continue;
                    all.add(m("type", 30, "groupId", String.valueOf(w.id), "targetId", String.valueOf(w.id), "userList", List.of(), "content", w.content,
                            "groupList", List.of(m("groupId", String.valueOf(w.id), "smallUrl", server.url(w.keys.get(0)), "groupContent", w.content, "contentExtra", w.extra)),
                            "msgtime", w.time / 1000, "followUserId", String.valueOf(f.id), "followUserName", f.name, "followUserUrl", f.url,
                            "fromId", String.valueOf(f.id), "owerId", String.valueOf(u.id), "count", 1, "reportTime", 0L, "reportClickUrl", ""));
                }
                for (Map.Entry<Integer, Long> e : mine.entrySet()) // whom they followed (type 32)
                    for (Map.Entry<Integer, Long> x : follows.getOrDefault(e.getKey(), Map.of()).entrySet()) {
                        User f = users.get(e.getKey()), t = users.get(x.getKey());
                        if (t.id != u.id && !blocked(u, f) && !blocked(u, t)) all.add(m("type", 32, "userList", List.of(m("userId", String.valueOf(t.id), "userName", t.name, "userUrl", t.url)),
                                "msgtime", x.getValue() / 1000, "followUserId", String.valueOf(f.id), "followUserName", f.name, "followUserUrl", f.url, "count", 1, "content", ""));
                    }
                all.sort(Comparator.comparingLong(x -> -((Number) x.get("msgtime")).longValue()));
                return m("list", page(all, r.page(), r.size(20)));
            }
            for (int i = events.size() - 1; i >= 0; i--) {
                Event e = events.get(i);
                if (e.to != u.id || blocked(u, users.get(e.from))) continue;
                User f = users.get(e.from);
                Work w = works.get(e.gid);
                List<Map<String, Object>> groups = w == null || w.deleted ? List.of()
                        : List.of(m("groupId", String.valueOf(w.id), "smallUrl", server.url(w.keys.get(0)), "groupContent", w.content, "contentExtra", w.extra));
                all.add(m("commentId", e.commentId == 0 ? "" : String.valueOf(e.commentId), "targetId", String.valueOf(e.gid),
                        "groupId", String.valueOf(e.gid), "type", e.type, "userList", List.of(m("userId", String.valueOf(f.id), "userName", f.name, "userUrl", f.url)),
                        "groupList", groups, "content", e.content, "msgtime", e.time / 1000, "followUserId", String.valueOf(f.id), "followUserName", f.name,
                        "followUserUrl", f.url, "fromId", String.valueOf(f.id), "owerId", String.valueOf(u.id), "count", 1,
                        "reportTime", e.type == 39 ? e.time / 1000 : 0L, "reportClickUrl", e.url));
            }
            return m("list", page(all, r.page(), r.size(20)));
        });
        on("/social/im/notReadMsgCount", r -> {
            User u = r.me();
            return m("count", (int) letters.stream().filter(l -> l.to == u.id && !l.read && !l.hidden.contains(u.id)).count());
        });

        // private letters
        on("/social/im/sessionList", r -> {
            User u = r.me();
            Map<Integer, List<Letter>> by = new LinkedHashMap<>();
            for (Letter l : letters)
                if (!l.hidden.contains(u.id) && (l.from == u.id || l.to == u.id)) by.computeIfAbsent(l.from == u.id ? l.to : l.from, k -> new ArrayList<>()).add(l);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<Integer, List<Letter>> e : by.entrySet()) {
                Letter last = e.getValue().get(e.getValue().size() - 1);
                long unread = e.getValue().stream().filter(l -> l.to == u.id && !l.read).count();
                User o = users.get(e.getKey());
                out.add(m("updatetime", last.time, "notReadMsgCount", unread, "showRedPoint", unread > 0, "latestMessage", last.content,
                        "toUser", String.valueOf(o.id), "targetUser", String.valueOf(o.id), "fromUser", String.valueOf(u.id), "userName", o.name, "url", o.url));
            }
            out.sort(Comparator.comparingLong(x -> -(Long) x.get("updatetime")));
            return m("sessionList", out);
        });
        on("/social/im/getMsgDetail", r -> {
            User u = r.me();
            List<Letter> all = talk(u, r.i("toUser"));
            long anchor = (long) parse(r.s("messageId"));
            List<Letter> sel = new ArrayList<>();
            if (r.i("action") == 0 || anchor <= 0) { // no anchor: the newest page
                for (Letter l : all) if (anchor <= 0 || l.id < anchor) sel.add(l);
                sel = sel.subList(Math.max(0, sel.size() - r.size(20)), sel.size());
            } else for (Letter l : all) if (l.id > anchor && sel.size() < r.size(20)) sel.add(l);
            for (Letter l : sel) if (l.to == u.id) l.read = true;
            return m("list", sel.stream().map(this::letter).collect(Collectors.toList()));
        });
        on("/social/im/sendMsg", r -> {
            User u = r.me();
            User t = need(users.get(r.i("toUser")));
            if (blocked(t, u) || blocked(u, t)) throw new Fail(REFUSED, "message refused");
            if (r.s("content").isEmpty()) throw new Fail(EMPTY, "content empty");
            Letter l = new Letter();
            l.id = nextLetter++;
            l.from = u.id;
            l.to = t.id;
            l.type = r.i("type", 10);
            l.content = r.s("content");
            letters.add(l);
            long since = (long) parse(r.s("messageId"));
            return m("list", talk(u, t.id).stream().filter(x -> x.id > since).map(this::letter).collect(Collectors.toList()));
        });
        on("/social/im/delSession", r -> {
            User u = r.me();
            for (Letter l : talk(u, r.i("toUser") == u.id ? r.i("fromUser") : r.i("toUser"))) l.hidden.add(u.id);
            return m();
        });

        // publish, edit, delete, lock magazine; uploads
        on("/social/authFileToken", r -> {
            r.me();
            return sts();
        });
        on("/social/authFileToken/readonly", r -> sts());
        on("/social/upload/advance", r -> {
            requireObject(r.s("FileName"));
            return m();
        });
        on("/v1/release", r -> {
            User u = r.me();
            boolean video = "true".equals(r.s("isVideo")) || "1".equals(r.s("isVideo"));
            requireObject(r.s("coverFileName"));
            if (video) requireObject(r.s("coverVideoUrl"));
            Work w = newWork(u, "", r.s("content"));
            image(w, r.s("coverFileName"), r.s("coverW"), r.s("coverH"));
            if (r.p.get("list") instanceof List)
                for (Object o : (List<?>) r.p.get("list"))
                    if (o instanceof Map) {
                        Map<?, ?> c = (Map<?, ?>) o;
                        String k = String.valueOf(c.get("fileName"));
                        if (server.objects.containsKey(key(k))) image(w, k, String.valueOf(c.get("fileW")), String.valueOf(c.get("fileH")));
                    }
            if (video) w.video = key(r.s("coverVideoUrl"));
            w.extra = r.p.get("contentExtra");
            w.addr = r.s("addr");
            w.poiTitle = r.s("poiTitle");
            w.lanlon = r.s("lanlon");
            for (String k : List.of("cameraInfo", "ev", "focalLength", "aperture", "shutter", "iso", "shootTime")) w.shot.put(k, r.s(k));
            w.authority = r.i("authority");
            w.workType = r.i("workType");
            for (int t = 1; t <= CATEGORIES.length; t++) if (w.content.toLowerCase().contains("#" + CATEGORIES[t - 1].toLowerCase())) w.category = t;
            setAlbums(w, u, r.s("albumIds"));
            mentions(w.extra, u, w.id, w.content);
            return m("groupId", String.valueOf(w.id));
        });
        on("/wallpaper/update", r -> {
            User u = r.me();
            Work w = work(r, "groupId");
            if (w.owner != u.id) throw new Fail(FAILED, "not your work");
            if (r.p.containsKey("content")) w.content = r.s("content");
            if (r.p.containsKey("authority")) w.authority = r.i("authority");
            if (r.p.containsKey("addr")) w.addr = r.s("addr");
            if (r.p.containsKey("poiTitle")) w.poiTitle = r.s("poiTitle");
            if (r.p.containsKey("lanlon")) w.lanlon = r.s("lanlon");
            if (r.p.containsKey("albumIds")) setAlbums(w, u, r.s("albumIds"));
            return m();
        });
        on("/social/deleteImg", r -> {
            User u = r.me();
            Work w = work(r, "groupId");
            if (w.owner != u.id) throw new Fail(FAILED, "not your work");
            w.deleted = true;
            return m();
        });
        on("/wallpaper/releaseWallpaper", r -> {
            User u = r.me();
            Work w = newWork(u, "", "");
            if (r.p.get("wallpaperList") instanceof List)
                for (Object o : (List<?>) r.p.get("wallpaperList"))
                    if (o instanceof Map) {
                        String k = String.valueOf(((Map<?, ?>) o).get("imagePath"));
                        requireObject(k);
                        image(w, k, "0", "0");
                        if (w.content.isEmpty()) w.content = java.util.Objects.toString(((Map<?, ?>) o).get("description"), "");
                    }
            if (w.keys.isEmpty()) {
                works.remove(w.id);
                throw new Fail(EMPTY, "no wallpaper");
            }
            w.addr = r.s("addr");
            w.poiTitle = r.s("poiTitle");
            return m("wallpaperInfo", wallpaper(w, u));
        });
        on("/release_batch/v1", r -> {
            User u = r.me();
            if (batch(u, r.p.get("imageList")) == 0) throw new Fail(EMPTY, "no images");
            return m();
        });
        on("/v1/confirm_hold", r -> {
            User u = need(users.get(r.i("userId")));
            if (r.s("imagePath").isEmpty()) throw new Fail(EMPTY, "imagePath empty");
            lockHold.put(u.id, r.s("imagePath")); // the wallpaper's path on the device
            return m();
        });
        on("/v1/delete_hold", r -> {
            User u = need(users.get(r.i("userId")));
            if (lockHold.remove(u.id) == null) throw new Fail(DATA_ERROR, "nothing held");
            return m();
        });

        // albums
        on("/v1/album/create", r -> {
            User u = r.me();
            String name = r.s("albumName").trim();
            if (name.isEmpty()) throw new Fail(EMPTY, "album name empty");
            for (Album a : albumsOf(u)) if (a.owner == u.id && a.name.equals(name)) return albumInfo(a, u);
            return albumInfo(newAlbum(u, name, r.i("permissions")), u);
        });
        on("/v1/album/join", r -> {
            User u = r.me();
            Album a = album(r);
            if (a.sub) throw new Fail(FAILED, "not a shared album");
            a.members.putIfAbsent(u.id, System.currentTimeMillis());
            return m();
        });
        on("/v1/album/code_gen", r -> {
            User u = r.me();
            Album a = album(r);
            if (!a.members.containsKey(u.id)) throw new Fail(FAILED, "not a member");
            if (a.code == null) a.code = String.format("%08d", random.nextInt(100_000_000));
            return m("albumCode", a.code, "albumTemplate", u.name + " invites you to the album \"" + a.name + "\": code " + a.code);
        });
        on("/v1/album/code_info", r -> {
            User u = r.me();
            for (Album a : albums.values()) if (a.code != null && a.code.equals(r.s("albumCode").trim())) return albumInfo(a, u);
            throw new Fail(DATA_ERROR, "no album for this code");
        });
        on("/v1/album/album_list", r -> {
            User u = r.me();
            return m("result", page(albumsOf(u), r.page(), r.size(10)).stream().map(a -> albumInfo(a, u)).collect(Collectors.toList()));
        });
        on("/v1/album/album_detail", r -> albumInfo(album(r), r.opt()));
        on("/v3/album/album_detail", table.get("/v1/album/album_detail"));
        on("/v2/album/album_detail", r -> {
            User u = r.opt();
            Album a = album(r);
            Map<String, Object> i = albumInfo(a, u);
            return m("albumName", a.name, "albumDesc", a.desc, "bgColor", "#335577", "updateDesc", albumImages(a, u).size() + " images",
                    "followed", i.get("followed"), "rangeFlag", a.rangeFlag, "identity", i.get("identity"), "skipDesc", "", "albumId", String.valueOf(a.id));
        });
        Function<Req, Map<String, Object>> images = r -> {
            User u = r.opt();
            List<Map<String, Object>> list = stories(page(albumImages(album(r), u), r.page(), r.size(20)), u);
            for (Map<String, Object> s : list) s.put("isSelected", false);
            return m("result", list);
        };
        on("/v1/album/image_list", images);
        on("/v2/album/image_list", images);
        on("/v1/album/image_rm", r -> {
            User u = r.me();
            Album a = album(r);
            Work w = work(r, "groupId");
            if (a.owner != u.id && w.owner != u.id) throw new Fail(FAILED, "not allowed");
            a.images.remove((Integer) w.id);
            w.albums.remove(a.id);
            return m();
        });
        on("/v1/album/member_list", r -> {
            r.me();
            Album a = album(r);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Integer id : a.members.keySet()) {
                User x = users.get(id);
                all.add(m("userId", x.id, "userName", x.name, "userUrl", x.url, "userSign", x.sign, "isOwner", id == a.owner ? 1 : 0));
            }
            return m("result", page(all, r.page(), r.size(20)));
        });
        on("/v1/album/member_rm", r -> {
            User u = r.me();
            Album a = album(r);
            int who = r.i("memberId", u.id);
            if (who == a.owner && u.id == a.owner && a.members.size() <= 1) { // the owner alone leaves: the album is deleted
                albums.remove(a.id);
                for (Work w : works.values()) w.albums.remove(a.id);
                return m();
            }
            if (who == a.owner || (u.id != a.owner && who != u.id)) throw new Fail(FAILED, "not allowed");
            if (a.members.remove(who) == null) throw new Fail(DATA_ERROR, "not a member");
            return m();
        });
        on("/v1/album/setting", r -> {
            User u = r.me();
            Album a = album(r);
            if (a.owner != u.id) throw new Fail(FAILED, "not the owner");
            if (r.p.containsKey("albumName")) {
                if (r.s("albumName").trim().isEmpty()) throw new Fail(EMPTY, "album name empty");
                a.name = r.s("albumName").trim();
            }
            if (r.p.containsKey("lsVisible")) a.lsVisible = r.i("lsVisible");
            if (r.p.containsKey("isRelease")) a.isRelease = r.i("isRelease");
            if (r.p.containsKey("permissions")) a.permissions = r.i("permissions");
            if (r.p.containsKey("rangeFlag")) a.rangeFlag = r.i("rangeFlag");
            if (r.p.containsKey("orderFlag")) a.orderFlag = r.i("orderFlag");
            return m();
        });
        on("/v1/pc/albumlist", r -> {
            User u = r.opt();
            User a = need(user(r.s("authorId")));
            int t = r.i("type", 1);
            List<Album> all = new ArrayList<>();
            for (Album al : albums.values()) {
                boolean mine = al.owner == a.id && !al.sub, joined = al.owner != a.id && al.members.containsKey(a.id), sub = subs.contains(a.id + "/" + al.id);
                if (t == 6 ? mine : t == 3 ? joined : mine || joined || sub) all.add(0, al);
            }
            return m("userId", a.id, "result", page(all, r.page(), r.size(30)).stream().map(x -> pcAlbum(x, u)).collect(Collectors.toList()));
        });
        on("/wallpaper/preset_alist/v1", r -> {
            User u = r.me();
            return m("result", page(albumsOf(u), r.page(), r.size(10)).stream().map(a -> simpleAlbum(a, u)).collect(Collectors.toList()));
        });
        on("/wallpaper/preset_imagealbums/v1", r -> {
            User u = r.me();
            int gid = r.i("imageGroupId");
            return m("result", albumsOf(u).stream().filter(a -> a.images.contains(gid)).map(a -> simpleAlbum(a, u)).collect(Collectors.toList()));
        });
        on("/wallpaper/preset_query/v1", r -> {
            User u = r.me();
            return m("result", u.wallpaperUse.getOrDefault("image/" + r.i("imageGroupId"), 0));
        });
        on("/wallpaper/set/v1", r -> {
            User u = r.me();
            Work w = work(r, "imageGroupId");
            Album a = albums.get(r.i("albumId"));
            if (a != null) {
                if (!a.members.containsKey(u.id)) throw new Fail(FAILED, "not a member");
                if (!a.images.contains(w.id)) a.images.add(w.id);
                w.albums.add(a.id);
            }
            u.wallpaperUse.put("image/" + w.id, Math.max(1, r.i("type", 1)));
            return m();
        });

        // subscription albums and payment (orders stay unpaid unless StubServer.markPaid is called)
        on("/album/album_rec/v1", r -> {
            User u = r.opt();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Album a : subAlbums())
                if (a.id != r.i("albumId"))
                    out.add(m("albumId", a.id, "albumName", a.name, "coverList", albumImages(a, u).stream().limit(3).map(w -> server.url(w.keys.get(0))).collect(Collectors.toList()),
                            "score", 4.5, "payType", a.payType));
            return m("result", out);
        });
        on("/album/subscribe/v1", r -> {
            User u = r.me();
            Album a = album(r);
            if ("2".equals(r.s("operate"))) subs.remove(u.id + "/" + a.id);
            else {
                if (a.payType > 0 && !paid(u, a)) throw new Fail(FAILED, "album not paid");
                subs.add(u.id + "/" + a.id);
                if (a.rangeFlag != r.i("rangeFlag") && r.p.containsKey("rangeFlag") && a.owner == u.id) a.rangeFlag = r.i("rangeFlag");
            }
            return m();
        });
        on("/sub_album/subscribe_status/v1", r -> {
            User u = r.me();
            return m("result", subs.contains(u.id + "/" + album(r).id) ? 1 : 0);
        });
        on("/sub_album/album_detail/v1", r -> {
            User u = r.opt();
            Album a = album(r);
            Map<String, Object> b = subscribeBean(a, u);
            List<Work> ws = albumImages(a, u); // with tagIds: the images of those tags (categories) only
            List<String> tagIds = r.p.get("tagIds") instanceof List ? ids(String.join(",", ((List<?>) r.p.get("tagIds")).stream().map(String::valueOf).collect(Collectors.toList()))) : List.of();
            if (!tagIds.isEmpty()) {
                ws.removeIf(w -> !tagIds.contains(String.valueOf(w.category)));
                b.put("publicize", ws.stream().limit(3).map(w -> m("contentType", 1, "smallUrl", server.url(w.keys.get(0)), "url", server.url(w.keys.get(0)))).collect(Collectors.toList()));
            }
            List<Map<String, Object>> cs = new ArrayList<>();
            for (Work w : ws)
                for (Comment c : commentsOf(w.id)) if (cs.size() < 3) cs.add(m("comment", c.content, "userName", users.get(c.uid).name, "userCover", users.get(c.uid).url));
            String[] ad = System.getProperty("pictorial.rewardad", "").split(":"); // a rewarded-ad offer on paid albums: "adType:adId:num"
            return m("result", m("imgDesc", a.notes.stream().map(server::url).collect(Collectors.toList()), "oriPrice", b.get("oriPrice"), "price", b.get("price"), "albumId", String.valueOf(a.id),
                    "albumName", a.name, "publicize", b.get("publicize"), "googlePid", a.googlePid,
                    "adConfig", ad.length == 3 && a.payType > 0 ? m("adType", ad[0], "adId", ad[1], "num", (int) parse(ad[2])) : null,
                    "features", List.of(m("sign", "images", "desc", ws.size() + " images")), "subNum", subCount(a), "expire", 0L,
                    "rangeFlag", a.rangeFlag, "albumDesc", a.desc, "skipDesc", "", "skipDs", "", "identity", albumInfo(a, u).get("identity"),
                    "payType", a.payType, "updateDs", "", "updateDesc", "", "payCycle", b.get("payCycle"), "comments", cs, "marking", 0,
                    "needPay", b.get("needPay"), "score", 4.5, "followed", Integer.valueOf(1).equals(b.get("followed")) ? 1 : 2 /* 2: not subscribed */, "bgColor", "#335577", "showTagPageType", a.tagPage,
                    "bgImgUrl", albumCover(a, u)));
        });
        on("/sub_album/tag_select/v1", r -> {
            User u = r.me();
            Album a = album(r);
            Set<Integer> cats = new LinkedHashSet<>();
            for (Work w : albumImages(a, u)) if (w.category > 0) cats.add(w.category);
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Integer t : cats) tags.add(m("tagName", CATEGORIES[t - 1], "tagDesc", albumImages(a, u).stream().filter(w -> w.category == t).count() + " images", "tagUrl", "", "tagId", t));
            List<Integer> sel = new ArrayList<>(tagFollows.getOrDefault(u.id, Set.of()));
            sel.retainAll(cats);
            return m("result", m("title", a.name, "descs", a.desc, "bgUrl", albumCover(a, u), "bgUrl2", albumCover(a, u), "tags", tags, "selectTagId", sel));
        });
        on("/google_pay/create", r -> {
            User u = need(users.get(r.i("userId")));
            Album a = albums.get(r.i("productId")); // the app sends the album id as productId
            Map<String, Object> o = order(u, a, a == null ? "" : a.googlePid);
            return m("orderId", o.get("orderId"), "googlePid", o.get("googlePid"));
        });
        on("/top_on/init/v1", r -> {
            User u = r.me();
            Album a = album(r);
            Map<String, Object> o = order(u, a, a.googlePid);
            return m("result", m("url", server.base + "/pay/" + o.get("orderId"), "googlePid", a.googlePid, "orderId", String.valueOf(o.get("orderId"))));
        });
        on("/top_on/pay_result/v1", r -> {
            r.me();
            Map<String, Object> o = orders.get(r.i("orderNumber"));
            if (o == null) throw new Fail(DATA_ERROR, "no such order");
            boolean paid = Boolean.TRUE.equals(o.get("paid"));
            if (!paid) throw new Fail(FAILED, "order not paid");
            return m("result", m("orderId", String.valueOf(o.get("orderId")), "payStatus", 1));
        });

        // cloud wallpaper settings
        on("/wallpaper/v2/getList", r -> {
            User u = r.me();
            Map<Integer, Long> f = follows.getOrDefault(u.id, Map.of());
            List<Work> coll = new ArrayList<>();
            for (String c : collects) if (c.startsWith(u.id + "/")) coll.add(0, works.get(Integer.parseInt(c.substring(c.indexOf('/') + 1))));
            coll.removeIf(w -> !visible(w, u));
            return m("subscribeWallpaperIndex", 0L, "subscribeWallpaperIsUsed", u.wallpaperUse.getOrDefault("subscribe", 0),
                    "subscribeWallpaperList", following(u).stream().map(x -> fan(x, u, f.get(x.id))).collect(Collectors.toList()),
                    "albumIsUsed", u.wallpaperUse.getOrDefault("album", 0), "albumList", albumsOf(u).stream().map(a -> albumInfo(a, u)).collect(Collectors.toList()),
                    "wallpaperIsUsed", u.wallpaperUse.getOrDefault("wallpaper", 0), "wallpaperList", stories(feed(u, w -> w.owner == u.id), u),
                    "collectWallpaperIsUsed", u.wallpaperUse.getOrDefault("collect", 0), "collectWallpaperList", stories(coll, u),
                    "followWallpaperIsUsed", u.wallpaperUse.getOrDefault("follow", 0), "followWallpaperList", following(u).stream().map(x -> person(x, u)).collect(Collectors.toList()),
                    "choicerWallpaperIsUsed", u.wallpaperUse.getOrDefault("choicer", 0));
        });
        on("/wallpaper/useWallpaper", r -> {
            User u = r.me();
            String[] names = {"wallpaper", "collect", "follow", "album", "subscribe", "choicer"};
            int t = r.i("authorId");
            u.wallpaperUse.put(t >= 1 && t <= names.length ? names[t - 1] : "type" + t, r.i("option"));
            return m();
        });
        on("/wallpaper/list/newest", r -> {
            User u = r.opt();
            return wallpaperList(r, feed(u, w -> w.video.isEmpty()), u);
        });
        on("/wallpaper/list/myselves", r -> {
            User u = r.opt();
            User a = need(user(r.s("authorId")));
            return wallpaperList(r, feed(u, w -> w.owner == a.id), u);
        });
        on("/v1/follow_wall/modify", r -> {
            User u = r.me();
            need(user(r.s("followed")));
            u.wallpaperUse.put("follow/" + r.s("followed"), r.i("type"));
            return m();
        });
        Function<Req, Map<String, Object>> followWall = r -> {
            User u = r.me();
            return m("result", following(u).stream().filter(x -> u.wallpaperUse.getOrDefault("follow/" + x.id, 0) > 0 || !r.p.containsKey("filter"))
                    .map(x -> person(x, u)).collect(Collectors.toList()));
        };
        on("/v1/follow_wall/userlist", followWall);
        on("/v1/follow_wall/query", followWall);
        on("/v1/recommend/passive", table.get("/sys_setting/rec/v1"));
        on("/wallpaper/getList", r -> {
            User u = r.me();
            List<Work> mine = feed(u, w -> w.owner == u.id), liked = feed(u, w -> likes.contains(u.id + "/0/" + w.id));
            return m("myWallpaperIsUsed", u.wallpaperUse.getOrDefault("wallpaper", 0), "myWallpaperUrl", mine.isEmpty() ? "" : server.url(mine.get(0).keys.get(0)),
                    "likeWallpaperIsUsed", u.wallpaperUse.getOrDefault("collect", 0), "likeWallpaperUrl", liked.isEmpty() ? "" : server.url(liked.get(0).keys.get(0)),
                    "followList", following(u).stream().map(x -> {
                        List<Work> ws = feed(u, w -> w.owner == x.id);
                        return m("userId", x.id, "nickName", x.name, "sign", x.sign, "wallpaperUrl", ws.isEmpty() ? "" : server.url(ws.get(0).keys.get(0)),
                                "isUsed", u.wallpaperUse.getOrDefault("follow/" + x.id, 0));
                    }).collect(Collectors.toList()));
        });
        on("/wallpaper/wallpaperConfig", r -> {
            User u = r.me();
            if (r.p.containsKey("setupAs")) u.wallpaperUse.put("setupAs", r.i("setupAs"));
            if (r.p.containsKey("changeTime")) u.wallpaperUse.put("changeTime", r.i("changeTime"));
            return m("setupAs", u.wallpaperUse.getOrDefault("setupAs", 0), "changeTime", u.wallpaperUse.getOrDefault("changeTime", 0));
        });
        on("/wallpaper/v2/queryImage", r -> {
            User u = r.me();
            return storyPage(r, feed(u, w -> u.wallpaperUse.getOrDefault("image/" + w.id, 0) > 0), 20, u);
        });

        // ads: slots come from the setting "pictorial.adslots" ("index:type:adId,..."); no ad network here
        on("/ad/v1/config", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String s : ids(System.getProperty("pictorial.adslots", ""))) {
                String[] f = s.split(":");
                if (f.length == 3) out.add(m("index", (int) parse(f[0]), "isFullClick", 0, "type", (int) parse(f[1]), "adId", f[2]));
            }
            return m("result", out);
        });
        // the "AppNext" ads: cnt apps of the inventory in turn, for a user and an advertising id; their tracking URLs are GET pages (page())
        on("/ad/anlist", r -> {
            if (r.s("userId").isEmpty() || r.s("gid").isEmpty()) throw new Fail(DATA_ERROR, "userId and gid needed");
            List<Map<String, Object>> out = new ArrayList<>();
            for (int k = 0; k < Math.max(1, r.i("cnt", 1)); k++) {
                int n = adServed++ % AD_APPS.length;
                String[] a = AD_APPS[n];
                String icon = "img/ad/" + n + "_icon.png", wide = "img/ad/" + n + ".png", track = "/" + n + "/" + r.s("userId");
                server.objects.computeIfAbsent(icon, x -> png(96, 96, 0x00897b + n * 0x300000));
                server.objects.computeIfAbsent(wide, x -> png(480, 270, 0x00695c + n * 0x300000));
                out.add(m("title", a[0], "desc", a[1], "storeRating", a[2], "buttonText", "Install", "urlImg", server.url(icon),
                        "urlImgWide", server.url(wide), "urlImp", server.base + "/ad/imp" + track, "urlApp", server.base + "/ad/click" + track,
                        "market_url", "market://details?id=" + a[3]));
            }
            return m("apps", out);
        });

        // language packs: objects stored under lang/<code>.json (version = upload count)
        on("/v1/config/language_url", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            if (r.p.get("languageList") instanceof List)
                for (Object o : (List<?>) r.p.get("languageList"))
                    if (o instanceof Map) {
                        String code = String.valueOf(((Map<?, ?>) o).get("languageCode"));
                        String k = "lang/" + code + ".json";
                        int have = (int) parse(String.valueOf(((Map<?, ?>) o).get("version")));
                        int version = server.objects.containsKey(k) ? Math.abs(StubServer.md5(server.objects.get(k)).hashCode() % 100000) + 1 : 0;
                        if (version > 0 && version != have) out.add(m("url", server.url(k), "languageCode", code, "version", version));
                    }
            return m("result", out);
        });

        // legacy absolute-URL endpoints (bodies pre-wrapped, no token)
        on("/v1/ls/followuser", r -> {
            User u = users.get(r.i("userId"));
            if (u == null) throw new Fail(100202, "token lost");
            follow(u, user(r.s("followedId")), "1".equals(r.s("operate")));
            return m();
        });
        on("/v1/ls/subscribeUser", r -> {
            User u = users.get(r.i("fromUid"));
            if (u == null) throw new Fail(100202, "token lost");
            follow(u, user(r.s("targetUid")), !"0".equals(r.s("option")));
            return m();
        });
        on("/realme/v2/pullimagesub", r -> {
            User u = users.get(r.i("userId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Work w : page(feed(u, x -> x.video.isEmpty()), r.page(), r.size(20))) {
                Map<String, Object> s = story(w, u);
                User a = users.get(w.owner);
                out.add(m("clickUrl", "", "imageId", s.get("groupId"), "deepLink", "", "title", w.title, "content", w.content, "url", s.get("url"),
                        "author", a.name, "fileSize", s.get("fileSize"), "md5", s.get("md5"), "resid", s.get("groupId"),
                        "extend", m("userName", a.name, "userUrl", a.url, "userH5", "", "userDeeplink", "", "userId", String.valueOf(a.id),
                                "subscribeStatus", follows(u, a) ? 1 : 0, "contentLinkArray", List.of()),
                        "subTitle", "", "fileType", 1, "recommendDesc", "", "showStartTime", 0L, "showEndTime", 0L, "clickType", 2));
            }
            return m("list", out);
        });
    }

    /** Creates one work per LittleUploadBean of a batch (lock magazine, guide); returns how many. */
    private int batch(User u, Object list) {
        int n = 0;
        if (!(list instanceof List)) return 0;
        for (Object o : (List<?>) list) {
            if (!(o instanceof Map)) continue;
            Map<?, ?> b = (Map<?, ?>) o;
            String k = String.valueOf(b.get("coverFileName"));
            requireObject(k);
            Work w = newWork(u, "", "");
            image(w, k, String.valueOf(b.get("coverW")), String.valueOf(b.get("coverH")));
            w.workType = (int) parse(String.valueOf(b.get("workType")));
            w.addr = b.get("addr") == null ? "" : String.valueOf(b.get("addr"));
            w.poiTitle = b.get("poiTitle") == null ? "" : String.valueOf(b.get("poiTitle"));
            w.lanlon = b.get("lanlon") == null ? "" : String.valueOf(b.get("lanlon"));
            n++;
        }
        return n;
    }
}
