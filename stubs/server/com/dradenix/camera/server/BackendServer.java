/*
 * Stand-in for the app's backend (http://<name>.photoapp.example, which can't be had): one small
 * HTTP server (JDK com.sun.net.httpserver only) on port 80 of this machine (-Dbackend.port=N to
 * change), reached through stubs/hosts (-Djdk.net.hosts.file). It does the real work for each
 * endpoint the app calls, in the formats the app parses (shared/gaps/core.md §5):
 *   albs      GET  /weather/GetCDNWeatherByLocation?cdma_lat&cdma_lng  nearest place of places.csv, weather XML
 *   register  POST /photoappcamera/RegisterAndroidUser?MAC  "0\r\n<user id>" (one id per device MAC)
 *   rt.stat   GET  /RtStatUserPvUv?UserID&StatDate  "0" (1 = parameter error); GET /status/stats lists
 *             the reports taken, "<UserID> <StatDate>" a line
 *   proposal  GET  /weather/SubmitSuggestion!submit.action?Content&Contact  "0" accepted, 1 empty
 *   ugc       GET  /sns/UserLogin, RegisterUser, VerificationAccount, VerificationNick, RetrievePassword;
 *             POST /sns/ModifyUser (multipart). Accounts are kept in memory. Login and a successful
 *             RegisterUser answer <logininfo loginstatus="success|failed" message=""><user id nickname
 *             account face issuper/></logininfo>; other answers are codes: 0 OK, 1 parameter error,
 *             2 account taken, 3 nickname taken, 30 characters not allowed, 8 unknown account (password
 *             retrieval), 100 registration refused. ModifyUser answers <user id="" face=""/>.
 *   ugcup     POST /sns/UploadImage (multipart part "Image") answers the stored path; GET /ugcimg/<name>
 *             serves it; GET /sns/UpdateImageInfo?ImagePath answers a code (0 OK, 1 parameter error,
 *             21 picture exists).
 *   update    GET  /update/check[?version_code=N]: key=value lines from update.properties
 *             (update=Yes|No, version, version_code, log, url, size); GET /update/<file> the download.
 * With the JVM setting backend.down=true every endpoint but /status answers 503, as a backend that is down.
 * Codes are the ones the app's screens handle (RegisterActivity, RetrievePsdActivity, SnsLoginTask,
 * ShareActivity.showUploadError, SuggestSubmitTask). Start: BackendServer.start() (idempotent) or main().
 */
package com.dradenix.camera.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {
    public static final int PORT = Integer.getInteger("backend.port", 80);
    /** Folder of places.csv and update.properties (relative to the project root). */
    static final File DATA = new File(System.getProperty("backend.data", "stubs/server"));
    private static HttpServer server;
    private static boolean started;

    /** One account: SnsID, account (e-mail or third-party uid), nickname, password as sent, face URL. */
    static final class Account { String id, account, nick, pwd, face = ""; }
    static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    static final Map<String, String> devices = new ConcurrentHashMap<>();   // MAC -> user id
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();    // /ugcimg/name -> bytes
    public static final Map<String, String> imageInfo = new ConcurrentHashMap<>(); // image path -> info query
    static final List<String> suggestions = new ArrayList<>(), mails = new ArrayList<>(), stats = new ArrayList<>();
    static final AtomicLong ids = new AtomicLong(10000);

    private static final Map<String, String> HOSTS = Map.of(   // first path segment -> host name
            "weather/GetCDNWeatherByLocation", "albs", "photoappcamera", "register", "RtStatUserPvUv", "rt.stat",
            "weather/SubmitSuggestion!submit.action", "proposal", "sns/UploadImage", "ugcup",
            "sns/UpdateImageInfo", "ugcup", "ugcimg", "ugcup", "update", "update", "sns", "ugc");

    public static synchronized void start() throws IOException {
        if (started) return;
        for (int attempt = 0; ; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress("0.0.0.0", PORT), 50);
                break;
            } catch (BindException e) {   // another JVM of this project may be serving already
                if (answers()) { started = true; System.out.println("BackendServer: port " + PORT + " already served"); return; }
                if (attempt >= 10) throw e;
                try { Thread.sleep(300); } catch (InterruptedException ie) { throw e; }
            }
        }
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        server.start();
        started = true;
        System.out.println("BackendServer: listening on port " + PORT);
    }

    private static boolean answers() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/status").openConnection();
            c.setConnectTimeout(1000); c.setReadTimeout(2000);
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).startsWith("backend-stand-in");
        } catch (IOException e) { return false; }
    }

    public static void main(String[] args) throws Exception { start(); Thread.currentThread().join(); }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), answer;
        int status = 200;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String want = hostFor(path);
            if (host.endsWith(".photoapp.example") && want != null && !host.equals(want + ".photoapp.example")) {
                send(ex, 404, "text/plain", ("no " + path + " on " + host).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (Boolean.getBoolean("backend.down") && !path.startsWith("/status")) { send(ex, 503, "text/plain", "down".getBytes()); return; }
            switch (path) {
                case "/status": answer = "backend-stand-in"; break;
                case "/status/stats": synchronized (stats) { answer = String.join("\n", stats); } break;
                case "/weather/GetCDNWeatherByLocation": answer = weather(q); if (answer == null) { status = 400; answer = "1"; } break;
                case "/photoappcamera/RegisterAndroidUser": answer = "0\r\n" + devices.computeIfAbsent(
                        q.getOrDefault("MAC", "") + "|" + q.getOrDefault("Model", ""), k -> String.valueOf(ids.incrementAndGet())); break;
                case "/RtStatUserPvUv": answer = has(q, "UserID") && q.getOrDefault("StatDate", "").matches("(\\d{8},?)+") ? ok(stats, q.get("UserID") + " " + q.get("StatDate")) : "1"; break;
                case "/weather/SubmitSuggestion!submit.action": answer = has(q, "Content") ? ok(suggestions, q.get("Content") + " / " + q.get("Contact")) : "1"; break;
                case "/sns/UserLogin": answer = login(q); break;
                case "/sns/RegisterUser": answer = register(q); break;
                case "/sns/VerificationAccount": answer = !has(q, "Account") ? "1" : accounts.containsKey(q.get("Account")) ? "2" : "0"; break;
                case "/sns/VerificationNick": answer = nickCode(q.get("NickName"), null); break;
                case "/sns/RetrievePassword": answer = !has(q, "Account") ? "1" : !accounts.containsKey(q.get("Account")) ? "8" : ok(mails, q.get("Account")); break;
                case "/sns/ModifyUser": answer = modifyUser(multipart(ex)); break;
                case "/sns/UploadImage": answer = upload(multipart(ex)); break;
                case "/sns/UpdateImageInfo": answer = !has(q, "ImagePath") || !has(q, "UserID") || !images.containsKey(q.get("ImagePath")) ? "1"
                        : imageInfo.putIfAbsent(q.get("ImagePath"), ex.getRequestURI().getRawQuery()) != null ? "21" : "0"; break;
                case "/update/check": answer = updateCheck(q); break;
                case "/": send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>晴空相机</h1></body></html>".getBytes(StandardCharsets.UTF_8)); return;
                default:
                    byte[] file = path.startsWith("/ugcimg/") ? images.get(path) : path.startsWith("/update/") ? download(path.substring(8)) : null;
                    if (file == null) send(ex, 404, "text/plain", "not found".getBytes());
                    else send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", file);
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500; answer = "10";
        }
        send(ex, status, answer.startsWith("<") ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    static String hostFor(String path) {
        String p = path.substring(1), key = "";
        for (String k : HOSTS.keySet())   // the longest matching path prefix names the host
            if ((p.equals(k) || p.startsWith(k + "/")) && k.length() > key.length()) key = k;
        return HOSTS.get(key);
    }

    private static String ok(List<String> log, String entry) { synchronized (log) { log.add(entry); } return "0"; }
    private static boolean has(Map<String, String> q, String k) { return q.get(k) != null && !q.get(k).trim().isEmpty() && !"null".equals(q.get(k)); }

    // ---- accounts ----
    static synchronized String login(Map<String, String> q) {
        String name = q.get("SnsName");
        if (name == null || name.isEmpty()) return "1";
        Account a = accounts.get(name);
        if ("0".equals(q.get("LoginType"))) {
            if (a == null) return "<logininfo loginstatus=\"failed\" message=\"账号不存在\" attentioncount=\"0\"/>";
            if (!a.pwd.equals(q.get("PWD"))) return "<logininfo loginstatus=\"failed\" message=\"密码错误\" attentioncount=\"0\"/>";
        } else if (a == null) {                   // Sina or Tencent: the first login makes the account
            a = new Account();
            a.id = String.valueOf(ids.incrementAndGet()); a.account = name; a.pwd = "";
            a.nick = q.getOrDefault("NickName", q.getOrDefault("ScreenName", name));
            a.face = q.getOrDefault("FaceImgURL", "");
            accounts.put(name, a);
        }
        return loginInfo(a);
    }

    static String loginInfo(Account a) {
        return "<logininfo loginstatus=\"success\" message=\"\" attentioncount=\"0\"><user id=\"" + x(a.id) + "\" nickname=\"" + x(a.nick)
                + "\" account=\"" + x(a.account) + "\" face=\"" + x(a.face) + "\" issuper=\"0\"/></logininfo>";
    }

    /** 0 free, 3 taken, 30 characters not allowed, 1 missing; {@code self} may keep its own nickname. */
    static String nickCode(String nick, Account self) {
        if (nick == null || nick.trim().isEmpty()) return "1";
        if (!nick.matches("[\\p{L}\\p{N}_\\-. ]+")) return "30";
        for (Account a : accounts.values()) if (a != self && nick.equalsIgnoreCase(a.nick)) return "3";
        return "0";
    }

    static synchronized String register(Map<String, String> q) {
        String name = q.get("SnsName"), nick = q.get("NickName");
        if (!has(q, "SnsName") || !has(q, "PWD") || !name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "100";
        if (accounts.containsKey(name)) return "2";
        if (nick == null || nick.isEmpty()) nick = name.substring(0, name.indexOf('@'));
        else if (!"0".equals(nickCode(nick, null))) return nickCode(nick, null);
        Account a = new Account();
        a.id = String.valueOf(ids.incrementAndGet()); a.account = name; a.nick = nick; a.pwd = q.get("PWD");
        accounts.put(name, a);
        return loginInfo(a);
    }

    static synchronized String modifyUser(Map<String, byte[]> parts) {
        String id = text(parts, "SnsID"), acct = text(parts, "Account");
        Account a = acct == null ? null : accounts.get(acct);
        if (a == null) for (Account b : accounts.values()) if (b.id.equals(id)) a = b;
        if (a == null) return "1";
        String nick = text(parts, "ModifyNickName");
        if (nick != null) {
            nick = decode(nick);
            String code = nickCode(nick, a);
            if (!"0".equals(code)) return code;
            a.nick = nick;
        }
        byte[] face = parts.get("FaceImg");
        if (face != null && face.length > 0) a.face = "http://ugcup.photoapp.example" + store("face" + a.id + "-", face);
        return "<user id=\"" + x(a.id) + "\" face=\"" + x(a.face) + "\"/>";
    }

    // ---- images ----
    static String upload(Map<String, byte[]> parts) {
        byte[] image = parts.get("Image");
        return image == null || image.length == 0 ? "1" : store("", image);
    }

    static String store(String prefix, byte[] bytes) {
        String path = "/ugcimg/" + prefix + ids.incrementAndGet() + ".jpg";
        images.put(path, bytes);
        return path;
    }

    // ---- weather ----
    static String weather(Map<String, String> q) throws IOException {
        double lat, lng;
        try { lat = Double.parseDouble(q.get("cdma_lat")); lng = Double.parseDouble(q.get("cdma_lng")); }
        catch (RuntimeException e) { return null; }
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String line : Files.readAllLines(new File(DATA, "places.csv").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) continue;
            String[] p = line.split(",");
            double plat = Double.parseDouble(p[2]), plng = Double.parseDouble(p[3]);
            double d = distance(lat, lng, plat, plng);
            if (d < bestDistance) { bestDistance = d; best = p; }
        }
        String[] p = best;
        int pm = Integer.parseInt(p[11]);
        String[][] bands = {{"50", "优", "空气很好，可以外出活动"}, {"100", "良", "空气尚可，敏感人群减少外出"},
                {"150", "轻度污染", "儿童、老人减少户外活动"}, {"200", "中度污染", "减少户外活动"},
                {"300", "重度污染", "避免户外活动"}, {"99999", "严重污染", "留在室内，关闭门窗"}};
        String[] band = bands[0];
        for (String[] b : bands) { band = b; if (pm <= Integer.parseInt(b[0])) break; }
        LocalDate today = LocalDate.now();
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<wr><ct id=\"").append(p[0])
                .append("\" nm=\"").append(x(p[1])).append("\">\n<cc gdt=\"").append(today).append("\" upt=\"")
                .append(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))).append("\" tmp=\"").append(p[6])
                .append("\" ltmp=\"").append(p[7]).append("\" htmp=\"").append(p[8]).append("\" wid=\"").append(p[4])
                .append("\" wd=\"").append(x(p[5])).append("\" sr=\"").append(p[9]).append("\" ss=\"").append(p[10]).append("\"/>\n");
        String[] days = p[12].trim().split(" +");
        for (int i = 0; i < days.length; i++) {
            String[] d = days[i].split("/");
            LocalDate date = today.plusDays(i);
            x.append("<dt id=\"").append(i + 1).append("\" date=\"").append(date).append("\" dow=\"")
                    .append(date.getDayOfWeek().getValue()).append("\" hwid=\"").append(d[0]).append("\" lwid=\"").append(d[0])
                    .append("\" htmp=\"").append(d[1]).append("\" ltmp=\"").append(d[2]).append("\" isholiday=\"")
                    .append(date.getDayOfWeek().compareTo(DayOfWeek.SATURDAY) >= 0 ? 1 : 0)
                    .append("\" sr=\"").append(p[9]).append("\" ss=\"").append(p[10]).append("\"/>\n");
        }
        return x.append("<air cityid=\"").append(p[0]).append("\" cityName=\"").append(x(p[1])).append("\" lv=\"").append(pm)
                .append("\" aqigrade=\"").append(band[1]).append("\" content=\"").append(band[2]).append("\"/>\n<day id=\"1\" ltmp=\"")
                .append(p[7]).append("\" htmp=\"").append(p[8]).append("\"/>\n</ct></wr>\n").toString();
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (Math.abs(lat1) > 90) return Double.MAX_VALUE;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---- update ----
    static Properties update() throws IOException {
        Properties p = new Properties();
        try (InputStreamReader r = new InputStreamReader(Files.newInputStream(new File(DATA, "update.properties").toPath()), StandardCharsets.UTF_8)) { p.load(r); }
        return p;
    }

    static String updateCheck(Map<String, String> q) throws IOException {
        Properties p = update();
        int newest = Integer.parseInt(p.getProperty("version_code").trim()), have;
        try { have = Integer.parseInt(q.getOrDefault("version_code", "0")); } catch (NumberFormatException e) { have = 0; }
        return "update=" + (newest > have ? "Yes" : "No") + "\nversion=" + p.getProperty("version") + "\nversion_code=" + newest
                + "\nlog=" + p.getProperty("log").replace("\n", "\\n") + "\nurl=http://update.photoapp.example/update/" + p.getProperty("file")
                + "\nsize=" + download(p.getProperty("file")).length + "\n";
    }

    /** The newest version's download: a small zip standing in for the apk. */
    static byte[] download(String name) throws IOException {
        Properties p = update();
        if (!name.equals(p.getProperty("file"))) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("Stand-in package of version " + p.getProperty("version") + " (" + p.getProperty("version_code") + ")\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---- HTTP helpers ----
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(kv.substring(0, eq), decode(kv.substring(eq + 1)));
        }
        return q;
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");

    /** Multipart body -> part name -> bytes (the app's own boundary "--www.camera-app.example--" included). */
    static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (!m.find()) return parts;
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (String chunk : all.split(Pattern.quote("--" + m.group(1).trim()))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (chunk.startsWith("--") || headEnd < 0) continue;
            Matcher n = NAME.matcher(chunk.substring(0, headEnd));
            if (!n.find()) continue;
            String content = chunk.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(n.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    static String text(Map<String, byte[]> parts, String name) {
        byte[] b = parts.get(name);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    static String x(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        try { ex.getRequestBody().readAllBytes(); } catch (IOException ignored) { }   // drain what is left
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
