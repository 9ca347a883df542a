/* Replacement for the app's servers, which can't be had: one HTTP server on 127.0.0.1, routed by path, over the data in stubs/server/data. */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves every host the app names from one port: the hosts share no path prefix, so the path
 * alone picks the service. Seed data is copied from stubs/server/data (or -Dreplacement.server.data)
 * into a working copy on start; everything is read from, and posted data written to, that copy.
 * Strings "{server}" in the data are answered as this server's base URL.
 */
@SuppressWarnings("unchecked")
public class ReplacementServer implements HttpHandler {
    private static final String SM = "/geoesbmengine/services/servicemanager";
    private static final String IA = "/sysmanager/services/interaction";
    private static final String KH = "/khmap/services";

    private final File work;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final Map<String, Object> files = new HashMap<>();
    private final Map<String, String> grantingTickets = new HashMap<>();
    private final Map<String, String[]> serviceTickets = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int ticketSeq;

    /** Starts on 127.0.0.1:port (0 = any free port); dataDir is the working copy (null = a new temp dir). */
    public static ReplacementServer start(int port, File dataDir) throws IOException {
        return new ReplacementServer(port, dataDir);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? new File(args[1]) : null);
        System.out.println("Replacement server at " + s.getBaseUrl() + ", FTP " + s.getFtpAddress() + ", working copy " + s.work);
    }

    private ReplacementServer(int port, File dataDir) throws IOException {
        File seed = seedDir();
        work = dataDir != null ? dataDir : Files.createTempDirectory("replacement-server").toFile();
        if (work.getCanonicalFile().equals(seed.getCanonicalFile())) throw new IllegalArgumentException("the working copy must not be the seed data");
        new File(work, "media").mkdirs();
        for (File f : seed.listFiles()) {
            File t = new File(work, f.getName());
            if (f.isFile() && !t.exists()) Files.copy(f.toPath(), t.toPath());
        }
        Files.write(new File(work, "image.png").toPath(), png());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        ftp = new FtpReplacement(new File(seed.getParentFile(), "ftp"), new File(work, "ftp"), new File(work, "ftp.properties"));
    }

    private final FtpReplacement ftp;

    /** The app's FTP setting (App.FTP_SETTING) for the FTP server started beside this one. */
    public String getFtpAddress() {
        return ftp.getAddress();
    }

    private volatile boolean stopped;

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return base;
    }

    /** The working copy the server reads and writes (tests read what it stored, e.g. the mailed codes). */
    public File getDataDir() {
        return work;
    }

    public void stop() {
        stopped = true;
        http.stop(0);
        pool.shutdownNow();
        ftp.stop();
    }

    private static File seedDir() {
        String p = System.getProperty("replacement.server.data");
        if (p != null) return new File(p);
        if (new File("stubs/server/data").isDirectory()) return new File("stubs/server/data").getAbsoluteFile();
        try {
            File d = new File(ReplacementServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; d != null; d = d.getParentFile()) {
                if (new File(d, "stubs/server/data").isDirectory()) return new File(d, "stubs/server/data");
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dreplacement.server.data");
    }

    @Override
    public void handle(HttpExchange ex) {
        if (stopped) {
            ex.close();
            return;
        }
        try {
            synchronized (this) {
                route(ex, ex.getRequestURI().getPath(), "POST".equals(ex.getRequestMethod()));
            }
        } catch (Exception e) {
            try {
                text(ex, 500, String.valueOf(e));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String p, boolean post) throws Exception {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (p.equals("/webframe/biz/httpproxy/httpproxy.jsp")) {
            // The config document, asked for through the proxy with the inner URL as "url".
            if (q.containsKey("url") && q.get("url").endsWith("/sgsmobileserver/ThemeView/getDetail")) json(ex, data("config.json"));
            else text(ex, 404, "no such proxied service");
        } else if (p.startsWith("/cas/rest/tickets")) {
            cas(ex, p, post);
        } else if (p.startsWith(SM + "/")) {
            users(ex, p.substring(SM.length()), q, post);
        } else if (p.equals("/appframework/services/catalog/catalogSpecials")) {
            List<Object> items = (List<Object>) ((Map<String, Object>) data("catalog.json")).get(q.get("pkid"));
            json(ex, items == null ? obj("message", "目录不存在", "data", null, "success", false)
                    : obj("message", null, "data", obj("total", items.size(), "datalist", items), "success", true));
        } else if (p.startsWith("/appframework/services/customstyle/img/code/")) {
            image(ex, imageCodes().contains(last(p)));
        } else if (p.startsWith("/portal/services/news/news/")) {
            news(ex, p.substring("/portal/services/news/news/".length()), q);
        } else if (p.startsWith("/portal/upload/") || p.startsWith("/images/") || p.startsWith("/khmap/web/image/")) {
            image(ex, true);
        } else if (p.startsWith(IA + "/")) {
            interactions(ex, p.substring(IA.length()), q, post);
        } else if (p.startsWith(KH + "/")) {
            carnival(ex, p.substring(KH.length()), q, post);
        } else if (p.startsWith("/dfc/services/sgssfs/") || p.startsWith("/geoesb/proxy/")) {
            String[] parts = p.split("/");
            int at = p.startsWith("/dfc") ? 4 : 3;
            if (parts.length > at) sfs(ex, parts[at], q);
            else text(ex, 404, "no service id");
        } else if (p.equals("/lz_tdt_poi_poi1/_search")) {
            search(ex, q);
        } else if (p.equals("/tdt-web-sysmanager/services/media/queryMediaByMediaTypeAndUserid")) {
            List<Object> msg = new ArrayList<>();
            for (Map<String, Object> s : rows("signins.json")) {
                if (eq(s.get("dataid"), q.get("dataid")) && eq(s.get("mediatype"), q.get("mediatype")) && eq(s.get("userid"), q.get("userid"))
                        && (str(q.get("recordid")).isEmpty() || eq(s.get("recordid"), q.get("recordid")))) msg.add(s);
            }
            Map<String, Object> model = obj("Boolean", true, "msg", msg);
            json(ex, obj("empty", false, "reference", false, "viewName", null, "view", null, "modelMap", model, "model", model));
        } else if (p.equals("/tdt-web-sysmanager/services/media/upload") && post) {
            signIn(ex);
        } else if (p.startsWith("/tdt-web-sysmanager/services/media/getArchiveFile/")) {
            mediaFile(ex, last(p), rows("signins.json"), "mediaid");
        } else if (p.equals("/tdt-web-wechat/static/weather/index.html")) {
            send(ex, 200, "text/html;charset=utf-8", Files.readAllBytes(new File(work, "weather.html").toPath()));
        } else if (p.startsWith("/license/")) {
            text(ex, 403, "licence refused: this server issues no licence");
        } else if (p.startsWith("/app/") && p.endsWith(".apk")) {
            // The update package the config announces: a placeholder file, not an installable app.
            send(ex, 200, "application/vnd.android.package-archive", ("placeholder for " + p).getBytes(UTF_8));
        } else {
            text(ex, 404, "not found: " + p);
        }
    }

    // ---- CAS: username/password -> TGT (201, one-line form page), TGT + service -> ST (bare text)

    private void cas(HttpExchange ex, String p, boolean post) throws IOException {
        Map<String, Object> f = form(ex);
        if (!post) {
            text(ex, 405, "POST only");
        } else if (p.equals("/cas/rest/tickets")) {
            Map<String, Object> u = user(str(f.get("username")));
            if (u == null || !sha256(str(f.get("password"))).equals(u.get("pwd"))) {
                send(ex, 400, "text/html;charset=utf-8", "<!DOCTYPE html><html><body><h1>error.authentication.credentials.bad</h1></body></html>".getBytes(UTF_8));
                return;
            }
            String tgt = "TGT-" + (++ticketSeq) + "-" + hex(16);
            grantingTickets.put(tgt, str(u.get("pkid")));
            String location = base + "/cas/rest/tickets/" + tgt;
            ex.getResponseHeaders().set("Location", location);
            send(ex, 201, "text/html;charset=utf-8", ("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\"><html><head><title>201 Created</title></head><body><h1>TGT Created</h1><form action=\""
                    + location + "\" method=\"POST\">Service:<input type=\"text\" name=\"service\" value=\"\"><br><input type=\"submit\" value=\"Submit\"></form></body></html>").getBytes(UTF_8));
        } else {
            String userId = grantingTickets.get(p.substring("/cas/rest/tickets/".length()));
            String service = str(f.get("service"));
            if (userId == null || service.isEmpty()) {
                text(ex, 400, "TGT_UNKNOWN_OR_NO_SERVICE");
                return;
            }
            String st = "ST-" + (++ticketSeq) + "-" + hex(16);
            serviceTickets.put(st, new String[]{userId, service});
            text(ex, 200, st);
        }
    }

    // ---- user service: current user by ticket, e-mail codes, registration, role, departments

    private void users(HttpExchange ex, String sub, Map<String, String> q, boolean post) throws IOException {
        List<Map<String, Object>> users = rows("users.json");
        if (sub.equals("/user/current.json")) {
            String[] st = serviceTickets.remove(str(q.get("ticket")));
            Map<String, Object> u = st != null && st[1].endsWith(SM + "/user/current.json") ? byId(users, st[0]) : null;
            json(ex, u == null ? result(false, "票据无效或已使用", null) : result(true, "", obj("pkid", u.get("pkid"),
                    "usershortname", u.get("username"), "loginname", u.get("loginname"), "userkey", u.get("userkey"), "useremail", u.get("useremail"))));
        } else if (sub.startsWith("/validate/0/")) {
            String email = strip(sub.substring(12));
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                json(ex, result(false, "邮箱格式不正确", null));
                return;
            }
            // The code "goes by mail": it is written to codes.json in the working copy.
            rows("codes.json").add(obj("email", email, "code", String.format("%06d", random.nextInt(1000000)), "time", System.currentTimeMillis()));
            save("codes.json");
            json(ex, result(true, "验证码已发送至" + email, null));
        } else if (sub.startsWith("/validate/")) {
            String code = strip(sub.substring(10));
            boolean ok = false;
            for (Map<String, Object> c : rows("codes.json")) ok |= eq(c.get("code"), code);
            json(ex, result(true, ok ? "验证通过" : "验证码错误", ok));
        } else if (sub.equals("/user/isrepeat.json")) {
            json(ex, result(true, "", user(str(q.get("username"))) != null));
        } else if (sub.equals("/user.json") && post) {
            Map<String, Object> in = (Map<String, Object>) Json.parse(new String(body(ex), UTF_8));
            String name = str(in.get("username")), pwd = str(in.get("loginpwd"));
            if (name.isEmpty() || pwd.isEmpty()) {
                json(ex, result(false, "用户名和密码不能为空", null));
            } else if (user(name) != null || user(str(in.get("loginname"))) != null) {
                json(ex, result(false, "用户名已存在", null));
            } else {
                Map<String, Object> u = new LinkedHashMap<>(in);
                u.remove("loginpwd");
                u.put("pkid", hex(16));
                u.put("userkey", hex(16));
                u.put("pwd", sha256(pwd));
                users.add(u);
                save("users.json");
                json(ex, result(true, "注册成功", u.get("pkid")));
            }
        } else if (sub.startsWith("/role/accredit/") && post) {
            Map<String, Object> u = byId(users, strip(sub.substring(15)));
            Object roles = Json.parse(new String(body(ex), UTF_8));
            if (u == null) {
                json(ex, result(false, "用户不存在", false));
            } else {
                u.put("roles", roles);
                u.put("accredit", "1");
                save("users.json");
                json(ex, result(true, "授权成功", true));
            }
        } else if (sub.equals("/department/root/get.json")) {
            json(ex, result(true, "", ((Map<String, Object>) data("departments.json")).get("root")));
        } else if (sub.startsWith("/department/child/")) {
            Object items = ((Map<String, Object>) ((Map<String, Object>) data("departments.json")).get("children")).get(strip(sub.substring(18)));
            json(ex, result(true, "", obj("items", items == null ? new ArrayList<>() : items)));
        } else {
            text(ex, 404, "not found: " + sub);
        }
    }

    private Map<String, Object> user(String name) throws IOException {
        for (Map<String, Object> u : rows("users.json")) {
            if (!name.isEmpty() && (eq(u.get("loginname"), name) || eq(u.get("username"), name))) return u;
        }
        return null;
    }

    // ---- news portal

    private void news(HttpExchange ex, String sub, Map<String, String> q) throws IOException {
        List<Map<String, Object>> items = rows("news.json");
        if (sub.startsWith("class/")) {
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> n : items) if (eq(n.get("classid"), strip(sub.substring(6)))) hits.add(n);
            sort(hits, "ntdate", true);
            int size = intOr(q.get("pagesize"), 10), page = Math.max(1, intOr(q.get("pageindex"), 1));
            json(ex, result(true, null, obj("sum", hits.size(), "items", page(hits, (page - 1) * size, size))));
        } else {
            Map<String, Object> n = find(items, "pkid", strip(sub));
            json(ex, n == null ? result(false, "资讯不存在", null) : result(true, null, n));
        }
    }

    // ---- interactions (comments with photos on POIs and tour pages)

    private void interactions(HttpExchange ex, String sub, Map<String, String> q, boolean post) throws IOException {
        List<Map<String, Object>> media = rows("media.json");
        if (sub.equals("/queryInteractions")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> i : rows("interactions.json")) {
                if (eq(i.get("catalogId"), q.get("catalogId")) && (!q.containsKey("resourceIndex") || eq(i.get("resourceIndex"), q.get("resourceIndex")))) {
                    list.add(obj("pkid", i.get("pkid"), "catalogId", i.get("catalogId"), "userName", i.get("userName"), "content", i.get("content"),
                            "locationName", i.get("locationName"), "category", i.get("category"), "publishTime", i.get("publishTime")));
                }
            }
            sort(list, "publishTime", true);
            json(ex, obj("success", true, "message", null, "data", obj("total", list.size(), "datalist", list)));
        } else if (sub.startsWith("/medias/")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : media) if (eq(m.get("interactionId"), last(sub))) list.add(m);
            json(ex, obj("success", true, "message", null, "data", obj("total", list.size(), "datalist", list)));
        } else if (sub.startsWith("/archive/")) {
            mediaFile(ex, last(sub), media, "mediaId");
        } else if (sub.equals("/media") && post) {
            Map<String, Object> f = form(ex);
            if (!(f.get("file") instanceof Object[]) || str(f.get("interactionId")).isEmpty()) {
                json(ex, obj("success", false, "message", "缺少interactionId或file"));
                return;
            }
            Object[] file = (Object[]) f.get("file");
            String id = hex(16);
            Files.write(new File(work, "media/" + id).toPath(), (byte[]) file[1]);
            media.add(obj("interactionId", f.get("interactionId"), "mediaId", id, "fileName", file[0]));
            save("media.json");
            json(ex, obj("success", true, "message", null, "mediaId", id));
        } else if (sub.equals("/addInteraction") && post) {
            Map<String, Object> in;
            try {
                in = (Map<String, Object>) Json.parse(str(form(ex).get("interaction")));
            } catch (RuntimeException e) {
                in = null;
            }
            if (in == null || str(in.get("pkid")).isEmpty() || str(in.get("content")).isEmpty() || str(in.get("catalogId")).isEmpty()) {
                json(ex, obj("success", false, "message", "互动信息不完整"));
                return;
            }
            in.put("publishTime", System.currentTimeMillis());
            rows("interactions.json").add(in);
            save("interactions.json");
            json(ex, obj("success", true, "message", null));
        } else {
            text(ex, 404, "not found: " + sub);
        }
    }

    // ---- carnival service: classes, lines, activities, their media and comments

    private void carnival(HttpExchange ex, String sub, Map<String, String> q, boolean post) throws IOException {
        Map<String, Object> kh = data("carnival.json");
        List<Map<String, Object>> list = new ArrayList<>();
        if (sub.equals("/acClass/getAllAcClass") || sub.equals("/acLine/getAllAcLine")) {
            boolean cls = sub.startsWith("/acClass");
            for (Map<String, Object> c : (List<Map<String, Object>>) kh.get(cls ? "classes" : "lines")) {
                if (cls ? !q.containsKey("claEnabled") || eq(c.get("claEnabled"), q.get("claEnabled"))
                        : !q.containsKey("lineYear") || eq(c.get("lineYear"), q.get("lineYear"))) list.add(c);
            }
            sort(list, cls ? "claOrderindex" : "lineOrderindex", false);
            json(ex, obj("resultInfo", obj("success", true, "acId", null, "data", list)));
        } else if (sub.equals("/activity/getAllActivityByAclass")) {
            String claId = str(q.get("claId"));
            for (Map<String, Object> a : (List<Map<String, Object>>) kh.get("activities")) {
                if (eq(a.get("acEnabled"), "1") && (!q.containsKey("year") || eq(a.get("acYear"), q.get("year")))
                        && (claId.isEmpty() || claId.equals("0") || eq(a.get("claId"), claId))) list.add(a);
            }
            sort(list, "acOrderindex", false);
            json(ex, obj("resultInfo", obj("success", true, "acId", null, "data", list)));
        } else if (sub.equals("/actMedia/findAllFileByActId")) {
            for (Map<String, Object> m : (List<Map<String, Object>>) kh.get("media")) {
                if (eq(m.get("actId"), q.get("actId")) && eq(m.get("fileType"), q.get("fileType"))) list.add(m);
            }
            json(ex, obj("actMediaList", list));
        } else if (sub.startsWith("/actMedia/viewFile/") || sub.startsWith("/actMedia/getFirstImg/")) {
            boolean first = sub.startsWith("/actMedia/getFirstImg/");
            boolean known = false;
            for (Map<String, Object> m : (List<Map<String, Object>>) kh.get("media")) {
                known |= first ? eq(m.get("actId"), last(sub)) && eq(m.get("fileType"), "1") : eq(m.get("fileId"), last(sub));
            }
            image(ex, known);
        } else if (sub.equals("/comment/findVisibleCommentByAcIdWithOrderby")) {
            for (Map<String, Object> c : rows("kh_comments.json")) {
                if (eq(c.get("acId"), q.get("acId")) && eq(c.get("comVisible"), "1")) list.add(c);
            }
            sort(list, "comTime", true);
            json(ex, obj("total", list.size(), "rows", list));
        } else if (sub.equals("/comment/addComment") && post) {
            Map<String, Object> f = form(ex);
            String acId = str(f.get("acId")), content = str(f.get("comContent"));
            int grade = intOr(str(f.get("comGrade")), -1);
            if (acId.isEmpty() || content.isEmpty() || grade < 0 || grade > 5) {
                json(ex, result(false, "评论内容或评分无效", null));
                return;
            }
            List<Map<String, Object>> comments = rows("kh_comments.json");
            long id = 0;
            for (Map<String, Object> c : comments) id = Math.max(id, (long) num(c.get("comId")));
            comments.add(obj("comId", String.valueOf(id + 1), "acId", acId, "comContent", content, "comGrade", grade,
                    "comTime", System.currentTimeMillis(), "comVisible", 1));
            save("kh_comments.json");
            json(ex, result(true, "评论成功", null));
        } else {
            text(ex, 404, "not found: " + sub);
        }
    }

    /** A sign-in photo: stored under media/ and recorded by data set, record (place SMID), media type and user (device). */
    private void signIn(HttpExchange ex) throws IOException {
        Map<String, Object> f = form(ex);
        if (!(f.get("file") instanceof Object[]) || str(f.get("dataid")).isEmpty() || str(f.get("recordid")).isEmpty() || str(f.get("userid")).isEmpty()) {
            json(ex, obj("success", false, "message", "缺少dataid、recordid、userid或file"));
            return;
        }
        Object[] file = (Object[]) f.get("file");
        String id = hex(16);
        Files.write(new File(work, "media/" + id).toPath(), (byte[]) file[1]);
        List<Map<String, Object>> signins = rows("signins.json");
        signins.add(obj("pkid", hex(16), "dataid", f.get("dataid"), "recordid", (int) num(f.get("recordid")), "mediatype", (int) num(f.get("mediatype")),
                "userid", f.get("userid"), "mediaid", id, "medianame", file[0], "fileName", file[0], "orderindex", signins.size(), "descinfo", null));
        save("signins.json");
        json(ex, obj("success", true, "message", null, "mediaid", id));
    }

    // ---- feature services (flexigrid paging: rp, page; BUFFER around bounds=x,y in map units)

    private void sfs(HttpExchange ex, String id, Map<String, String> q) throws IOException {
        if (!"getfeature".equalsIgnoreCase(q.get("request"))) {
            text(ex, 400, "request=getFeature expected");
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> layer = (Map<String, Object>) ((Map<String, Object>) data("sfs.json")).get(id);
        String type = "point";
        if (layer != null) {
            rows.addAll((List<Map<String, Object>>) layer.get("rows"));
            type = str(layer.get("dataType"));
        }
        for (Map<String, Object> pl : rows("places.json")) {
            for (Object s : (List<Object>) pl.get("sfs")) {
                if (eq(s, id)) rows.add(obj("SMID", pl.get("SMID"), "NAME", pl.get("NAME"), "ADDNAME", pl.get("ADDNAME"), "QXMC", pl.get("QXMC"),
                        "FARE", pl.get("FARE"), "X", pl.get("SMX"), "Y", pl.get("SMY"), "SMX", pl.get("SMX"), "SMY", pl.get("SMY")));
            }
        }
        if (!str(q.get("BUFFER")).isEmpty() && !str(q.get("bounds")).isEmpty()) {
            double buffer = Double.parseDouble(q.get("BUFFER"));
            String[] c = q.get("bounds").split(",");
            double x = Double.parseDouble(c[0]), y = Double.parseDouble(c[1]);
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                double[] at = position(r);
                if (Math.hypot(at[0] - x, at[1] - y) <= buffer) near.add(r);
            }
            // A buffer query answers nearest first.
            Collections.sort(near, (a, b) -> Double.compare(Math.hypot(position(a)[0] - x, position(a)[1] - y), Math.hypot(position(b)[0] - x, position(b)[1] - y)));
            rows = near;
        }
        int rp = intOr(q.get("rp"), 10), page = Math.max(1, intOr(q.get("page"), 1));
        json(ex, obj("page", page, "rp", rp, "total", rows.size(), "sortname", "", "sortorder", "", "query", "", "customExp", "",
                "dataType", type, "rows", page(rows, (page - 1) * rp, rp)));
    }

    /** A row's position: its "x,y" center, else SMX/SMY, else the first vertex of its points. */
    private static double[] position(Map<String, Object> r) {
        String xy = r.containsKey("center") ? str(r.get("center"))
                : r.containsKey("SMX") ? r.get("SMX") + "," + r.get("SMY") : str(r.get("points")).split("[;|]")[0];
        String[] c = xy.split(",");
        return new double[]{Double.parseDouble(c[0]), Double.parseDouble(c[1])};
    }

    // ---- POI search, an Elasticsearch _search over places.json: bool should/must match,
    // match_phrase (substring; a match needs every whitespace token) and geo_distance filter

    private void search(HttpExchange ex, Map<String, String> q) throws IOException {
        // Only a query.bool body is understood here, and any other query type gets a 400, whereas
        // Elasticsearch also accepts top-level queries such as match_all.
        Map<String, Object> query = (Map<String, Object>) ((Map<String, Object>) Json.parse(new String(body(ex), UTF_8))).get("query");
        Map<String, Object> bool = query == null ? null : (Map<String, Object>) query.get("bool");
        if (bool == null) {
            send(ex, 400, "application/json;charset=utf-8", "{\"error\":\"query.bool expected\",\"status\":400}".getBytes(UTF_8));
            return;
        }
        List<Map<String, Object>> hits = new ArrayList<>(), places = new ArrayList<>(rows("places.json"));
        places.addAll(rows("pois.json"));
        for (Map<String, Object> pl : places) {
            // The score is the sum of the boosts of the matching clauses, not the relevance score
            // that Elasticsearch computes.
            double score = 0;
            boolean ok = true;
            for (Object c : asList(bool.get("should"))) score += clause((Map<String, Object>) c, pl);
            // A bool with should clauses drops a place whenever none of them matches, even if must
            // clauses are present, unlike Elasticsearch, where should clauses become optional once
            // must or filter is given.
            if (!asList(bool.get("should")).isEmpty() && score == 0) ok = false;
            for (Object c : asList(bool.get("must"))) {
                double s = clause((Map<String, Object>) c, pl);
                ok &= s > 0;
                score += s;
            }
            for (Object c : asList(bool.get("filter"))) ok &= near((Map<String, Object>) c, pl);
            if (!ok) continue;
            Map<String, Object> source = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : pl.entrySet()) {
                // Every _source value is turned into a string, whereas Elasticsearch returns the
                // source document with its original JSON types.
                if (!e.getKey().equals("sfs")) source.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
            hits.add(obj("_index", "lz_tdt_poi_poi1", "_type", "poi", "_id", source.get("SMID"), "_score", score, "_source", source));
        }
        Collections.sort(hits, (a, b) -> a.get("_score").equals(b.get("_score"))
                ? Double.compare(num(a.get("_id")), num(b.get("_id"))) : Double.compare(num(b.get("_score")), num(a.get("_score"))));
        // took and timed_out are fixed values here, whereas Elasticsearch reports the real time
        // taken.
        json(ex, obj("took", 1, "timed_out", false, "hits", obj("total", hits.size(), "max_score", hits.isEmpty() ? null : hits.get(0).get("_score"),
                "hits", page(hits, intOr(q.get("from"), 0), intOr(q.get("size"), 10)))));
    }

    private static double clause(Map<String, Object> c, Map<String, Object> pl) {
        Map.Entry<String, Object> kind = c.entrySet().iterator().next();
        Map.Entry<String, Object> field = ((Map<String, Object>) kind.getValue()).entrySet().iterator().next();
        Object v = field.getValue();
        String text = str(v instanceof Map ? ((Map<String, Object>) v).get("query") : v).trim().toLowerCase();
        double boost = v instanceof Map && ((Map<String, Object>) v).containsKey("boost") ? num(((Map<String, Object>) v).get("boost")) : 1;
        String value = str(pl.get(field.getKey())).toLowerCase();
        if (text.isEmpty()) return 0;
        // match_phrase is a lowercase substring test, whereas Elasticsearch matches the analysed
        // tokens in sequence.
        if (kind.getKey().equals("match_phrase")) return value.contains(text) ? boost : 0;
        if (!kind.getKey().equals("match")) return 0;
        // match requires every token to match, whereas Elasticsearch's default operator for match
        // is or.
        for (String t : text.split("\\s+")) if (!value.contains(t)) return 0;
        return boost;
    }

    private static boolean near(Map<String, Object> c, Map<String, Object> pl) {
        Map<String, Object> g = (Map<String, Object>) c.get("geo_distance");
        // Any filter clause other than geo_distance excludes every place here, whereas
        // Elasticsearch would evaluate term, range and other filters.
        if (g == null) return false;
        // Only m and km are accepted, or a bare number read as metres; any other Elasticsearch
        // unit, such as mi, makes the filter fail.
        Matcher m = Pattern.compile("([0-9.]+)\\s*(km|m)?").matcher(str(g.get("distance")));
        if (!m.matches()) return false;
        double limit = Double.parseDouble(m.group(1)) * ("km".equals(m.group(2)) ? 1000 : 1);
        // The point is read only from the key poi.locationpoint, whereas Elasticsearch reads it
        // from whatever field name the clause gives.
        Map<String, Object> at = (Map<String, Object>) g.get("poi.locationpoint");
        double lat1 = Math.toRadians(num(pl.get("SMY"))), lat2 = Math.toRadians(num(at.get("lat")));
        double dLat = lat2 - lat1, dLon = Math.toRadians(num(at.get("lon")) - num(pl.get("SMX")));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h)) <= limit;
    }

    // ---- files and images

    /** A stored upload from media/, or the plain image for a seeded record without a file. */
    private void mediaFile(HttpExchange ex, String id, List<Map<String, Object>> records, String key) throws IOException {
        Map<String, Object> r = find(records, key, id);
        File f = new File(work, "media/" + id);
        if (r != null && id.matches("[\\w-]+") && f.isFile()) {
            String type = URLConnection.guessContentTypeFromName(str(r.get("fileName")));
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
        } else {
            image(ex, r != null);
        }
    }

    private void image(HttpExchange ex, boolean known) throws IOException {
        if (known) send(ex, 200, "image/png", Files.readAllBytes(new File(work, "image.png").toPath()));
        else text(ex, 404, "no such image");
    }

    private List<String> imageCodes() throws IOException {
        List<String> codes = new ArrayList<>();
        for (Object items : ((Map<String, Object>) data("catalog.json")).values()) {
            for (Map<String, Object> i : (List<Map<String, Object>>) items) {
                codes.add(str(i.get("previewicon")));
                codes.add(str(i.get("descinfo")).split(";")[0]);
            }
        }
        return codes;
    }

    /** A 16x16 PNG in one colour, built here so that no binary file is kept in the data. */
    private static byte[] png() throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) raw.write(new byte[]{0x2e, (byte) 0x8b, 0x57});
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        d.write(raw.toByteArray());
        d.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- data files in the working copy

    private <T> T data(String name) throws IOException {
        Object o = files.get(name);
        if (o == null) {
            File f = new File(work, name);
            String text = f.isFile() ? new String(Files.readAllBytes(f.toPath()), UTF_8) : "[]";
            // A data file may open with one "//" line saying what it is.
            o = Json.parse(text.startsWith("//") ? text.substring(text.indexOf('\n') + 1) : text);
            files.put(name, o);
        }
        return (T) o;
    }

    private List<Map<String, Object>> rows(String name) throws IOException {
        return data(name);
    }

    private void save(String name) throws IOException {
        Files.write(new File(work, name).toPath(), ("// Working copy kept by the replacement for the app's servers.\n"
                + Json.write(files.get(name), null)).getBytes(UTF_8));
    }

    // ---- HTTP helpers

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int e = kv.indexOf('=');
            m.put(decode(e < 0 ? kv : kv.substring(0, e)), decode(e < 0 ? "" : kv.substring(e + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Form fields of a urlencoded or multipart body; a file part is {fileName, bytes}. */
    private static Map<String, Object> form(HttpExchange ex) throws IOException {
        String type = str(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(body(ex), ISO_8859_1);
        Map<String, Object> m = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/") || !b.find()) {
            m.putAll(query(new String(body.getBytes(ISO_8859_1), UTF_8)));
            return m;
        }
        for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            m.put(name.group(1), file.find() ? new Object[]{new String(file.group(1).getBytes(ISO_8859_1), UTF_8), content.getBytes(ISO_8859_1)}
                    : new String(content.getBytes(ISO_8859_1), UTF_8));
        }
        return m;
    }

    private void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", Json.write(o, base).getBytes(UTF_8));
    }

    private static void text(HttpExchange ex, int status, String s) throws IOException {
        send(ex, status, "text/plain;charset=utf-8", s.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    // ---- small helpers

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> result(boolean success, Object message, Object data) {
        return obj("resultInfo", obj("success", success, "message", message, "data", data));
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) if (eq(m.get(key), value)) return m;
        return null;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> users, String pkid) {
        return find(users, "pkid", pkid);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, int from, int size) {
        int a = Math.max(0, Math.min(from, list.size()));
        return new ArrayList<>(list.subList(a, Math.max(a, Math.min(list.size(), a + Math.max(0, size)))));
    }

    /** Sorts by key, numerically where both values are numbers, else as text. */
    private static void sort(List<Map<String, Object>> list, final String key, final boolean descending) {
        Collections.sort(list, (a, b) -> {
            Object x = a.get(key), y = b.get(key);
            int c = x instanceof Number && y instanceof Number ? Double.compare(num(x), num(y)) : str(x).compareTo(str(y));
            return descending ? -c : c;
        });
    }

    private static List<Object> asList(Object o) {
        return o == null ? new ArrayList<>() : o instanceof List ? (List<Object>) o : Collections.singletonList(o);
    }

    private static boolean eq(Object a, String b) {
        return a != null && b != null && (String.valueOf(a).equals(b) || a instanceof Number && num(a) == num(b));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static double num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(str(s).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String strip(String s) {
        return s.endsWith(".json") ? s.substring(0, s.length() - 5) : s;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
