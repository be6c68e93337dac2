/*
 * Loads a JSON data file and serves it through a JDK HttpServer on a loopback ephemeral port. A
 * second loopback port accepts HTTPS CONNECT tunnels, completes TLS with a self-generated PKCS12
 * key, and pipes the plaintext to the HTTP port. For each request, handle reads the body, decodes
 * the path and query, and merges url-encoded or multipart fields into one map. route then picks a
 * reply by file extension first, then by exact API path, then by segment pattern, then by
 * recommend URL, and otherwise answers 404. The members array, smsCodes, verified, shares and
 * avatars are touched only under the instance lock. start() must run before port(), tlsPort() or
 * stop().
 */
package standin;

// Stand-in for the app's servers (the .example hosts of ApiManager, com.velnoza.config.Urls and the older
// screens, and the image, video and update-file hosts): a forward HTTP proxy on 127.0.0.1 that answers every
// path the app calls, whatever the host, from its own data file (stubs/standin/data.json, or the file named
// by the system property standin.data). Clients reach it through http.proxyHost / http.proxyPort, and for https
// through https.proxyHost / https.proxyPort (tlsPort), trusting the stand-in's own certificate (keystore()).
// Changes (registrations, passwords, SMS codes, shares, avatars) live in memory for the server's lifetime.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandInServer implements HttpHandler {

    private final JsonObject data;
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Set<Integer> verified = new HashSet<Integer>(); // 已通过验证码校验、可设新密码的用户
    private final List<String> shares = new ArrayList<String>();
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>(); // 路径 -> 上传的头像
    private final SecureRandom random = new SecureRandom();
    private final byte[] png = placeholderPng(48, 48, 0x3F, 0x8F, 0xD0);
    private HttpServer server;
    private ExecutorService executor;
    private int tlsPort;
    private static File keystore; // 本机自签证书（首次用时由 keytool 生成），口令 standin
    private static SSLContext tls;

    private StandInServer(JsonObject data) {
        this.data = data;
    }

    public static StandInServer start() {
        try {
            String file = System.getProperty("standin.data", "stubs/standin/data.json");
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            StandInServer s = new StandInServer(new JsonParser().parse(text).getAsJsonObject());
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.server.createContext("/", s);
            s.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            });
            s.server.setExecutor(s.executor);
            s.server.start();
            s.tlsPort = tlsProxy(s.port());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** https 的代理端口：CONNECT 之后以本机证书完成 TLS，解密的请求交给本服务 */
    public int tlsPort() {
        return tlsPort;
    }

    /** 本机证书的 PKCS12 文件（口令 standin），客户端把它当作 javax.net.ssl.trustStore */
    public static synchronized String keystore() throws IOException {
        if (keystore == null) {
            File f = File.createTempFile("standin", ".p12");
            f.delete();
            f.deleteOnExit();
            try {
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=stand-in", "-ext",
                        "SAN=dns:www.elearn.example,dns:www.learning.example,dns:www.learning-portal.example",
                        "-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", "standin").inheritIO().start();
                if (p.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keystore = f;
        }
        return keystore.getPath();
    }

    /** 服务端的 TLS：首次连接时才建，用的是那时排在首位的安全提供者（Robolectric 的 Conscrypt 或 JDK 的） */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keystore())) {
                ks.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "standin".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        }
        return tls;
    }

    /**
     * 一个 https 代理端口：接受 CONNECT，回 200，以本机证书完成 TLS，再把解密后的请求原样转给 backend
     * 端口上的 HTTP 服务。
     */
    public static int tlsProxy(int backend) throws IOException {
        keystore();
        ServerSocket ss = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                try {
                    Socket c = ss.accept();
                    daemon(() -> tunnel(c, backend));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return ss.getLocalPort();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in tls");
        t.setDaemon(true);
        t.start();
    }

    private static void tunnel(Socket c, int backend) {
        try (Socket client = c; Socket b = new Socket("127.0.0.1", backend)) {
            InputStream in = client.getInputStream();
            // n counts consecutive CR or LF bytes and resets on any other byte, so the loop stops
            // at the first run of four, the blank line ending the CONNECT header. The header is
            // never parsed, so the requested host is ignored and every tunnel reaches backend.
            for (int n = 0; n < 4; ) { // CONNECT 请求头读到空行为止
                int ch = in.read();
                if (ch < 0) {
                    return;
                }
                n = ch == '\r' || ch == '\n' ? n + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // The server-side SSLSocket wraps the already connected client socket after the
            // plaintext 200 reply. One thread pipes decrypted client bytes to the backend while
            // this thread pipes replies back. Each pipe closes both sockets when its source ends,
            // which also stops the other pipe.
            SSLSocket s = (SSLSocket) tls().getSocketFactory().createSocket(client, "127.0.0.1", client.getPort(), true);
            s.setUseClientMode(false);
            daemon(() -> pipe(s, b));
            pipe(b, s);
        } catch (Exception e) {
            // 客户端或服务端断开
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // 断开
        }
        try {
            from.close();
            to.close();
        } catch (IOException e) {
            // 已关
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** 最近发给该手机号的短信验证码（未发或已用过为 null） */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 记录的分享，每条 "courseId/videoId/userId" */
    public synchronized List<String> shares() {
        return new ArrayList<String>(shares);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = decode(ex.getRequestURI().getRawPath());
            Map<String, String> p = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Part> parts = new HashMap<String, Part>();
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), parts, p);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            synchronized (this) {
                route(ex, path.replaceAll("/+", "/"), p, parts);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> p, Map<String, Part> parts) throws IOException {
        String lower = path.toLowerCase();
        String[] seg = path.substring(1).split("/");
        // Extension checks run before API paths, so any path ending in an image suffix gets the
        // avatar stored under that exact path, or the placeholder PNG if none is stored, and never
        // a 404.
        if (lower.matches(".*\\.(png|jpe?g|gif|bmp|webp)$")) {
            byte[] a = avatars.get(path);
            send(ex, 200, a != null ? "image/jpeg" : "image/png", a != null ? a : png);
        } else if (lower.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", videoBytes(path));
        } else if (lower.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", updateFile());
        } else if (path.equals("/api/index2")) {
            json(ex, firstPage());
        } else if (path.equals("/api/hotsearch")) {
            JsonObject o = new JsonObject();
            JsonArray a = new JsonArray();
            for (JsonElement k : data.getAsJsonArray("keywords")) {
                JsonObject w = new JsonObject();
                w.addProperty("title", k.getAsString());
                a.add(w);
            }
            o.add("keywords", a);
            json(ex, o);
        } else if (seg.length == 3 && seg[0].equals("api") && seg[1].equals("search")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            String key = seg[2].toLowerCase();
            for (JsonObject c : courses()) {
                JsonObject topic = topic(c.get("topicId").getAsInt());
                if (c.get("courseName").getAsString().toLowerCase().contains(key)
                        || (topic != null && topic.get("topicName").getAsString().contains(key))) {
                    found.add(c);
                }
            }
            json(ex, coursePage(found, p));
        } else if (seg.length == 3 && seg[0].equals("api") && seg[1].equals("topic")) {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject c : courses()) {
                if (seg[2].equals(c.get("topicId").getAsString())) {
                    found.add(c);
                }
            }
            json(ex, coursePage(found, p));
        } else if (seg.length == 3 && seg[0].equals("api") && seg[1].equals("course")) {
            JsonObject c = course(seg[2]);
            JsonObject o = new JsonObject();
            if (c != null) {
                o = courseItem(c);
                JsonArray videos = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("videos")) {
                    JsonObject v = e.getAsJsonObject();
                    JsonObject w = new JsonObject();
                    w.addProperty("videoId", v.get("videoId").getAsInt());
                    w.addProperty("videoName", v.get("videoName").getAsString());
                    w.addProperty("videoUrl", data.get("videoHost").getAsString() + "video/" + c.get("courseId").getAsInt()
                            + "/" + v.get("videoId").getAsInt() + ".mp4");
                    w.addProperty("duration", v.get("duration").getAsInt());
                    videos.add(w);
                }
                o.add("videoList", videos);
            }
            json(ex, o);
        } else if (path.equals("/api/GetSchoolList")) {
            JsonObject o = new JsonObject();
            o.add("schoolList", schools(null, null));
            json(ex, o);
        } else if (path.equals("/api/GetCollegeInfo")) {
            JsonObject o = new JsonObject();
            o.add("list", schools(p.get("province"), p.get("city")));
            json(ex, o);
        } else if (path.equals("/api/login")) {
            // 旧版登录：密码对即 status 1，会员与否由客户端看 startTime/endTime
            JsonObject m = member(p.get("uname"));
            if (m == null || !m.get("password").getAsString().equals(p.get("pwd"))) {
                json(ex, result(0, "用户名或密码错误"));
            } else {
                JsonObject o = result(1, "登录成功");
                o.add("user", user(m));
                json(ex, o);
            }
        } else if (path.equals("/api/Login1") || path.equals("/api/SchoolLogin")) {
            JsonObject m = member(p.containsKey("uname") ? p.get("uname") : p.get("userName"));
            boolean school = path.equals("/api/SchoolLogin");
            if (m == null || !m.get("password").getAsString().equals(p.get("pwd"))
                    || (school && !m.get("schoolId").getAsString().equals(p.get("openId")))) {
                json(ex, result(0, "用户名或密码错误"));
            } else if (!m.get("activated").getAsBoolean()) {
                json(ex, result(3, "未激活账户，请联系客服"));
            } else if (System.currentTimeMillis() < time(m, "startTime") || System.currentTimeMillis() > time(m, "endTime")) {
                json(ex, result(2, "会员已过期"));
            } else {
                JsonObject o = result(1, "验证成功");
                o.add("user", user(m));
                json(ex, o);
            }
        } else if (path.equals("/api/Register") || path.equals("/api/Register1")) {
            String name = p.get("uname");
            String pwd = path.equals("/api/Register") ? p.get("pwd") : p.get("upwd");
            String phone = p.get("phone");
            if (path.equals("/api/Register1") && (p.get("YZM") == null || !p.get("YZM").equals(smsCodes.get(phone)))) {
                json(ex, result(0, "验证码错误"));
            } else if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty()) {
                json(ex, result(0, "注册失败"));
            } else if (member(name) != null || (phone != null && member(phone) != null)) {
                json(ex, result(-1, "账号已被注册"));
            } else {
                smsCodes.remove(phone);
                // The new id is one more than the largest existing id: members with ids 3 and 7
                // give 8. The reply's status carries that id.
                int id = 0;
                for (JsonElement e : data.getAsJsonArray("members")) {
                    id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                }
                id++;
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                JsonObject m = new JsonObject();
                m.addProperty("id", id);
                m.addProperty("userName", name);
                m.addProperty("password", pwd);
                m.addProperty("phone", phone);
                m.addProperty("schoolId", 0);
                m.addProperty("activated", false);
                m.addProperty("startTime", today);
                m.addProperty("endTime", today);
                m.addProperty("capture", "upload/capture/default.png");
                data.getAsJsonArray("members").add(m);
                json(ex, result(id, "注册成功"));
            }
        } else if (path.equals("/api/ChangePwd")) {
            JsonObject m = memberById(p.get("userId"));
            if (m == null || p.get("newPwd") == null || p.get("newPwd").isEmpty()) {
                json(ex, result(0, "修改密码失败"));
            } else if (!m.get("password").getAsString().equals(p.get("oldPwd"))) {
                json(ex, result(-1, "原密码错误"));
            } else {
                m.addProperty("password", p.get("newPwd"));
                json(ex, result(1, "修改成功"));
            }
        } else if (path.equals("/api/SendUserYZM")) {
            String phone = p.get("telephone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                json(ex, result(0, "手机号码不正确"));
            } else {
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                json(ex, result(1, "验证码已发送"));
            }
        } else if (path.equals("/api/CheckUserYZM")) {
            // 成功时 status 为该手机号用户的 id，之后可用 UpdateUserPwd 设新密码
            String phone = p.get("phone");
            JsonObject m = member(phone);
            if (p.get("YZM") == null || !p.get("YZM").equals(smsCodes.get(phone))) {
                json(ex, result(0, "验证码错误"));
            } else if (m == null) {
                json(ex, result(-1, "该手机号未注册"));
            } else {
                smsCodes.remove(phone);
                verified.add(m.get("id").getAsInt());
                json(ex, result(m.get("id").getAsInt(), "验证成功"));
            }
        } else if (path.equals("/api/UpdateUserPwd")) {
            JsonObject m = memberById(p.get("userId"));
            if (m == null || !verified.contains(m.get("id").getAsInt()) || p.get("upwd") == null || p.get("upwd").isEmpty()) {
                json(ex, result(0, "修改密码失败"));
            } else {
                verified.remove(m.get("id").getAsInt());
                m.addProperty("password", p.get("upwd"));
                json(ex, result(1, "修改成功"));
            }
        } else if (path.equals("/api/SubmitShareInfo")) {
            JsonObject c = course(p.get("courseId"));
            boolean ok = false;
            if (c != null) {
                for (JsonElement e : c.getAsJsonArray("videos")) {
                    ok |= e.getAsJsonObject().get("videoId").getAsString().equals(p.get("videoId"));
                }
            }
            if (ok) {
                shares.add(p.get("courseId") + "/" + p.get("videoId") + "/" + p.get("userId"));
            }
            json(ex, ok ? result(1, "分享成功") : result(0, "分享失败"));
        } else if (path.equals("/api/ChangeCapture")) {
            JsonObject m = memberById(p.get("userId"));
            Part f = parts.get("myFile1");
            if (m == null || f == null || f.bytes.length == 0) {
                send(ex, 400, "application/json; charset=utf-8", result(0, "上传失败").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String capture = "upload/capture/" + m.get("id").getAsInt() + "-" + (avatars.size() + 1) + ".jpg";
                avatars.put("/" + capture, f.bytes);
                m.addProperty("capture", capture);
                JsonObject o = result(1, "上传成功");
                o.addProperty("capture", capture);
                json(ex, o);
            }
        } else if (path.equals("/api/getversion")) {
            JsonObject v = data.getAsJsonObject("version");
            JsonObject o = new JsonObject();
            o.addProperty("androidversionId", v.get("androidversionId").getAsString());
            o.addProperty("AndroidUrl", v.get("AndroidUrl").getAsString());
            o.addProperty("content", v.get("content").getAsString());
            o.addProperty("UpdateTime", v.get("UpdateTime").getAsString());
            json(ex, o);
        } else if (seg.length == 3 && seg[0].equals("api") && seg[1].equals("loading")) {
            JsonObject o = new JsonObject();
            o.addProperty("imageUrl", data.get("loadingImage").getAsString());
            json(ex, o);
        } else if (path.equals("/order/Mobile")) {
            html(ex, "会员开通", data.get("memberPage").getAsString());
        } else if (seg.length == 3 && seg[0].equals("v") && course(seg[1]) != null && video(course(seg[1]), seg[2]) != null) {
            html(ex, course(seg[1]).get("courseName").getAsString(), video(course(seg[1]), seg[2]).get("videoName").getAsString());
        } else {
            for (JsonElement e : data.getAsJsonArray("recommends")) {
                JsonObject r = e.getAsJsonObject();
                if (r.has("url") && ("/" + r.get("url").getAsString().replaceFirst("^https?://[^/]+/", "")).equals(path)) {
                    html(ex, r.get("title").getAsString(), r.get("title").getAsString());
                    return;
                }
            }
            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- data ----

    private List<JsonObject> courses() {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private JsonObject course(String id) {
        for (JsonObject c : courses()) {
            if (c.get("courseId").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject video(JsonObject course, String id) {
        for (JsonElement e : course.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("videoId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject topic(int id) {
        for (JsonElement e : data.getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("topicId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 用户名或手机号 */
    private JsonObject member(String name) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (name != null && (name.equals(m.get("userName").getAsString())
                    || (!m.get("phone").isJsonNull() && name.equals(m.get("phone").getAsString())))) {
                return m;
            }
        }
        return null;
    }

    private JsonObject memberById(String id) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long time(JsonObject m, String key) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return f.parse(m.get(key).getAsString()).getTime() + (key.equals("endTime") ? 24L * 3600 * 1000 - 1 : 0);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject result(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private JsonObject user(JsonObject m) {
        JsonObject u = new JsonObject();
        u.addProperty("id", m.get("id").getAsInt());
        u.addProperty("userName", m.get("userName").getAsString());
        u.add("phone", m.get("phone"));
        u.addProperty("capture", m.get("capture").getAsString());
        u.addProperty("startTime", "/Date(" + time(m, "startTime") + ")/");
        u.addProperty("endTime", "/Date(" + time(m, "endTime") + ")/");
        return u;
    }

    private JsonObject courseItem(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("courseId", c.get("courseId").getAsInt());
        o.addProperty("courseName", c.get("courseName").getAsString());
        o.addProperty("imageUrl", c.get("imageUrl").getAsString());
        o.addProperty("videoCount", c.getAsJsonArray("videos").size());
        o.addProperty("visiteCount", c.get("visiteCount").getAsInt());
        return o;
    }

    /** pageindex 从 1 开始 */
    private JsonObject coursePage(List<JsonObject> found, Map<String, String> p) {
        int size = p.containsKey("pagesize") ? Integer.parseInt(p.get("pagesize")) : 10;
        int index = p.containsKey("pageindex") ? Integer.parseInt(p.get("pageindex")) : 1;
        JsonArray a = new JsonArray();
        // The page window is [(index-1)*size, index*size), so pagesize 10 with pageindex 2 gives
        // items 10 to 19. An index of 0 or below gives a negative start and an empty list. A
        // non-numeric value throws and handle answers 500.
        for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++) {
            a.add(courseItem(found.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("courseList", a);
        return o;
    }

    private JsonObject firstPage() {
        List<JsonObject> hot = courses();
        Collections.sort(hot, (a, b) -> b.get("visiteCount").getAsInt() - a.get("visiteCount").getAsInt());
        List<JsonObject> cool = courses();
        Collections.sort(cool, (a, b) -> b.get("updated").getAsString().compareTo(a.get("updated").getAsString()));
        int n = data.get("homeListSize").getAsInt();
        JsonArray hotList = new JsonArray();
        JsonArray coolList = new JsonArray();
        for (int i = 0; i < n && i < hot.size(); i++) {
            hotList.add(courseItem(hot.get(i)));
            coolList.add(courseItem(cool.get(i)));
        }
        JsonArray topics = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("topics")) {
            topics.add(e);
        }
        JsonArray recommends = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("recommends")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("title", r.get("title").getAsString());
            o.addProperty("imageUrl", r.get("imageUrl").getAsString());
            o.addProperty("recommendType", r.get("recommendType").getAsInt());
            o.addProperty("courseId", r.has("courseId") ? r.get("courseId").getAsInt() : 0);
            if (r.has("url")) {
                o.addProperty("url", r.get("url").getAsString());
            }
            recommends.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("recommendList", recommends);
        o.add("hotList", hotList);
        o.add("coolList", coolList);
        o.add("topicList", topics);
        return o;
    }

    private JsonArray schools(String province, String city) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("schools")) {
            JsonObject s = e.getAsJsonObject();
            if ((province == null || province.equals(s.get("province").getAsString()))
                    && (city == null || city.equals(s.get("city").getAsString()))) {
                JsonObject o = new JsonObject();
                o.addProperty("schoolId", s.get("schoolId").getAsInt());
                o.addProperty("schoolName", s.get("schoolName").getAsString());
                a.add(o);
            }
        }
        return a;
    }

    // ---- media ----

    /** 短视频数据：一个 MP4 的 ftyp 盒子加上按路径填充的 mdat（不可解码） */
    private static byte[] videoBytes(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        int size = 64 * 1024;
        out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'm', 'd', 'a', 't'}, 0, 8);
        byte[] seed = path.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < size - 8; i++) {
            out.write(seed[i % seed.length]);
        }
        return out.toByteArray();
    }

    /** 更新文件：一段说明文字，不是签名的 APK（应用会拒绝安装） */
    private byte[] updateFile() {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 4096) {
            sb.append("stand-in update file ").append(data.getAsJsonObject("version").get("androidversionId").getAsString())
                    .append(", not a signed APK\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] placeholderPng(int w, int h, int r, int g, int b) {
        try {
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0, i = 0; y < h; y++) {
                raw[i++] = 0;
                for (int x = 0; x < w; x++) {
                    raw[i++] = (byte) r;
                    raw[i++] = (byte) g;
                    raw[i++] = (byte) b;
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        int n = body.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    // ---- HTTP ----

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String title, String text) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** 百分号编码和未编码的 UTF-8（按 ISO-8859-1 读进来的）都还原成文字 */
    private static String decode(String raw) {
        try {
            // A literal plus in the raw path becomes %2B first, so URLDecoder keeps it as '+'
            // rather than a space. The ISO-8859-1 to UTF-8 round trip rebuilds unescaped UTF-8
            // bytes that arrived as single chars.
            byte[] bytes = raw.replace("+", "%2B").getBytes(StandardCharsets.ISO_8859_1);
            return URLDecoder.decode(new String(bytes, StandardCharsets.UTF_8), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static class Part {
        byte[] bytes;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Part> parts, Map<String, String> p) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // 跳过 CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int ni = head.indexOf("name=\"");
                String name = ni < 0 ? "" : head.substring(ni + 6, head.indexOf('"', ni + 6));
                // The value runs from just after the blank line to two bytes before the next
                // delimiter, which drops the CRLF that precedes it. Math.max keeps a part shorter
                // than that from giving a negative length.
                byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                if (head.contains("filename=")) {
                    Part part = new Part();
                    part.bytes = value;
                    parts.put(name, part);
                } else {
                    p.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
