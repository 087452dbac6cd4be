/*
 * Stand-in for the mall's backend server and its version-check (MIS) server, which cannot be had
 * here: a small HTTP server on the loopback address that keeps its data in memory, loaded from
 * mallserver/data.json, and does the work each endpoint the app calls asks for. Requests and
 * answers use the app's envelopes: {"data": ...} in, {"success", "data", "resultcode", "msg"} out.
 * The version check's fixed HTTPS hosts reach it through its CONNECT proxy (https.proxyHost and
 * https.proxyPort = tunnelPort()), which leads to a TLS listener whose certificate is in keyStore().
 * Start: java -cp ... mallserver.MallServer [port]
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the app's endpoints and downloads from one in-memory JSON tree, db. The constructor
 * fills db with the generated products, a productID in each spec and empty cart and payOrders
 * objects, then maps paths to handlers. The synchronized handle waits while the hold predicate
 * matches a request, serves download paths as bytes, and gives a mapped path's handler the
 * envelope's data object, or the whole body without one. A result becomes a success envelope with
 * code 000, and a thrown Refused becomes a failure envelope with its code and message. Handlers
 * change db, which data() gives tests, and start must run before baseUrl, port, tunnelPort or
 * stop.
 */
public final class MallServer {
    public static final String KEY_STORE_PASSWORD = "mallserver";
    private static File keyStore;
    private final Gson gson = new Gson();
    private final Map<String, Function<JsonObject, JsonElement>> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int apkRequests;
    private final JsonObject db;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket tunnel;
    private String base;
    private int payOrders;
    private Predicate<String> held = request -> false;

    /**
     * A refused request: its code and message go into the answer.
     */
    static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public MallServer() {
        InputStream in = MallServer.class.getResourceAsStream("/mallserver/data.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject gen = db.getAsJsonObject("generatedProducts");
        for (int i = 1; i <= gen.get("count").getAsInt(); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("productID", "g" + i);
            p.addProperty("productName", "联盟商品" + i);
            p.addProperty("labelIds", gen.get("labelIds").getAsString());
            p.add("categoryID", gen.get("categoryID"));
            JsonObject spec = new JsonObject();
            spec.addProperty("specID", "g" + i + "1");
            spec.addProperty("specContent", "1份");
            spec.add("productPrice", gen.get("price"));
            spec.addProperty("saleUnitName", "份");
            spec.addProperty("stock", 100);
            JsonArray specs = new JsonArray();
            specs.add(spec);
            p.add("specs", specs);
            db.getAsJsonArray("products").add(p);
        }
        for (JsonElement p : db.getAsJsonArray("products")) {
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("specs")) {
                s.getAsJsonObject().add("productID", p.getAsJsonObject().get("productID"));
            }
        }
        db.add("cart", new JsonObject());
        db.add("payOrders", new JsonObject());
        routes.put("/user/logout", this::logout);
        routes.put("/collect/shop/list", this::collectList);
        routes.put("/collect/shop/cancel", this::collectCancel);
        routes.put("/supplier/aptitude", this::aptitudes);
        routes.put("/product/list", this::productList);
        routes.put("/cart/list", d -> cartSpecs(str(d, "purchaserID")));
        routes.put("/cart/update", d -> cartChange(d, false));
        routes.put("/cart/remove", d -> cartChange(d, true));
        routes.put("/order/discount", this::discountPlan);
        routes.put("/order/coupons", d -> coupons(num(d, "totalAmount")));
        routes.put("/order/add/commit", this::commitOrder);
        routes.put("/pay/methods", this::payMethods);
        routes.put("/pay/submit", this::submitPay);
        routes.put("/pay/cashdesk", this::cashDesk);
        routes.put("/pay/card/status", this::card);
        routes.put("/pay/card/verify", this::verifyCard);
        routes.put("/pay/status", this::payStatus);
        routes.put("/pay/credit/status", this::payStatus);
        routes.put("/sskf/client/checkVersionUpdate", this::checkVersion);
    }

    public static void main(String[] args) throws IOException {
        MallServer server = new MallServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8780);
        System.out.println("mall stand-in server at " + server.baseUrl() + ", HTTPS proxy at port "
                + server.tunnelPort() + ", certificate in " + keyStore());
    }

    /**
     * Listens on the loopback address; port 0 takes a free one.
     */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // a held request waits on its own thread while the others are answered
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    daemon(() -> connect(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /**
     * The TLS key and its certificate for the version check's hosts, made once by the JDK's keytool
     * (PKCS12, password KEY_STORE_PASSWORD). A client that takes it as its trust store trusts this
     * server.
     */
    public static synchronized File keyStore() throws IOException {
        if (keyStore == null) {
            File file = Files.createTempDirectory("mallserver").resolve("key.p12").toFile();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", file.getPath(), "-storepass", KEY_STORE_PASSWORD, "-keyalg", "RSA",
                    "-dname", "CN=mallserver", "-ext", "SAN=dns:mis-api.example,dns:dohko.mis-api.example")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keyStore = file;
        }
        return keyStore;
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(keyStore())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Answers a CONNECT, whatever host it names, and then passes the bytes both ways between the
     * client and the TLS listener until either side closes.
     */
    private void connect(Socket client) {
        try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            // the request's head ends with an empty line
            for (int b, last = 0; (b = in.read()) >= 0 && !(b == '\n' && last == '\n'); last = b == '\r' ? last : b) {
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> {
                try (c) {
                    server.getInputStream().transferTo(c.getOutputStream());
                } catch (IOException e) {
                    // either side closed
                }
            });
            in.transferTo(server.getOutputStream());
        } catch (IOException e) {
            // either side closed
        }
    }

    public String baseUrl() {
        return base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The server's data, for a test to look at or change.
     */
    public JsonObject data() {
        return db;
    }

    /**
     * How many requests asked for an APK.
     */
    public synchronized int apkRequests() {
        return apkRequests;
    }

    /**
     * The customer paid the pay order (by scanning its code, or at the cashier).
     */
    public synchronized void markPaid(String payOrderNo) {
        db.getAsJsonObject("payOrders").getAsJsonObject(payOrderNo).addProperty("paid", true);
    }

    /**
     * Requests (path, then body) that match wait unanswered until another hold lets them go, so a
     * test can make an answer come late.
     */
    public synchronized void hold(Predicate<String> request) {
        held = request;
        notifyAll();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            while (held.test(path + new String(body, StandardCharsets.UTF_8))) {
                wait();
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if ((path.startsWith("/file/") && !path.equals("/file/upload")) || path.startsWith("/apk/")) {
            JsonObject version = db.getAsJsonObject("version");
            byte[] content = !path.startsWith("/apk/") ? files.get(path.substring(6))
                    : version != null && path.equals("/apk/" + str(version, "apk")) ? apk() : null;
            apkRequests += path.startsWith("/apk/") ? 1 : 0;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (content != null && range != null && range.startsWith("bytes=")) {
                // a range "bytes=start-" or "bytes=start-end" gets that part of the file
                String[] ends = range.substring(6).split("-", -1);
                int start = Integer.parseInt(ends[0]);
                int end = ends[1].isEmpty() ? content.length - 1 : Math.min(Integer.parseInt(ends[1]), content.length - 1);
                ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
                send(ex, 206, Arrays.copyOfRange(content, start, end + 1));
                return;
            }
            send(ex, content == null ? 404 : 200, content == null ? new byte[0] : content);
            return;
        }
        JsonObject out = new JsonObject();
        try {
            JsonElement data;
            if (path.equals("/file/upload")) {
                data = new JsonPrimitive(upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (routes.containsKey(path)) {
                JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                data = routes.get(path).apply(req.has("data") ? req.getAsJsonObject("data") : req);
            } else {
                send(ex, 404, new byte[0]);
                return;
            }
            out.addProperty("success", true);
            out.addProperty("resultcode", "000");
            out.add("data", data);
        } catch (Refused e) {
            out.addProperty("success", false);
            out.addProperty("resultcode", e.code);
            out.addProperty("msg", e.getMessage());
        }
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] content) throws IOException {
        if (ex.getRequestMethod().equals("HEAD")) {
            // the length a GET would have, with no body
            ex.getResponseHeaders().set("Content-Length", String.valueOf(content.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(content);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    private static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static JsonArray page(JsonArray all, int pageNo, int pageSize) {
        JsonArray result = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private JsonElement logout(JsonObject d) {
        for (JsonElement u : db.getAsJsonArray("users")) {
            if (str(u.getAsJsonObject(), "token").equals(str(d, "accessToken"))) {
                return JsonNull.INSTANCE;
            }
        }
        throw new Refused("100", "登录状态已失效");
    }

    private JsonArray collects(String purchaserID) {
        JsonObject all = db.getAsJsonObject("collects");
        if (!all.has(purchaserID)) {
            all.add(purchaserID, new JsonArray());
        }
        return all.getAsJsonArray(purchaserID);
    }

    private JsonElement collectList(JsonObject d) {
        if (!db.getAsJsonObject("collects").has(str(d, "purchaserID"))) {
            throw new Refused("201", "采购商不存在");
        }
        JsonArray matching = new JsonArray();
        for (JsonElement shop : collects(str(d, "purchaserID"))) {
            if (str(shop.getAsJsonObject(), "supplyShopName").contains(str(d, "searchParam"))) {
                matching.add(shop);
            }
        }
        return page(matching, d.get("pageNo").getAsInt(), d.get("pageSize").getAsInt());
    }

    private JsonElement collectCancel(JsonObject d) {
        JsonArray shops = collects(str(d, "purchaserID"));
        for (int i = 0; i < shops.size(); i++) {
            if (str(shops.get(i).getAsJsonObject(), "supplyShopID").equals(str(d, "supplyShopID"))) {
                shops.remove(i);
                return JsonNull.INSTANCE;
            }
        }
        throw new Refused("200", "该供应商未收藏");
    }

    private JsonElement aptitudes(JsonObject d) {
        if (str(d, "groupID").isEmpty()) {
            throw new Refused("250", "缺少供应商");
        }
        JsonArray records = new JsonArray();
        JsonObject all = db.getAsJsonObject("aptitudes");
        if (all.has(str(d, "groupID"))) {
            for (JsonElement a : all.getAsJsonArray(str(d, "groupID"))) {
                if (str(a.getAsJsonObject(), "aptitudeType").equals(str(d, "aptitudeType"))) {
                    records.add(a);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        return result;
    }

    private JsonObject cart(String purchaserID) {
        JsonObject carts = db.getAsJsonObject("cart");
        if (!carts.has(purchaserID)) {
            carts.add(purchaserID, new JsonObject());
        }
        return carts.getAsJsonObject(purchaserID);
    }

    private JsonObject findSpec(String specID) {
        for (JsonElement p : db.getAsJsonArray("products")) {
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("specs")) {
                if (str(s.getAsJsonObject(), "specID").equals(specID)) {
                    return s.getAsJsonObject();
                }
            }
        }
        throw new Refused("300", "商品已下架");
    }

    private JsonElement productList(JsonObject d) {
        String label = str(d, "labelIds");
        String category = str(d, "categoryID");
        JsonObject cart = cart(str(d, "purchaserID"));
        JsonArray matching = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean labelOk = label.isEmpty() || Arrays.asList(str(p, "labelIds").split(",")).contains(label);
            boolean categoryOk = category.isEmpty() || category.equals("0") || category.equals(str(p, "categoryID"));
            if (labelOk && categoryOk) {
                JsonObject copy = p.deepCopy();
                for (JsonElement s : copy.getAsJsonArray("specs")) {
                    String specID = str(s.getAsJsonObject(), "specID");
                    s.getAsJsonObject().addProperty("shopcartNum", cart.has(specID) ? cart.get(specID).getAsDouble() : 0);
                }
                matching.add(copy);
            }
        }
        return page(matching, d.get("pageNum").getAsInt(), d.get("pageSize").getAsInt());
    }

    private JsonArray cartSpecs(String purchaserID) {
        JsonArray specs = new JsonArray();
        for (Map.Entry<String, JsonElement> item : cart(purchaserID).entrySet()) {
            JsonObject spec = findSpec(item.getKey()).deepCopy();
            spec.add("shopcartNum", item.getValue());
            specs.add(spec);
        }
        return specs;
    }

    /**
     * Sets each spec's count (or removes it); a count above the stock refuses the whole change.
     */
    private JsonElement cartChange(JsonObject d, boolean remove) {
        JsonObject cart = cart(str(d, "purchaserID"));
        for (JsonElement e : d.getAsJsonArray("specs")) {
            JsonObject s = e.getAsJsonObject();
            if (!remove && num(s, "shopcartNum") > num(findSpec(str(s, "specID")), "stock")) {
                throw new Refused("301", "库存不足");
            }
        }
        for (JsonElement e : d.getAsJsonArray("specs")) {
            JsonObject s = e.getAsJsonObject();
            if (remove || num(s, "shopcartNum") <= 0) {
                cart.remove(str(s, "specID"));
            } else {
                cart.addProperty(str(s, "specID"), num(s, "shopcartNum"));
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonObject order(String subBillID) {
        for (JsonElement o : db.getAsJsonArray("orders")) {
            if (str(o.getAsJsonObject(), "subBillID").equals(subBillID)) {
                return o.getAsJsonObject();
            }
        }
        throw new Refused("400", "订单不存在或已关闭");
    }

    private JsonObject rule(String name, int type, double value) {
        JsonObject rule = new JsonObject();
        rule.addProperty("ruleName", name);
        rule.addProperty("ruleType", type);
        rule.addProperty("discountValue", round2(value));
        return rule;
    }

    /**
     * Each list that has any entry is led by its no-discount entry.
     */
    private static JsonArray led(JsonObject none, JsonArray entries) {
        JsonArray list = new JsonArray();
        if (entries.size() > 0) {
            list.add(none);
            list.addAll(entries);
        }
        return list;
    }

    private JsonArray coupons(double total) {
        JsonArray usable = new JsonArray();
        for (JsonElement c : db.getAsJsonArray("coupons")) {
            if (total >= num(c.getAsJsonObject(), "threshold")) {
                usable.add(c);
            }
        }
        return led(rule("不使用优惠券", 0, 0), usable);
    }

    /**
     * Order rules that the total reaches, the product rules of the specs ordered (summed into one
     * shop-discount entry of type -1), and the coupons for the total.
     */
    private JsonElement discountPlan(JsonObject d) {
        JsonObject order = order(str(d, "subBillID"));
        double total = 0;
        JsonArray productDiscounts = new JsonArray();
        double productDiscountMoney = 0;
        for (JsonElement e : d.getAsJsonArray("productList")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement se : p.getAsJsonArray("specs")) {
                JsonObject s = se.getAsJsonObject();
                double amount = num(s, "productPrice") * num(s, "shopcartNum");
                total += amount;
                for (JsonElement r : db.getAsJsonArray("productRules")) {
                    if (str(r.getAsJsonObject(), "specID").equals(str(s, "specID"))) {
                        JsonObject discount = rule(str(r.getAsJsonObject(), "ruleName"), -1, amount * num(r.getAsJsonObject(), "rate"));
                        discount.add("ruleID", r.getAsJsonObject().get("ruleID"));
                        discount.add("productID", p.get("productID"));
                        discount.add("specID", s.get("specID"));
                        productDiscounts.add(discount);
                        productDiscountMoney += num(discount, "discountValue");
                    }
                }
            }
        }
        JsonArray orderDiscounts = new JsonArray();
        for (JsonElement r : db.getAsJsonArray("orderRules")) {
            JsonObject rule = r.getAsJsonObject();
            if (total >= num(rule, "threshold")) {
                JsonObject discount = rule(str(rule, "ruleName"), 1, num(rule, "discountValue"));
                discount.add("ruleID", rule.get("ruleID"));
                discount.add("discountID", rule.get("discountID"));
                orderDiscounts.add(discount);
            }
        }
        JsonArray shopEntries = orderDiscounts.deepCopy();
        if (productDiscounts.size() > 0) {
            shopEntries.add(rule("商品优惠", -1, productDiscountMoney));
        }
        JsonArray shopDiscounts = led(rule("不使用优惠", 0, 0), shopEntries);
        JsonObject plan = new JsonObject();
        plan.add("groupID", order.get("groupID"));
        plan.addProperty("useDiscountType", shopDiscounts.size() < 2 ? 0
                : shopDiscounts.get(1).getAsJsonObject().get("ruleType").getAsInt() == -1 ? 2 : 1);
        plan.add("shopDiscounts", shopDiscounts);
        plan.add("orderDiscounts", orderDiscounts);
        plan.add("productDiscounts", productDiscounts);
        plan.addProperty("productDiscountMoney", round2(productDiscountMoney));
        plan.add("couponDiscounts", coupons(total));
        return plan;
    }

    /**
     * Adds the products to the order unless a spec is short of stock: those come back instead.
     */
    private JsonElement commitOrder(JsonObject d) {
        order(str(d, "subBillID"));
        JsonArray stockErrors = new JsonArray();
        double total = 0;
        for (JsonElement e : d.getAsJsonArray("productList")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement se : p.getAsJsonArray("specs")) {
                JsonObject s = se.getAsJsonObject();
                total += num(s, "productPrice") * num(s, "shopcartNum");
                if (num(s, "shopcartNum") > num(findSpec(str(s, "specID")), "stock")) {
                    JsonObject error = new JsonObject();
                    error.add("productName", p.get("productName"));
                    error.add("specContent", s.get("specContent"));
                    stockErrors.add(error);
                }
            }
        }
        JsonObject discount = d.has("discount") ? d.getAsJsonObject("discount") : new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("subBillID", str(d, "subBillID"));
        result.addProperty("totalAmount", round2(total - num(discount, "discountAmount") - num(discount, "couponAmount")));
        result.add("stockErrors", stockErrors);
        return result;
    }

    private JsonObject wallet(JsonObject d) {
        JsonObject wallets = db.getAsJsonObject("wallets");
        return wallets.has(str(d, "purchaserID")) ? wallets.getAsJsonObject(str(d, "purchaserID")) : new JsonObject();
    }

    private JsonElement payMethods(JsonObject d) {
        JsonArray records = new JsonArray();
        for (JsonElement m : db.getAsJsonArray("payMethods")) {
            JsonObject method = m.getAsJsonObject().deepCopy();
            if (str(method, "id").equals("6")) {
                method.addProperty("status", str(wallet(d), "status"));
                method.addProperty("money", str(wallet(d), "money"));
            }
            records.add(method);
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        return result;
    }

    private double billsTotal(JsonObject d) {
        double total = 0;
        for (JsonElement id : d.getAsJsonArray("subBillIDs")) {
            if (!db.getAsJsonObject("bills").has(id.getAsString())) {
                throw new Refused("500", "账单不存在或已支付");
            }
            total += db.getAsJsonObject("bills").get(id.getAsString()).getAsDouble();
        }
        return total;
    }

    private void payBills(JsonObject d) {
        for (JsonElement id : d.getAsJsonArray("subBillIDs")) {
            db.getAsJsonObject("bills").remove(id.getAsString());
        }
    }

    /**
     * Wallet pay ("2") takes the bills' total from the balance; the other types settle the bills.
     */
    private JsonElement submitPay(JsonObject d) {
        double total = billsTotal(d);
        if (str(d, "payType").equals("2")) {
            JsonObject wallet = wallet(d);
            double money = num(wallet, "money");
            if (money < total) {
                throw new Refused("501", "钱包余额不足");
            }
            wallet.addProperty("money", BigDecimal.valueOf(round2(money - total)).setScale(2).toPlainString());
        }
        payBills(d);
        return JsonNull.INSTANCE;
    }

    /**
     * A pay order for the bills; "6" (app pay) gets its signed request as the cashier text, the
     * others a cashier page or a code on this server.
     */
    private JsonElement cashDesk(JsonObject d) {
        double total = billsTotal(d);
        String no = "PO" + (++payOrders);
        JsonObject payOrder = new JsonObject();
        payOrder.addProperty("payOrderNo", no);
        payOrder.addProperty("totalAmount", BigDecimal.valueOf(round2(total)).setScale(2).toPlainString());
        payOrder.addProperty("cashierUrl", str(d, "payType").equals("6")
                ? "{\"signData\":{\"prepayId\":\"" + no + "\"}}"
                : base + (str(d, "payType").matches("[34]") ? "qr/" : "cashier/") + no);
        payOrder.addProperty("paid", false);
        payOrder.add("subBillIDs", d.get("subBillIDs"));
        db.getAsJsonObject("payOrders").add(no, payOrder);
        return payOrder;
    }

    private JsonObject card(JsonObject d) {
        JsonObject cards = db.getAsJsonObject("cards");
        if (!cards.has(str(d, "purchaserID"))) {
            throw new Refused("600", "未开通储值卡");
        }
        JsonObject card = cards.getAsJsonObject(str(d, "purchaserID")).deepCopy();
        card.remove("password");
        return card;
    }

    private JsonElement verifyCard(JsonObject d) {
        JsonObject card = db.getAsJsonObject("cards").getAsJsonObject(str(d, "purchaserID"));
        if (card == null || !str(card, "password").equals(str(d, "password"))) {
            throw new Refused("00120113158", "密码错误");
        }
        double total = billsTotal(d);
        if (num(card, "balance") < total) {
            throw new Refused("00120113159", String.valueOf(num(card, "balance")));
        }
        card.addProperty("balance", round2(num(card, "balance") - total));
        payBills(d);
        return JsonNull.INSTANCE;
    }

    private JsonElement payStatus(JsonObject d) {
        JsonObject payOrder = db.getAsJsonObject("payOrders").getAsJsonObject(str(d, "payOrderNo"));
        if (payOrder == null) {
            throw new Refused("700", "支付单不存在");
        }
        if (payOrder.get("paid").getAsBoolean()) {
            payBills(payOrder);
        }
        return payOrder.get("paid");
    }

    private static int[] version(String text) {
        int[] parts = new int[4];
        String[] split = text.split("\\.");
        for (int i = 0; i < Math.min(4, split.length); i++) {
            parts[i] = Integer.parseInt(split[i].trim());
        }
        return parts;
    }

    private JsonElement checkVersion(JsonObject d) {
        JsonObject latest = db.getAsJsonObject("version");
        if (latest == null) {
            throw new Refused("900", "没有可用的版本");
        }
        boolean newer = Arrays.compare(version(str(latest, "versionNo")), version(str(d, "versionNo"))) > 0;
        JsonObject properties = new JsonObject();
        properties.add("versionNo", latest.get("versionNo"));
        properties.add("updateRemark", latest.get("updateRemark"));
        properties.add("isMustUpdate", latest.get("isMustUpdate"));
        properties.addProperty("downloadUrl", str(latest, "apk").isEmpty() ? "" : base + "apk/" + str(latest, "apk"));
        properties.addProperty("isExistsNewUpdate", newer ? "1" : "0");
        JsonObject result = new JsonObject();
        result.add("properties", properties);
        result.add("records", new JsonArray());
        return result;
    }

    /**
     * The package to download: a fixed run of bytes standing for the APK.
     */
    public static byte[] apk() {
        byte[] content = new byte[64 * 1024];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31 + 7);
        }
        return content;
    }

    /**
     * Keeps the first file part of a multipart body and answers its URL on this server.
     */
    private String upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int headerEnd = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        int end = text.indexOf("\r\n" + boundary, headerEnd);
        if (headerEnd < 4 || end < 0 || end == headerEnd) {
            throw new Refused("800", "上传的文件为空");
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write(body, headerEnd, end - headerEnd);
        String name = "upload" + (files.size() + 1) + ".png";
        files.put(name, content.toByteArray());
        return base + "file/" + name;
    }
}
