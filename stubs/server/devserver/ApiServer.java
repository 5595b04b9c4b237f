/*
 * Stand-in for the app's API server (not the real backend): a small in-memory replacement that
 * answers every path ApiService calls, under /api/ on 127.0.0.1:<port> (18089 in api_root), with
 * JSON that Gson maps onto the app's enty classes. It keeps users, talks, channels and messages,
 * reports, dismiss lists, reservations and purchases, captcha answers and SMS codes in memory and
 * computes every answer from that state. What a real server would send elsewhere (SMS codes, FCM
 * pushes to a message's receiver) goes into the outbox for a test or the launcher to deliver.
 * Uploaded files are served back under /uploads/<kind>/<name>, the web pages that strings.xml
 * names under /pages/<name>.html.
 */
package devserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class ApiServer {
    public static final int DEFAULT_PORT = 18089;
    /** The developer's account: support/send messages go to it. */
    public static final String SUPPORT_UID = "U000000";

    // ---- Settings a test may change ----
    public int startPoints = 100;        // balance of a new user
    public int messageCost = 10;         // POST message
    public int newMessageCost = 10;      // POST message/new
    public int firstTalkReward = 50;     // first PUT talk of a user (eventRewardPoint)
    public int eventPoints = 100;        // POST event, once per user
    public int reviewPoints = 50;        // POST review/point, once per user
    public boolean serverStatus = true;  // POST version
    public int versionMode = 0;          // 2 = maintenance
    public String latestVersion = "1.1.4"; // POST version: needUpdate when the app's is older
    public String updateUrl = "market://details?id=com.fenvitor.tintin";
    public String noticeMsg = "동네만남에 오신 것을 환영합니다.";
    public boolean showReviewAndroid = true;
    public String showReviewAndroidMessage = "리뷰를 남겨주시면 포인트를 드립니다.";
    public String noticeMoreMsg = "공지사항을 확인해주세요.";
    public String noticeMoreUrl;          // null: the notice page served under /uploads/notice.html
    public String purchaseType = "google"; // PUT purchasehistory/reserve answers this type
    public String megaphoneUid;           // GET megaphone: 404 while null
    public String megaphoneMsg;
    public int authFailure;               // POST auth answers this code while it is not 0 (a server in trouble)

    // ---- State ----
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();     // token -> uid
    public final Set<String> expiredTokens = new HashSet<>();      // answered with 600
    public final Map<String, Channel> channels = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final Map<String, Reservation> reservations = new LinkedHashMap<>();
    public final Set<String> blockedAccounts = new HashSet<>();    // googleAccount -> blockdevices and POST auth 406
    public final Map<String, String> captchaAnswers = new HashMap<>(); // Authorization token -> digits
    public String lastCaptchaAnswer;
    public final Map<String, String> smsCodes = new HashMap<>();   // phone -> pending code
    public final Map<String, byte[]> uploads = new LinkedHashMap<>(); // "talk/U100001.jpg" -> bytes
    public final Map<String, byte[]> pages = new LinkedHashMap<>();   // "use.html" -> the page
    public final List<Outgoing> outbox = new ArrayList<>();
    public final List<String> requestLog = new ArrayList<>();      // "POST auth", ...
    public User lastAuthUser;                                      // the user of the last POST auth

    public static class User {
        public String uid, token, deviceUUId, fbId, fbToken, googleAccount, phone, appVersion;
        public String nickname, title, authPhone;
        public int gender, age, point;
        public Double lat, lng;          // null until userprofile/location
        public boolean isBlock, hasProfileImage, eventGiven, reviewGiven, talkRewarded;
        public String lastTalkTitle;     // the same title again is answered with 429
        public Talk talk;                // one talk per user
        public final Set<String> dismissed = new HashSet<>(); // uids this user blocked
        public final Map<String, String> settings = new HashMap<>();
    }

    public static class Talk {
        public String title, createDate, updateDate;
        public double lat, lng;
        public boolean hasImage, hasThumbnail;
    }

    public static class Channel {
        public String channelId, uidA, uidB;
        public final List<Message> messages = new ArrayList<>();

        public String other(String uid) {
            return uid.equals(uidA) ? uidB : uidA;
        }
    }

    public static class Message {
        public String fromUid, msg, sendDate;
        public int msgContentType;
    }

    public static class Report {
        public String fromUid, toUid, toNickname, content, date;
    }

    public static class Reservation {
        public String id, uid, itemId, type, purchaseData, dataSignature;
        public boolean paid;
    }

    /**
     * Something a real server would send elsewhere. kind "push": an FCM data message for the user
     * `to` (uid), `fbToken` is that user's FCM token, `data` the map the app's
     * FirebaseMessagingService receives. kind "sms": a text to the phone `to`, data = {phone,
     * code, hash, text}.
     */
    public static class Outgoing {
        public final String kind, to, fbToken;
        public final Map<String, String> data;

        Outgoing(String kind, String to, String fbToken, Map<String, String> data) {
            this.kind = kind;
            this.to = to;
            this.fbToken = fbToken;
            this.data = data;
        }

        @Override
        public String toString() {
            return kind + " to " + to + " " + data;
        }
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private HttpServer http;
    private int port;
    private int seq = 100000;
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    // ---- Public API ----

    /** Starts on 127.0.0.1:port (0 = any free port; see port()). */
    public static ApiServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        ApiServer s = new ApiServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.port = s.http.getAddress().getPort();
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "devserver");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public ApiServer() {
        User support = new User();
        support.uid = SUPPORT_UID;
        support.nickname = "동네만남 관리자";
        support.gender = 1;
        support.age = 20;
        users.put(support.uid, support);
        uploads.put("notice.html", ("<html><body><h3>공지사항</h3><p>" + noticeMoreMsg + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
        String[][] titles = {{"use", "이용약관"}, {"gi", "가입 약관"}, {"privacy", "개인정보처리방침"},
                {"terms_location", "위치기반서비스 이용약관"}, {"terms_personal", "개인정보 수집 및 이용 동의"},
                {"terms_privacy", "개인정보 처리방침"}, {"terms_service", "서비스 이용약관"}};
        for (String[] t : titles) {
            pages.put(t[0] + ".html", ("<html><head><meta charset=\"utf-8\"><title>" + t[1] + "</title></head><body><h3>"
                    + t[1] + "</h3><p>동네만남의 " + t[1] + "입니다.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return port;
    }

    /** "http://127.0.0.1:<port>/", the value api_root points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** A user with a profile, a token and startPoints, as if signed up; lat/lng its location. */
    public synchronized User addUser(String nickname, int gender, int age, double lat, double lng) {
        User u = newUser();
        u.nickname = nickname;
        u.gender = gender;
        u.age = age;
        u.lat = lat;
        u.lng = lng;
        issueToken(u);
        return u;
    }

    /** Posts (or replaces) the user's talk now, at the user's location. */
    public synchronized Talk addTalk(User u, String title) {
        Talk t = new Talk();
        t.title = title;
        t.createDate = t.updateDate = now();
        t.lat = u.lat == null ? 0 : u.lat;
        t.lng = u.lng == null ? 0 : u.lng;
        u.talk = t;
        u.lastTalkTitle = title;
        return t;
    }

    public synchronized User addUserWithTalk(String nickname, int gender, int age, double lat, double lng, String title) {
        User u = addUser(nickname, gender, age, lat, lng);
        addTalk(u, title);
        return u;
    }

    public synchronized User user(String uid) {
        return users.get(uid);
    }

    public synchronized User userByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public synchronized User userByNickname(String nickname) {
        for (User u : users.values()) {
            if (nickname.equals(u.nickname)) return u;
        }
        return null;
    }

    /** Makes later requests with this token answer 600 (re-auth needed). */
    public synchronized void expireToken(String token) {
        expiredTokens.add(token);
    }

    /** Sets the megaphone GET megaphone answers (from this user's profile and location). */
    public synchronized void setMegaphone(String uid, String msg) {
        megaphoneUid = uid;
        megaphoneMsg = msg;
    }

    /**
     * Another user sends a chat message, as POST message would (no points charged): the channel
     * gets it and the receiver's push goes into the outbox. Returns that push's data map.
     */
    public synchronized Map<String, String> sendChat(String fromUid, String toUid, int msgContentType, String msg) {
        return deliver(users.get(fromUid), users.get(toUid), msgContentType, msg, now());
    }

    public synchronized List<Outgoing> outbox(String kind) {
        return outbox.stream().filter(o -> o.kind.equals(kind)).collect(Collectors.toList());
    }

    public synchronized Outgoing lastOutgoing(String kind) {
        List<Outgoing> l = outbox(kind);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Outgoing o = outbox.get(i);
            if (o.kind.equals("sms") && o.to.equals(phone)) return o.data.get("code");
        }
        return null;
    }

    public synchronized Channel channel(String uidA, String uidB) {
        return channels.get(channelId(uidA, uidB));
    }

    // ---- HTTP ----

    private static class Req {
        String method, path, bearer;
        final Map<String, String> params = new HashMap<>();
        JsonObject json = new JsonObject();
        byte[] file;

        String s(String k) {
            JsonElement e = json.get(k);
            if (e != null && !e.isJsonNull()) return e.getAsString();
            return params.get(k);
        }

        int i(String k, int def) {
            String v = s(k);
            try {
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException ex) {
                return def;
            }
        }

        double d(String k) {
            String v = s(k);
            return v == null ? 0 : Double.parseDouble(v);
        }

        boolean b(String k, boolean def) {
            String v = s(k);
            return v == null ? def : Boolean.parseBoolean(v);
        }
    }

    /** Requests being answered now, and when the last answer went out (Device.settle waits for both). */
    public static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    public static volatile long lastAnswered;

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/uploads/") || path.startsWith("/pages/")) {
                byte[] data;
                synchronized (this) {
                    data = path.startsWith("/pages/") ? pages.get(path.substring("/pages/".length()))
                            : uploads.get(path.substring("/uploads/".length()));
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8"
                            : path.endsWith(".png") ? "image/png" : "image/jpeg", data);
                }
                return;
            }
            Req r = parse(ex);
            Map<String, Object> answer;
            synchronized (this) {
                requestLog.add(r.method + " " + r.path);
                try {
                    answer = route(r);
                } catch (Fail f) {
                    answer = reply(f.code, f.getMessage());
                }
            }
            int code = (Integer) answer.get("responseMsgCode");
            int status = code >= 400 && code < 600 ? code : 200;
            send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(reply(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        r.path = path.startsWith("/api/") ? path.substring(5) : path;
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.toLowerCase(Locale.ROOT).startsWith("bearer ")) r.bearer = auth.substring(7).trim();

        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (type.startsWith("application/json")) {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (!s.isEmpty()) r.json = JsonParser.parseString(s).getAsJsonObject();
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Keeps the bytes of the part that has a filename; other parts become params. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                int n = headers.indexOf("name=\"");
                String name = n < 0 ? "" : headers.substring(n + 6, headers.indexOf('"', n + 6));
                if (headers.contains("filename=")) {
                    r.file = content;
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- Routes ----

    private Map<String, Object> route(Req r) {
        String key = r.method + " " + r.path;
        switch (key) {
            case "POST auth": return postAuth(r);
            case "PUT auth": return putAuth(r);
            case "POST auth/request": return authRequest(r);
            case "POST auth/confirm": return authConfirm(r);
            case "POST version": return version(r);
            case "GET config": return config();
            case "GET noticemore": {
                Map<String, Object> m = ok();
                m.put("noticeMoreDTO", map("msg", noticeMoreMsg, "url",
                        noticeMoreUrl != null ? noticeMoreUrl : baseUrl() + "uploads/notice.html"));
                return m;
            }
            case "GET megaphone": return megaphone();
            case "POST blockdevices":
                if (blockedAccounts.contains(r.s("googleAccount"))) throw new Fail(406, "blocked");
                return ok();
            case "GET captcha": return captcha(r);
            case "POST userprofile/captcha": {
                String answer = captchaAnswers.get(String.valueOf(r.bearer));
                if (answer == null || !answer.equals(r.s("Answer"))) throw new Fail(400, "wrong captcha");
                captchaAnswers.remove(String.valueOf(r.bearer));
                return ok();
            }
            case "POST userprofile": return updateProfile(r);
            case "POST userprofile/location": {
                User u = auth(r);
                u.lat = r.d("locationX");
                u.lng = r.d("locationY");
                return ok();
            }
            case "POST userprofile/setting":
                auth(r).settings.put(r.s("key"), r.s("Value"));
                return ok();
            case "DELETE userprofile": return deleteProfile(r);
            case "PUT userprofileimage": {
                User u = auth(r);
                store("profile/" + u.uid + ".jpg", r);
                u.hasProfileImage = true;
                return ok();
            }
            case "PUT userprofileimage/thumbnail": {
                User u = auth(r);
                store("profile/" + u.uid + "_s.jpg", r);
                return ok();
            }
            case "DELETE userprofileimage": {
                User u = auth(r);
                if (!u.hasProfileImage) throw new Fail(404, "no image");
                u.hasProfileImage = false;
                uploads.remove("profile/" + u.uid + ".jpg");
                uploads.remove("profile/" + u.uid + "_s.jpg");
                return ok();
            }
            case "GET talk/list": return talkList(r, false);
            case "GET talk/region": return talkList(r, true);
            case "GET talk/myinfo": {
                User u = auth(r);
                Map<String, Object> m = ok();
                if (u.talk != null) m.put("talkDto", talkDto(u));
                return m;
            }
            case "PUT talk": return createTalk(r);
            case "PUT talk/upload": {
                User u = auth(r);
                if (u.talk != null) u.talk.updateDate = now();
                return points(u, 0);
            }
            case "DELETE talk": {
                User u = auth(r);
                if (u.talk == null) throw new Fail(404, "no talk");
                u.talk = null;
                uploads.remove("talk/" + u.uid + ".jpg");
                uploads.remove("thumbnail/" + u.uid + ".jpg");
                return ok();
            }
            case "POST talk/imageupload":
            case "POST talk/thumbnailimageupload": {
                User u = auth(r);
                if (u.talk == null) throw new Fail(404, "no talk");
                boolean thumb = r.path.endsWith("thumbnailimageupload");
                store((thumb ? "thumbnail/" : "talk/") + u.uid + ".jpg", r);
                if (thumb) u.talk.hasThumbnail = true;
                else u.talk.hasImage = true;
                return ok();
            }
            case "POST message": return sendMessage(r, messageCost);
            case "POST message/new": return sendMessage(r, newMessageCost);
            case "POST support/send": return supportSend(r);
            case "PUT message/imageupload": {
                auth(r);
                String id = "m" + (++seq) + ".jpg";
                store("message/" + id, r);
                Map<String, Object> m = ok();
                m.put("imageId", id);
                return m;
            }
            case "DELETE message/alldelete": {
                User u = auth(r);
                for (Channel c : channels.values()) {
                    if (c.uidA.equals(u.uid) || c.uidB.equals(u.uid)) c.messages.clear();
                }
                return ok();
            }
            case "PUT dismiss": {
                User u = auth(r);
                User target = users.get(r.s("targetUid"));
                if (target == null) throw new Fail(404, "no user");
                u.dismissed.add(target.uid);
                push(target, map("msgType", "2", "uid", u.uid));
                return ok();
            }
            case "DELETE dismiss": {
                User u = auth(r);
                if (!u.dismissed.remove(r.s("targetUid"))) throw new Fail(404, "not dismissed");
                return ok();
            }
            case "PUT chatreport": {
                User u = auth(r);
                Report rep = new Report();
                rep.fromUid = u.uid;
                rep.toUid = r.s("toUid");
                rep.toNickname = r.s("toNickname");
                rep.content = r.s("content");
                rep.date = now();
                reports.add(rep);
                return ok();
            }
            case "POST event": {
                User u = auth(r);
                if (u.eventGiven) return points(u, 0);
                u.eventGiven = true;
                u.point += eventPoints;
                return points(u, eventPoints);
            }
            case "POST review/point": {
                User u = auth(r);
                Map<String, Object> m;
                if (u.reviewGiven) {
                    m = points(u, 0);
                    m.put("desc", "already");
                } else {
                    u.reviewGiven = true;
                    u.point += reviewPoints;
                    m = points(u, reviewPoints);
                    m.put("desc", "reviewsuccess");
                }
                return m;
            }
            case "PUT purchasehistory/reserve": {
                User u = auth(r);
                if (r.s("itemId") == null) throw new Fail(400, "no item");
                Reservation res = new Reservation();
                res.id = "R" + (++seq);
                res.uid = u.uid;
                res.itemId = r.s("itemId");
                res.type = purchaseType;
                reservations.put(res.id, res);
                Map<String, Object> m = ok();
                m.put("id", res.id);
                m.put("type", res.type);
                return m;
            }
            case "POST purchasehistory/android": {
                User u = auth(r);
                Reservation res = reservations.get(r.s("id"));
                if (res == null || res.paid || !res.uid.equals(u.uid)) throw new Fail(400, "invalid purchase");
                res.paid = true;
                res.purchaseData = r.s("purchaseData");
                res.dataSignature = r.s("dataSignature");
                u.point += Integer.parseInt(res.itemId.replaceAll(".*?(\\d+)$", "$1"));
                return points(u, 0);
            }
        }
        if (r.method.equals("DELETE") && r.path.startsWith("message/")) {
            User u = auth(r);
            String id;
            try {
                id = URLDecoder.decode(r.path.substring("message/".length()), "UTF-8");
            } catch (IOException e) {
                throw new Fail(400, "bad id");
            }
            Channel c = channels.get(id);
            if (c == null || !(c.uidA.equals(u.uid) || c.uidB.equals(u.uid))) throw new Fail(404, "no channel");
            closeChannel(c, u.uid);
            return ok();
        }
        throw new Fail(404, "no such path: " + key);
    }

    // ---- Auth and profile ----

    private User auth(Req r) {
        String[] candidates = {r.bearer, r.params.get("strToken"), r.params.get("token"), r.s("token")};
        for (String t : candidates) {
            if (t == null || t.isEmpty()) continue;
            if (expiredTokens.contains(t)) throw new Fail(600, "token expired");
            User u = userByToken(t);
            if (u != null) {
                if (u.isBlock) throw new Fail(406, "blocked");
                return u;
            }
        }
        throw new Fail(401, "unauthorized");
    }

    private User newUser() {
        User u = new User();
        u.uid = "U" + (++seq);
        u.point = startPoints;
        users.put(u.uid, u);
        return u;
    }

    private String issueToken(User u) {
        String t;
        do {
            t = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        } while (tokens.containsKey(t));
        tokens.put(t, u.uid);
        u.token = t;
        return t;
    }

    private Map<String, Object> postAuth(Req r) {
        if (authFailure != 0) throw new Fail(authFailure, "auth unavailable");
        if (blockedAccounts.contains(r.s("googleAccount"))) throw new Fail(406, "blocked");
        String uid = r.s("uid");
        User u = uid == null || uid.isEmpty() ? null : users.get(uid);
        String device = r.s("deviceUUId");
        if (u == null && device != null && !device.isEmpty()) {
            for (User x : users.values()) {
                if (device.equals(x.deviceUUId)) u = x;
            }
        }
        if (u == null || SUPPORT_UID.equals(u.uid)) u = newUser();
        if (device != null) u.deviceUUId = device;
        if (r.s("fbId") != null) u.fbId = r.s("fbId");
        if (r.s("fbToken") != null) u.fbToken = r.s("fbToken");
        if (r.s("googleAccount") != null) u.googleAccount = r.s("googleAccount");
        if (r.s("phone") != null) u.phone = r.s("phone");
        if (r.s("appVersion") != null) u.appVersion = r.s("appVersion");
        lastAuthUser = u;
        Map<String, Object> m = ok();
        m.put("token", issueToken(u));
        m.put("userProfile", profile(u));
        return m;
    }

    /** Refresh: a new token, in desc and token. */
    private Map<String, Object> putAuth(Req r) {
        User u = auth(r);
        String t = issueToken(u);
        Map<String, Object> m = reply(200, t);
        m.put("token", t);
        m.put("userProfile", profile(u));
        return m;
    }

    private Map<String, Object> profile(User u) {
        Map<String, Object> p = map("uid", u.uid, "nickname", u.nickname, "gender", u.gender, "age", u.age,
                "title", u.title, "point", u.point, "isBlock", u.isBlock, "authPhone", u.authPhone);
        p.put("isExistProfileImage", u.hasProfileImage);
        return p;
    }

    private Map<String, Object> authRequest(Req r) {
        String phone = r.s("phone");
        if (phone == null || phone.isEmpty()) throw new Fail(400, "no phone");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        String hash = r.s("hash") == null ? "" : r.s("hash");
        Map<String, String> d = new LinkedHashMap<>();
        d.put("phone", phone);
        d.put("code", code);
        d.put("hash", hash);
        d.put("text", "<#> [동네만남] 인증번호 [" + code + "]를 입력해주세요.\n" + hash);
        outbox.add(new Outgoing("sms", phone, null, d));
        return ok();
    }

    private Map<String, Object> authConfirm(Req r) {
        User u = users.get(String.valueOf(r.s("uid")));
        if (u == null) u = auth(r);
        String phone = r.s("phone");
        String code = phone == null ? null : smsCodes.get(phone);
        if (code == null || !code.equals(r.s("authNumber"))) throw new Fail(400, "wrong code");
        smsCodes.remove(phone);
        u.authPhone = phone;
        return ok();
    }

    private Map<String, Object> updateProfile(Req r) {
        User u = auth(r);
        String nick = r.s("nickname");
        for (User x : users.values()) {
            if (x != u && nick != null && nick.equals(x.nickname)) throw new Fail(409, "duplicated nickname");
        }
        u.nickname = nick;
        u.gender = r.i("gender", 0);
        u.age = r.i("age", 0);
        u.title = r.s("title");
        return ok();
    }

    private Map<String, Object> deleteProfile(Req r) {
        User u = auth(r);
        for (Channel c : new ArrayList<>(channels.values())) {
            if (c.uidA.equals(u.uid) || c.uidB.equals(u.uid)) closeChannel(c, u.uid);
        }
        users.remove(u.uid);
        tokens.values().removeIf(uid -> uid.equals(u.uid));
        uploads.keySet().removeIf(k -> k.contains(u.uid));
        return ok();
    }

    private Map<String, Object> version(Req r) {
        boolean needUpdate = compareVersions(r.s("currentVersion"), latestVersion) < 0;
        Map<String, Object> dto = map("updateUrl", updateUrl, "serverStatus", serverStatus, "needUpdate", needUpdate,
                "mode", versionMode, "appName", r.s("appName"), "osType", r.s("osType"));
        dto.put("currentVersion", latestVersion);
        Map<String, Object> m = ok();
        m.put("versionDTO", dto);
        return m;
    }

    private Map<String, Object> config() {
        Map<String, Object> m = ok();
        m.put("cdn_Url", baseUrl() + "uploads/");
        m.put("messageImagePath", "message/");
        m.put("profileImagePath", "profile/");
        m.put("talkImagePath", "talk/");
        m.put("thumbnailImagePath", "thumbnail/");
        m.put("noticeMsg", noticeMsg);
        m.put("showReviewAndroid", showReviewAndroid);
        m.put("showReviewAndroidMessage", showReviewAndroidMessage);
        return m;
    }

    private Map<String, Object> megaphone() {
        User u = megaphoneUid == null ? null : users.get(megaphoneUid);
        if (u == null) throw new Fail(404, "no megaphone");
        Map<String, Object> dto = map("msg", megaphoneMsg, "uid", u.uid, "nickname", u.nickname,
                "gender", u.gender, "age", u.age);
        dto.put("locations", Arrays.asList(u.lat == null ? 0.0 : u.lat, u.lng == null ? 0.0 : u.lng));
        Map<String, Object> m = ok();
        m.put("megaphoneDTO", dto);
        return m;
    }

    /** Five random digits drawn into a PNG; the answer is kept per Authorization token. */
    private Map<String, Object> captcha(Req r) {
        String digits = String.format(Locale.US, "%05d", random.nextInt(100000));
        BufferedImage img = new BufferedImage(200, 70, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 70);
        for (int i = 0; i < 8; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(200), random.nextInt(70), random.nextInt(200), random.nextInt(70));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        for (int i = 0; i < digits.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(digits.charAt(i)), 15 + i * 36, 48 + random.nextInt(12) - 6);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new Fail(500, "captcha");
        }
        captchaAnswers.put(String.valueOf(r.bearer), digits);
        lastCaptchaAnswer = digits;
        Map<String, Object> m = ok();
        m.put("image", Base64.getEncoder().encodeToString(png.toByteArray()));
        return m;
    }

    // ---- Talks ----

    private Map<String, Object> createTalk(Req r) {
        User u = auth(r);
        if (u.nickname == null || u.nickname.isEmpty()) throw new Fail(400, "Profile Info is null");
        String title = r.s("title");
        if (title != null && title.equals(u.lastTalkTitle)) throw new Fail(429, "spam");
        addTalk(u, title);
        int reward = 0;
        if (!u.talkRewarded) {
            u.talkRewarded = true;
            reward = firstTalkReward;
            u.point += reward;
        }
        return points(u, reward);
    }

    /**
     * talk/list: newest first, Distance in km unless IsAllTalk, cursor UpdateDate (older only).
     * talk/region: PageIdx paging, SortType 1 newest / 0 popular (most chats), TalkHostSex 0/1/2.
     * Both: WithNonImage=false keeps only talks with a picture; talks of users the caller
     * dismissed or of blocked users are left out.
     */
    private Map<String, Object> talkList(Req r, boolean region) {
        User me = auth(r);
        int size = r.i("PageSize", 50);
        int distance = r.i("Distance", 1000);
        int sex = r.i("TalkHostSex", 2);
        boolean withNonImage = r.b("WithNonImage", true);
        boolean all = !region && r.b("IsAllTalk", false);
        String cursor = region ? null : r.s("UpdateDate");
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            Talk t = u.talk;
            if (t == null || u.isBlock || me.dismissed.contains(u.uid)) continue;
            if (sex != 2 && u.gender != sex) continue;
            if (!withNonImage && !t.hasImage) continue;
            if (!all && me.lat != null && km(me.lat, me.lng, t.lat, t.lng) > distance) continue;
            if (cursor != null && !cursor.isEmpty() && t.updateDate.compareTo(cursor) >= 0) continue;
            found.add(u);
        }
        Comparator<User> newest = (a, b) -> b.talk.updateDate.compareTo(a.talk.updateDate);
        if (region && r.i("SortType", 1) == 0) {
            found.sort(Comparator.comparingInt((User u) -> -chatCount(u.uid)).thenComparing(newest));
        } else {
            found.sort(newest);
        }
        int from = region ? Math.max(0, (r.i("PageIdx", 1) - 1) * size) : 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < found.size() && list.size() < size; i++) list.add(talkDto(found.get(i)));
        Map<String, Object> m = ok();
        m.put("talkDtoList", list);
        return m;
    }

    private int chatCount(String uid) {
        int n = 0;
        for (Channel c : channels.values()) {
            if (c.uidA.equals(uid) || c.uidB.equals(uid)) n++;
        }
        return n;
    }

    private Map<String, Object> talkDto(User u) {
        Talk t = u.talk;
        Map<String, Object> d = map("uid", u.uid, "title", t.title, "gender", u.gender, "nickname", u.nickname,
                "age", u.age, "isExistImage", t.hasImage, "isExistProfileImage", u.hasProfileImage);
        d.put("locations", Arrays.asList(t.lat, t.lng));
        d.put("updateDate", t.updateDate);
        d.put("createDate", t.createDate);
        d.put("fbId", u.fbId);
        d.put("isTalkImagePending", false);
        d.put("isProfilePending", false);
        return d;
    }

    /** Dotted versions compared part by part as numbers ("1.1.10" > "1.1.9"); a missing part is 0. */
    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- Messages ----

    /** Both uids in a fixed order: a dismiss push's uid is found in the receiver's open channel id. */
    private static String channelId(String a, String b) {
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    private Channel openChannel(String a, String b) {
        String id = channelId(a, b);
        Channel c = channels.get(id);
        if (c == null) {
            c = new Channel();
            c.channelId = id;
            c.uidA = a;
            c.uidB = b;
            channels.put(id, c);
        }
        return c;
    }

    /** Removes the channel and tells the other side (push msgType "1"). */
    private void closeChannel(Channel c, String byUid) {
        channels.remove(c.channelId);
        User other = users.get(c.other(byUid));
        if (other != null) push(other, map("msgType", "1", "channelId", c.channelId));
    }

    private Map<String, Object> sendMessage(Req r, int cost) {
        User me = auth(r);
        if (me.nickname == null || me.nickname.isEmpty()) throw new Fail(400, "Profile Info is null");
        User to = users.get(String.valueOf(r.s("receivedUid")));
        if (to == null || to == me) throw new Fail(404, "no user");
        if (to.dismissed.contains(me.uid)) throw new Fail(406, "blocked");
        if (me.point < cost) throw new Fail(402, "not enough points");
        me.point -= cost;
        String now = now();
        Map<String, String> data = deliver(me, to, r.i("msgContentType", 0), r.s("msg"), now);
        return messageReply(me, to, data.get("channelId"), now);
    }

    private Map<String, Object> supportSend(Req r) {
        User me = auth(r);
        if (me.nickname == null || me.nickname.isEmpty()) throw new Fail(400, "Profile Info is null");
        User to = users.get(SUPPORT_UID);
        String now = now();
        Channel c = openChannel(me.uid, to.uid);
        c.messages.add(message(me.uid, 0, r.s("msg"), now));
        return messageReply(me, to, c.channelId, now);
    }

    private Message message(String from, int type, String msg, String date) {
        Message m = new Message();
        m.fromUid = from;
        m.msgContentType = type;
        m.msg = msg;
        m.sendDate = date;
        return m;
    }

    /** Stores the message and pushes it to the receiver; returns the push data. */
    private Map<String, String> deliver(User from, User to, int type, String msg, String date) {
        Channel c = openChannel(from.uid, to.uid);
        c.messages.add(message(from.uid, type, msg, date));
        Map<String, String> data = map("msgType", "0", "channelId", c.channelId, "otherUid", from.uid,
                "nickname", from.nickname, "gender", String.valueOf(from.gender), "age", String.valueOf(from.age));
        data.put("msg", msg);
        data.put("msgContentType", String.valueOf(type));
        data.put("location", from.lat == null ? "" : from.lat + "|" + from.lng);
        data.put("sendDate", date);
        push(to, data);
        return data;
    }

    private Map<String, Object> messageReply(User me, User to, String channelId, String date) {
        Map<String, Object> m = ok();
        m.put("afterPoint", me.point);
        m.put("sendDate", date);
        m.put("channelResponseList", Arrays.asList(map("channelId", channelId, "receivedUserPublicInfoDTO",
                map("uid", to.uid, "nickname", to.nickname, "gender", to.gender, "age", to.age))));
        return m;
    }

    private void push(User to, Map<String, String> data) {
        if (SUPPORT_UID.equals(to.uid)) return;
        outbox.add(new Outgoing("push", to.uid, to.fbToken, data));
    }

    // ---- Helpers ----

    private void store(String name, Req r) {
        if (r.file == null) throw new Fail(400, "no file");
        uploads.put(name, r.file);
    }

    private String now() {
        return dateFormat.format(new Date());
    }

    private Map<String, Object> points(User u, int reward) {
        Map<String, Object> m = ok();
        m.put("afterPoint", u.point);
        m.put("eventRewardPoint", reward);
        return m;
    }

    private static Map<String, Object> ok() {
        return reply(200, "success");
    }

    private static Map<String, Object> reply(int code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("responseMsgCode", code);
        m.put("desc", desc);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }
}
