// Stand-in for the app's backend (every call of bean/ResponseInfo) and for the face platform's
// registNetNew, which cannot be had. A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver
// + Gson) whose state lives in memory, seeded from backend-seed.json on the class path; every
// answer is computed from that state and the request. It also serves the family pictures and the
// update package. Result codes: "200" done, "035" balance too low, "036" address changed within
// 30 days, "404" no address bound, "-999" anything refused (unknown user, bad input...).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements HttpHandler {
    private static final long THIRTY_DAYS = 30L * 24 * 3600 * 1000;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private Seed state;
    private int nextId;
    private boolean refuseFaces;
    private final Map<String, List<List<String>>> complaints = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String> registrations = new ArrayList<>();
    private final List<String> failing = new ArrayList<>();

    // ---- the seed / state ----
    static class Seed {
        String price;
        App app;
        Map<String, String> pay;
        Map<String, List<Building>> areas;
        List<User> users;
    }

    static class App {
        String version, path, force, content;
    }

    static class Building {
        String building_id, building_name;
        List<Zhuang> zhuangs;
    }

    static class Zhuang {
        String zhuang_id, zhuang_name;
        int floors;
        List<Danyuan> danyuans;
    }

    static class Danyuan {
        String danyuan_id, danyuan_name;
    }

    static class User {
        String user_id, tel, wallet;
        /** The WeChat code the user signed in with; null for phone users. */
        String wx;
        Address address;
        List<Ride> rides = new ArrayList<>();
        List<Recharge> recharges = new ArrayList<>();
        List<Face> family = new ArrayList<>();
    }

    static class Address {
        String building_id, building_name, zhuang_id, zhuang_name, danyuan_id, danyuan_name, loucen, changed;
    }

    static class Ride {
        String chengti_id, chengti_time, chengtiren, consume_money;
    }

    static class Recharge {
        String recharge_id, recharge_time, recharge_money;
    }

    static class Face {
        String face_id, name, friendship, operator, age, gender, face_feature, pic, face_pic_url;
        transient byte[] picture;
    }

    /** A recharge order as the server created it; status stays WAIT (no payment ever notifies). */
    public static class Order {
        public String order_id, user_id, pay_type, money, status;
    }

    private static class Req {
        String method, path, host, fileName;
        byte[] file;
        final Map<String, List<String>> params = new HashMap<>();

        String get(String key) {
            List<String> v = params.get(key);
            return v == null ? null : v.get(0);
        }
    }

    // ---- lifecycle ----
    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        reset();
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed: drops every change, order, complaint and registration. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            state = gson.fromJson(new String(readAll(in), StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (User u : state.users) {
            for (Face f : u.family) {
                f.picture = Base64.getDecoder().decode(f.pic);
                f.pic = null;
                f.face_pic_url = "faces/" + f.face_id + ".jpg";
            }
        }
        nextId = 1000;
        refuseFaces = false;
        failing.clear();
        complaints.clear();
        orders.clear();
        registrations.clear();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- state for tests ----
    /** The ride ids of each complaint the user filed, oldest first. */
    public synchronized List<List<String>> complaints(String userId) {
        List<List<String>> list = complaints.get(userId);
        return list == null ? new ArrayList<List<String>>() : new ArrayList<>(list);
    }

    public synchronized List<Order> orders(String userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.user_id.equals(userId)) list.add(o);
        }
        return list;
    }

    /** The face ids the face platform registered. */
    public synchronized List<String> registrations() {
        return new ArrayList<>(registrations);
    }

    public synchronized void refuseFaceRegistration(boolean refuse) {
        refuseFaces = refuse;
    }

    /**
     * Answers every request for this path ("family"), or for this method and path ("GET family"),
     * with HTTP 500, as a failing backend does, until reset.
     */
    public synchronized void fail(String path) {
        failing.add(path);
    }

    /** Sets a user's balance ("null": no wallet). */
    public synchronized void setWallet(String userId, String wallet) {
        user(userId).wallet = wallet;
    }

    // ---- HTTP ----
    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            Object answer;
            synchronized (this) {
                if (failing.contains(r.path) || failing.contains(r.method + " " + r.path)) throw new IllegalStateException("failing on purpose: " + r.path);
                answer = route(r);
            }
            byte[] body;
            String type;
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
            } else {
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object route(Req r) {
        User u = user(r.get("user_id"));
        boolean post = r.method.equals("POST");
        switch (r.path) {
            case "user/login":
                return login(r.get("tel"));
            case "user/login/wx":
                return wxLogin(r.get("code"));
            case "user/address":
                return post ? saveAddress(u, r) : myAddress(u);
            case "user/address/check":
                return checkTime(u);
            case "estate/buildings":
                List<Building> buildings = state.areas.get(r.get("area_id"));
                List<Map<String, Object>> bl = new ArrayList<>();
                for (Building b : buildings == null ? new ArrayList<Building>() : buildings) {
                    bl.add(map("building_id", b.building_id, "building_name", b.building_name));
                }
                return map("resultCode", buildings == null ? "-999" : "200", "buildings", bl);
            case "estate/zhuangs":
                Building b = building(r.get("building_id"));
                List<Map<String, Object>> zl = new ArrayList<>();
                for (Zhuang z : b == null ? new ArrayList<Zhuang>() : b.zhuangs) {
                    zl.add(map("zhuang_id", z.zhuang_id, "zhuang_name", z.zhuang_name));
                }
                return map("resultCode", b == null ? "-999" : "200", "zhuangs", zl);
            case "estate/danyuans":
                Zhuang z = zhuang(r.get("zhuang_id"));
                return map("resultCode", z == null ? "-999" : "200",
                        "danyuans", z == null ? new ArrayList<Danyuan>() : z.danyuans);
            case "elevator/call":
                return map("resultCode", callElevator(u, r.get("floor")));
            case "wallet":
                return map("resultCode", u == null ? "-999" : "200", "wallet", u == null || u.wallet == null ? "null" : u.wallet);
            case "wallet/recharge":
                return recharge(u, r.get("money"), r.get("pay_type"));
            case "wallet/recharges":
                return page(u, u == null ? null : u.recharges, r);
            case "rides":
                return page(u, u == null ? null : u.rides, r);
            case "rides/complaint":
                return map("resultCode", complain(u, r.params.get("chengti_id")));
            case "app/version":
                return map("resultCode", "200", "version", state.app.version,
                        "url", "http://" + r.host + "/" + state.app.path, "force", state.app.force);
            case "family":
                return post ? addFace(u, r) : family(u);
            case "family/delete":
                Face gone = face(u, r.get("face_id"));
                if (gone != null) u.family.remove(gone);
                return map("resultCode", gone == null ? "-999" : "200");
            case "family/name":
                Face named = face(u, r.get("face_id"));
                if (named != null && r.get("name") != null) named.name = r.get("name");
                return map("resultCode", named == null ? "-999" : "200");
            case "face/registNetNew":
                return registNet(r.get("image"), r.get("face_id"));
            default:
                if (r.path.equals(state.app.path)) return state.app.content.getBytes(StandardCharsets.UTF_8);
                for (User any : state.users) {
                    for (Face f : any.family) {
                        if (r.path.equals(f.face_pic_url)) return f.picture;
                    }
                }
                return null;
        }
    }

    private Object login(String tel) {
        if (tel == null || !tel.matches("1\\d{10}")) return map("resultCode", "-999");
        User u = account(tel, null);
        return map("resultCode", "200", "user_id", u.user_id, "has_address", u.address != null);
    }

    /** WeChat sign-in: a code stands for one WeChat account. */
    private Object wxLogin(String code) {
        if (code == null || code.isEmpty()) return map("resultCode", "-999");
        User u = account(null, code);
        return map("resultCode", "200", "user_id", u.user_id, "has_address", u.address != null, "tel", u.tel);
    }

    /** The user of this phone number, or else of this WeChat code; a new user on first use. */
    private User account(String tel, String wx) {
        for (User any : state.users) {
            if (tel != null ? tel.equals(any.tel) : wx.equals(any.wx)) return any;
        }
        User u = new User();
        u.user_id = "u" + nextId++;
        u.tel = tel;
        u.wx = wx;
        state.users.add(u);
        return u;
    }

    private Object myAddress(User u) {
        if (u == null) return map("resultCode", "-999");
        return u.address == null ? map("resultCode", "404") : map("resultCode", "200", "address", u.address);
    }

    /** Binds the address given by its ids; the names are the server's own. */
    private Object saveAddress(User u, Req r) {
        Building b = building(r.get("building_id"));
        Zhuang z = zhuang(r.get("zhuang_id"));
        Danyuan d = null;
        for (Danyuan one : z == null ? new ArrayList<Danyuan>() : z.danyuans) {
            if (one.danyuan_id.equals(r.get("danyuan_id"))) d = one;
        }
        int floor = toInt(r.get("loucen"));
        if (u == null || b == null || d == null || !b.zhuangs.contains(z) || floor < 1) return map("resultCode", "-999");
        Address a = new Address();
        a.building_id = b.building_id;
        a.building_name = b.building_name;
        a.zhuang_id = z.zhuang_id;
        a.zhuang_name = z.zhuang_name;
        a.danyuan_id = d.danyuan_id;
        a.danyuan_name = d.danyuan_name;
        a.loucen = String.valueOf(floor);
        a.changed = timeFormat.format(new Date());
        u.address = a;
        return map("resultCode", "200", "address", a);
    }

    private Object checkTime(User u) {
        if (u == null) return map("resultCode", "-999");
        if (u.address == null) return map("resultCode", "200", "result", "");
        try {
            long changed = timeFormat.parse(u.address.changed).getTime();
            boolean allowed = System.currentTimeMillis() - changed >= THIRTY_DAYS;
            return map("resultCode", allowed ? "200" : "036", "result",
                    allowed ? u.address.changed : timeFormat.format(new Date(changed + THIRTY_DAYS)));
        } catch (ParseException e) {
            return map("resultCode", "-999");
        }
    }

    /** One ride from floor to the user's building: charged at the seed's price and recorded. */
    private String callElevator(User u, String floorText) {
        int floor = toInt(floorText);
        Zhuang z = u == null || u.address == null ? null : zhuang(u.address.zhuang_id);
        if (z == null || floor < 1 || floor > z.floors) return "-999";
        BigDecimal price = new BigDecimal(state.price);
        BigDecimal balance = u.wallet == null ? BigDecimal.ZERO : new BigDecimal(u.wallet);
        if (balance.compareTo(price) < 0) return "035";
        u.wallet = balance.subtract(price).stripTrailingZeros().toPlainString();
        Ride ride = new Ride();
        ride.chengti_id = "ct" + nextId++;
        ride.chengti_time = timeFormat.format(new Date());
        ride.chengtiren = u.tel;
        ride.consume_money = price.toPlainString();
        u.rides.add(0, ride);
        return "200";
    }

    private Object recharge(User u, String moneyText, String payType) {
        BigDecimal money;
        try {
            money = new BigDecimal(moneyText).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            money = BigDecimal.ZERO;
        }
        if (u == null || money.signum() <= 0 || !("ALIPAY".equals(payType) || "WECHAT".equals(payType))) {
            return map("resultCode", "-999");
        }
        Order o = new Order();
        o.order_id = "o" + nextId++;
        o.user_id = u.user_id;
        o.pay_type = payType;
        o.money = money.toPlainString();
        o.status = "WAIT";
        orders.add(o);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        if (payType.equals("ALIPAY")) {
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", state.pay.get("alipay_app_id"));
            p.put("method", "alipay.trade.app.pay");
            // The timestamp here is Unix seconds; Alipay's app payment expects "yyyy-MM-dd
            // HH:mm:ss" in this field, so an order string built this way differs from one Alipay
            // would accept.
            p.put("timestamp", now);
            p.put("biz_content", gson.toJson(map("out_trade_no", o.order_id, "total_amount", o.money, "subject", "梯搭充值")));
            // The string joins only the sorted, URL-encoded fields. Alipay's app payment order
            // string also carries sign, sign_type, charset and version pairs, which this stub
            // leaves out.
            return map("resultCode", "200", "alipay_order_string", query(p, true));
        }
        Map<String, String> wx = new TreeMap<>();
        wx.put("appid", state.pay.get("wx_appid"));
        wx.put("partnerid", state.pay.get("wx_partnerid"));
        wx.put("prepayid", "wx" + o.order_id);
        wx.put("package", "Sign=WXPay");
        wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.put("timestamp", now);
        // The sign is the uppercase MD5 of the sorted pairs alone. WeChat Pay's MD5 signing
        // appends "&key=" and the merchant API key before hashing, which this stub skips.
        wx.put("sign", md5(query(wx, false)));
        return map("resultCode", "200", "wx_pay", wx);
    }

    private Object page(User u, List<?> all, Req r) {
        int page = Math.max(1, toInt(r.get("page")));
        int limit = toInt(r.get("limit")) < 1 ? 10 : toInt(r.get("limit"));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * limit; all != null && i < all.size() && list.size() < limit; i++) {
            list.add(all.get(i));
        }
        return map("resultCode", u == null ? "-999" : "200",
                "page", map("page", page, "limit", limit, "total", all == null ? 0 : all.size(), "list", list));
    }

    /** Records the complaint when every id is one of the user's rides. */
    private String complain(User u, List<String> ids) {
        if (u == null || ids == null) return "-999";
        for (String id : ids) {
            boolean found = false;
            for (Ride ride : u.rides) {
                found |= ride.chengti_id.equals(id);
            }
            if (!found) return "-999";
        }
        List<List<String>> list = complaints.get(u.user_id);
        if (list == null) complaints.put(u.user_id, list = new ArrayList<>());
        list.add(new ArrayList<>(ids));
        return "200";
    }

    private Object family(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Face f : u == null ? new ArrayList<Face>() : u.family) {
            list.add(map("face_id", f.face_id, "name", f.name, "face_pic_url", f.face_pic_url,
                    "friendship", f.friendship, "age", f.age, "gender", f.gender));
        }
        return map("resultCode", u == null ? "-999" : "200", "family", list);
    }

    /** Stores an uploaded face with its picture; answers its id and the floor it may call. */
    private Object addFace(User u, Req r) {
        if (u == null || u.address == null || r.file == null || r.file.length == 0) return map("resultCode", "-999");
        Face f = new Face();
        f.face_id = "f" + nextId++;
        f.name = r.get("name");
        f.friendship = r.get("friendship");
        f.operator = r.get("operator");
        f.age = r.get("age");
        f.gender = r.get("gender");
        f.face_feature = r.get("face_feature");
        f.picture = r.file;
        String name = r.fileName == null ? "" : r.fileName.toLowerCase();
        f.face_pic_url = "faces/" + f.face_id + (name.endsWith(".png") ? ".png" : ".jpg");
        u.family.add(f);
        return map("resultCode", "200", "face_id", f.face_id, "floor", u.address.loucen);
    }

    /** The face platform: registers picture data under a face id. */
    private Object registNet(String image, String faceId) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(image == null ? "" : image);
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (refuseFaces || data.length == 0 || faceId == null || faceId.isEmpty()) return map("info", "fail");
        registrations.add(faceId);
        return map("info", "success");
    }

    // ---- lookups ----
    private User user(String id) {
        for (User u : state.users) {
            if (u.user_id.equals(id)) return u;
        }
        return null;
    }

    private Building building(String id) {
        for (List<Building> area : state.areas.values()) {
            for (Building b : area) {
                if (b.building_id.equals(id)) return b;
            }
        }
        return null;
    }

    private Zhuang zhuang(String id) {
        for (List<Building> area : state.areas.values()) {
            for (Building b : area) {
                for (Zhuang z : b.zhuangs) {
                    if (z.zhuang_id.equals(id)) return z;
                }
            }
        }
        return null;
    }

    private static Face face(User u, String id) {
        for (Face f : u == null ? new ArrayList<Face>() : u.family) {
            if (f.face_id.equals(id)) return f;
        }
        return null;
    }

    // ---- helpers ----
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String query(Map<String, String> p, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(encode ? encode(e.getValue()) : e.getValue());
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Path, host, and the parameters of the query, a url-encoded form or a multipart form. */
    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        r.host = ex.getRequestHeaders().getFirst("Host");
        addParams(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && boundary.find()) {
            // ISO-8859-1 maps each byte to one char, so the parts can be cut as text.
            String all = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("\r\n--" + boundary.group(1)))) {
                int headEnd = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (headEnd < 0 || !name.find() || name.start() > headEnd) continue;
                byte[] content = part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
                if (file.find()) {
                    r.fileName = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    r.file = content;
                } else {
                    add(r, name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
        } else if (body.length > 0) {
            addParams(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void addParams(Req r, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            add(r, key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void add(Req r, String key, String value) {
        List<String> list = r.params.get(key);
        if (list == null) r.params.put(key, list = new ArrayList<>());
        list.add(value);
    }
}
