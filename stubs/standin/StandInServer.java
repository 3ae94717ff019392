// Stand-in for the app's remote services, the maker's platform server and the shop server (neither is reachable here).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One small HTTP server for both services, answering from the data files beside it (standin/*.json on the class
 * path, JSON headed by a // comment, read leniently) and from what earlier requests stored. Requests are form
 * posts (or query strings); answers are JSON with "code" ("0" = success) and "msg". Billing answers unpaid: orders stay unpaid, users are not VIP and the usage
 * quota is 0, unless a test calls setVip or giveQuota. Ads never fill.
 */
public class StandInServer {
    private static final int PAGE_SIZE = 100;
    private static final String MEDIA = "https://media.platform.example";
    private static final String IMG = "https://img.platform.example";
    private static final String SHOP_ITEM = "https://item.shop.example/item?id=";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;

    private final JsonObject videos = load("videos.json").getAsJsonObject();
    private final JsonObject episodes = load("episodes.json").getAsJsonObject();
    private final JsonObject banners = load("banners.json").getAsJsonObject();
    private final JsonObject config = load("config.json").getAsJsonObject();
    private final JsonArray products = load("products.json").getAsJsonArray();
    private final JsonArray paidOrders = load("orders.json").getAsJsonArray();
    private final JsonObject shop = load("shop.json").getAsJsonObject();

    /** account -> user */
    private final Map<String, User> users = new HashMap<>();
    /** token -> account */
    private final Map<String, String> tokens = new HashMap<>();
    /** outTradeNo of every order; all stay unpaid */
    private final Set<String> orders = new HashSet<>();
    /** quota id -> quota */
    private final Map<Long, Quota> quotas = new HashMap<>();
    /** user account (or token when not signed in) -> feedback, oldest first */
    private final Map<String, List<Map<String, String>>> feedback = new HashMap<>();
    /** videoId + "/" + type -> count */
    private final Map<String, Integer> collects = new HashMap<>();
    private long nextQuotaId = 1;

    private static class User {
        String account;
        String nickName;
        String avatar;
        boolean vip;
        String vipEnd = "";
    }

    private static class Quota {
        long id;
        String account;
        String productCode;
        long maxNum;
        long useNum;
    }

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server on 127.0.0.1; port 0 picks a free port.
     */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    /**
     * e.g. "http://127.0.0.1:34567"
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Test hook: makes the signed-in user of this token VIP for 30 days, or not VIP.
     */
    public synchronized void setVip(String token, boolean vip) {
        User user = userOf(token);
        if (user == null) {
            throw new IllegalArgumentException("unknown token");
        }
        user.vip = vip;
        user.vipEnd = vip ? format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)) : "";
    }

    /**
     * Test hook: gives the signed-in user of this token n more uses of the "cube" quota.
     */
    public synchronized void giveQuota(String token, int n) {
        User user = userOf(token);
        if (user == null) {
            throw new IllegalArgumentException("unknown token");
        }
        quotaOf(user.account, "cube").maxNum += n;
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in platform and shop server running at " + s.url());
        System.out.println("Point the app at it with -Drubikcube.platform.url=" + s.url()
                + " -Drubikcube.shop.url=" + s.url());
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String path = exchange.getRequestURI().getPath();
            Object answer;
            synchronized (this) {
                answer = route(path, p);
            }
            if (answer == null) {
                send(exchange, 404, "application/json", gson.toJson(fail("404", "no such path: " + path)));
            } else if (answer instanceof String) {
                send(exchange, 200, "text/html", (String) answer);
            } else {
                send(exchange, 200, "application/json", gson.toJson(answer));
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json", gson.toJson(fail("500", String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "/api/user/login":
                return login(p);
            case "/api/user/info":
                return userInfo(p);
            case "/api/user/logoff":
                return logOff(p);
            case "/api/video/list":
                return page(courseRows(p.get("categoryId")), p, "pageIndex", "pageSize");
            case "/api/video/ext":
                return page(episodeRows(p.get("videoId")), p, "pageIndex", "pageSize");
            case "/api/video/collect":
                return collect(p);
            case "/api/ad/banner":
                return banner(p);
            case "/api/ad/adsense":
                return ok("暂无广告");
            case "/api/config":
                return configValue(p);
            case "/api/product/list":
                return productList(p);
            case "/api/order/create":
                return createOrder(p);
            case "/api/order/state":
                return orderState(p.get("outTradeNo"));
            case "/api/order/notify":
                return orderState(orderByPrepayId(p.get("prepayid")));
            case "/api/order/succList":
                return page(paidOrders, p, "pageIndex", "pageSize");
            case "/api/function/get":
                return quota(p);
            case "/api/function/use":
                return useQuota(p);
            case "/api/feedback/add":
                return addFeedback(p);
            case "/api/feedback/list":
                return feedbackList(p);
            case "/api/device/add":
                return ok("");
            case "/api/bilibili/playUrl":
                return playUrl(p.get("sourceLink"));
            case "/api/taobao/material":
                return page(shopRows(null, p.get("materialId")), p, "page_index", "page_size");
            case "/api/taobao/product":
                return page(shopRows(p.get("keyword"), null), p, "page_index", "page_size");
            case "/pay/h5":
                return payPage(p.get("outTradeNo"));
            default:
                if (path.startsWith("/pages/")) {
                    return infoPage(path.substring("/pages/".length()));
                }
                return null;
        }
    }

    // ---- users

    private Object login(Map<String, String> p) {
        String account = p.get("loginAccount");
        if (isEmpty(account)) {
            return fail("1", "账号不能为空");
        }
        User user = users.get(account);
        if (user == null) {
            user = new User();
            user.account = account;
            users.put(account, user);
        }
        if (!isEmpty(p.get("nickName"))) {
            user.nickName = p.get("nickName");
        }
        if (!isEmpty(p.get("avatar"))) {
            user.avatar = p.get("avatar");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        Map<String, Object> answer = ok("登录成功");
        answer.put("data", token);
        return answer;
    }

    private Object userInfo(Map<String, String> p) {
        User user = userOf(p.get("token"));
        if (user == null) {
            return fail("401", "登录已失效，请重新登录");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userName", isEmpty(user.nickName) ? user.account : user.nickName);
        data.put("avatar", user.avatar == null ? "" : user.avatar);
        data.put("userType", user.vip ? "1" : "0");
        data.put("endDate", user.vipEnd);
        Map<String, Object> answer = ok("");
        answer.put("data", data);
        return answer;
    }

    /**
     * Log off: the account and every token of it are dropped.
     */
    private Object logOff(Map<String, String> p) {
        User user = userOf(p.get("token"));
        if (user == null) {
            return fail("401", "登录已失效，请重新登录");
        }
        users.remove(user.account);
        tokens.values().removeIf(user.account::equals);
        return ok("注销成功");
    }

    private User userOf(String token) {
        String account = token == null ? null : tokens.get(token);
        return account == null ? null : users.get(account);
    }

    // ---- videos, banners, config

    private JsonArray courseRows(String categoryId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : arrayOf(videos, categoryId)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String videoId = str(row, "videoId");
            row.addProperty("coverImage", IMG + "/course/" + videoId + ".jpg");
            row.addProperty("link", MEDIA + "/course/" + videoId);
            rows.add(row);
        }
        return rows;
    }

    private JsonArray episodeRows(String videoId) {
        JsonArray rows = new JsonArray();
        JsonArray source = arrayOf(episodes, videoId);
        for (int i = 0; i < source.size(); i++) {
            JsonObject e = source.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            String id = videoId + "-" + (i + 1);
            row.addProperty("id", id);
            row.addProperty("videoId", videoId);
            row.addProperty("title", str(e, "title"));
            row.addProperty("duration", str(e, "duration"));
            row.addProperty("upVote", str(e, "upVote"));
            row.addProperty("remark", str(e, "remark"));
            row.addProperty("coverImage", IMG + "/video/" + id + ".jpg");
            String bvid = str(e, "bvid");
            if (!bvid.isEmpty()) {
                // The page address; the play address comes from /api/bilibili/playUrl.
                row.addProperty("author", "bilibili");
                row.addProperty("sourceLink", "https://www.bilibili.com/video/" + bvid);
                row.addProperty("link", "https://www.bilibili.com/video/" + bvid);
            } else {
                row.addProperty("author", "platform");
                row.addProperty("sourceLink", "");
                String link = MEDIA + "/video/" + videoId + "/" + (i + 1) + ".mp4";
                row.addProperty("link", e.has("link") ? str(e, "link") : link);
            }
            rows.add(row);
        }
        return rows;
    }

    private Object playUrl(String sourceLink) {
        if (!isEmpty(sourceLink)) {
            for (Map.Entry<String, JsonElement> course : episodes.entrySet()) {
                for (JsonElement e : course.getValue().getAsJsonArray()) {
                    String bvid = str(e.getAsJsonObject(), "bvid");
                    if (!bvid.isEmpty() && sourceLink.equals("https://www.bilibili.com/video/" + bvid)) {
                        Map<String, Object> answer = ok("");
                        answer.put("data", MEDIA + "/bilibili/" + bvid + ".mp4");
                        return answer;
                    }
                }
            }
        }
        return fail("1", "无法解析该视频链接");
    }

    private Object collect(Map<String, String> p) {
        Map<String, Object> answer = ok("");
        answer.put("data", collects.merge(p.get("videoId") + "/" + p.get("type"), 1, Integer::sum));
        return answer;
    }

    private Object banner(Map<String, String> p) {
        String code = p.get("code");
        JsonArray list = new JsonArray();
        JsonArray source = arrayOf(banners, code);
        for (int i = 0; i < source.size(); i++) {
            JsonObject b = source.get(i).getAsJsonObject().deepCopy();
            b.addProperty("coverImage", IMG + "/banner/" + code + "/" + (i + 1) + ".jpg");
            list.add(b);
        }
        Map<String, Object> answer = ok("");
        answer.put("data", Collections.singletonMap("dataList", list));
        return answer;
    }

    /**
     * data: [{configValue}] for a known keyword, [] otherwise. "{base}" in a value is this server's url.
     */
    private Object configValue(Map<String, String> p) {
        String key = p.get("keyword");
        JsonObject values = config.getAsJsonObject("values");
        List<Map<String, String>> data = new ArrayList<>();
        if (key != null && values.has(key)) {
            data.add(Collections.singletonMap("configValue", values.get(key).getAsString().replace("{base}", url())));
        }
        Map<String, Object> answer = ok("");
        answer.put("data", data);
        return answer;
    }

    private Object infoPage(String name) {
        JsonObject pages = config.getAsJsonObject("pages");
        if (!pages.has(name)) {
            return null;
        }
        JsonArray page = pages.getAsJsonArray(name);
        return html(page.get(0).getAsString(), "<p>" + page.get(1).getAsString() + "</p>");
    }

    // ---- products, orders, quota

    /**
     * Products of the use type, narrowed by filterCode and/or productCode when given.
     */
    private Object productList(Map<String, String> p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : products) {
            JsonObject product = e.getAsJsonObject();
            if (matches(product, "useType", p.get("useType")) && matches(product, "filterCode", p.get("filterCode"))
                    && matches(product, "productCode", p.get("productCode"))) {
                data.add(product);
            }
        }
        Map<String, Object> answer = ok("");
        answer.put("data", data);
        return answer;
    }

    /**
     * Creates an unpaid order. WeChat (payType 1) is offered as H5 only: the answer carries an mwebUrl to this
     * server's pay page. Alipay (payType 2) carries a prepay id.
     */
    private Object createOrder(Map<String, String> p) {
        if (userOf(p.get("token")) == null) {
            return fail("401", "登录已失效，请重新登录");
        }
        String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1000);
        orders.add(outTradeNo);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("outTradeNo", outTradeNo);
        if ("1".equals(p.get("payType"))) {
            data.put("mwebUrl", url() + "/pay/h5?outTradeNo=" + outTradeNo);
            data.put("payDomain", url());
            data.put("prepayid", "");
        } else {
            data.put("mwebUrl", "");
            data.put("payDomain", "");
            data.put("prepayid", "ali" + outTradeNo);
        }
        Map<String, Object> answer = ok("下单成功");
        answer.put("data", data);
        return answer;
    }

    private String orderByPrepayId(String prepayId) {
        return prepayId != null && prepayId.startsWith("ali") ? prepayId.substring(3) : null;
    }

    private Object orderState(String outTradeNo) {
        if (!orders.contains(outTradeNo)) {
            return fail("1", "订单不存在");
        }
        Map<String, Object> answer = ok("");
        answer.put("data", Collections.singletonMap("payState", "unpaid"));
        return answer;
    }

    private Object payPage(String outTradeNo) {
        if (!orders.contains(outTradeNo)) {
            return html("微信支付", "<p>订单不存在</p>");
        }
        return html("微信支付", "<p>订单号：" + outTradeNo + "</p><p>未支付</p>");
    }

    private Quota quotaOf(String account, String productCode) {
        for (Quota q : quotas.values()) {
            if (q.account.equals(account) && q.productCode.equals(productCode)) {
                return q;
            }
        }
        Quota q = new Quota();
        q.id = nextQuotaId++;
        q.account = account;
        q.productCode = productCode;
        quotas.put(q.id, q);
        return q;
    }

    private Object quotaAnswer(Quota q, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", q.id);
        data.put("maxNum", q.maxNum);
        data.put("useNum", q.useNum);
        Map<String, Object> answer = ok(msg);
        answer.put("data", data);
        return answer;
    }

    private Object quota(Map<String, String> p) {
        User user = userOf(p.get("token"));
        if (user == null) {
            return fail("401", "登录已失效，请重新登录");
        }
        return quotaAnswer(quotaOf(user.account, p.get("productCode")), "");
    }

    /**
     * Spends useNum (default 1) of the quota funcId; refused when fewer are left, except for a VIP
     * member, whose uses are counted but never refused.
     */
    private Object useQuota(Map<String, String> p) {
        User user = userOf(p.get("token"));
        if (user == null) {
            return fail("401", "登录已失效，请重新登录");
        }
        Quota q = quotas.get(number(p.get("funcId"), -1));
        if (q == null || !q.account.equals(user.account)) {
            return fail("1", "没有可用次数");
        }
        long n = number(p.get("useNum"), 1);
        if (!user.vip && q.maxNum - q.useNum < n) {
            return fail("1", "可用次数不足");
        }
        q.useNum += n;
        return quotaAnswer(q, "");
    }

    // ---- feedback

    private String feedbackOwner(String token) {
        User user = userOf(token);
        return user != null ? "user:" + user.account : "token:" + token;
    }

    private Object addFeedback(Map<String, String> p) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("phone", p.get("phone"));
        item.put("opinion", p.get("opinion"));
        item.put("reply", "");
        item.put("createTime", format(new Date()));
        feedback.computeIfAbsent(feedbackOwner(p.get("token")), k -> new ArrayList<>()).add(item);
        return ok("提交成功");
    }

    /**
     * The caller's feedback, newest first.
     */
    private Object feedbackList(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>(feedback.getOrDefault(feedbackOwner(p.get("token")), Collections.emptyList()));
        Collections.reverse(rows);
        Map<String, Object> answer = ok("");
        answer.put("rows", rows);
        return answer;
    }

    // ---- shop

    /**
     * Every product comes in each variant (name suffix, price step), so a few seeds give pages of rows. A row
     * matches a keyword when its title or one of its product's tags contains it, a material id when its product
     * lists that id. All fields are strings; a product without a coupon has couponAmount "".
     */
    private JsonArray shopRows(String keyword, String materialId) {
        JsonArray rows = new JsonArray();
        JsonArray variants = shop.getAsJsonArray("variants");
        for (JsonElement pe : shop.getAsJsonArray("products")) {
            JsonObject product = pe.getAsJsonObject();
            if (materialId != null && !product.getAsJsonArray("materials").contains(new JsonPrimitive(materialId))) {
                continue;
            }
            for (int v = 0; v < variants.size(); v++) {
                JsonObject variant = variants.get(v).getAsJsonObject();
                String title = str(product, "title") + " " + str(variant, "name");
                if (!isEmpty(keyword) && !title.contains(keyword) && !tagged(product, keyword)) {
                    continue;
                }
                long id = product.get("id").getAsLong() + v;
                String coupon = str(product, "coupon");
                long volume = product.get("volume").getAsLong() / (v + 1);
                JsonObject row = new JsonObject();
                row.addProperty("title", title);
                row.addProperty("pictUrl", "https://img.shop.example/item/" + id + ".jpg");
                double price = product.get("price").getAsDouble() + variant.get("add").getAsDouble();
                row.addProperty("zkFinalPrice", String.format(Locale.ROOT, "%.2f", price));
                row.addProperty("couponAmount", coupon);
                row.addProperty("nick", str(product, "nick"));
                row.addProperty("volume", String.valueOf(volume));
                row.addProperty("couponShareUrl", coupon.isEmpty() ? "" : "https://uland.shop.example/coupon?id=" + id);
                row.addProperty("itemUrl", SHOP_ITEM + id);
                row.addProperty("url", SHOP_ITEM + id);
                row.addProperty("clickUrl", "https://s.click.shop.example/t?id=" + id);
                row.addProperty("couponClickUrl", coupon.isEmpty() ? "" : "https://s.click.shop.example/c?id=" + id);
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean tagged(JsonObject product, String keyword) {
        for (JsonElement tag : product.getAsJsonArray("tags")) {
            if (tag.getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers

    /**
     * One page of rows: {code, msg, rows}. Index starts at 1; absent numbers take the defaults.
     */
    private Object page(JsonArray all, Map<String, String> p, String indexKey, String sizeKey) {
        long index = number(p.get(indexKey), 1);
        long size = number(p.get(sizeKey), PAGE_SIZE);
        JsonArray rows = new JsonArray();
        for (long i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            rows.add(all.get((int) i));
        }
        Map<String, Object> answer = ok("");
        answer.put("rows", rows);
        return answer;
    }

    private static JsonArray arrayOf(JsonObject map, String key) {
        return key != null && map.has(key) ? map.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean matches(JsonObject o, String field, String wanted) {
        return isEmpty(wanted) || wanted.equals(str(o, field));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long number(String s, long fallback) {
        return s == null ? fallback : Long.parseLong(s);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static Map<String, Object> ok(String msg) {
        return fail("0", msg);
    }

    private static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private static JsonElement load(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing data file standin/" + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read standin/" + name, e);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        try (InputStream in = exchange.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.put(key, value);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
