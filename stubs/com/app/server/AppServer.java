// Stand-in for the app's servers: one small HTTP server on this machine (JDK httpserver) answering from stubs/server-data.
package com.app.server;

import com.evtatro.sdk.payment.utils.Urls;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valsavia.mta.util.ResultBean;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's servers: app config, AE template categories and lists, template zips, covers
 * and demo videos, Alipay orders and their verification, account deletion. One small HTTP server on this
 * machine's loopback, answering from a data folder (stubs/server-data) and from each request.
 * Billing and account are plain stand-ins: a payment is confirmed only by a {@link #confirmer} that test code
 * sets, and no account store exists (a deletion request is checked by its fields; an account deleted once is
 * refused again).
 * Start: java -cp "target/classes:$(cat target/test-classpath.txt)" com.app.server.AppServer [port [data folder]]
 */
public class AppServer {
    public static final String DATA_DIR = "stubs/server-data";

    /**
     * A hook that only test code fills: it gives the verified order list (result_data) for a known order,
     * or null. Empty here, so verification answers unpaid.
     */
    public static volatile Confirmer confirmer;

    public interface Confirmer {
        String confirm(Map<String, String> order);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    // out_trade_no -> the order's fields, as built from the order request
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final AtomicInteger orderIds = new AtomicInteger();
    // app_pkg + "/" + user_name of each account deleted while the server runs
    private final Set<String> destroyed = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(Urls.HOST).getPort();
        AppServer server = start(port, new File(args.length > 1 ? args[1] : DATA_DIR));
        System.out.println("AppServer on http://127.0.0.1:" + server.getPort() + "/ serving " + server.data.getAbsolutePath());
    }

    /**
     * Listens on 127.0.0.1:port (0 = a free port) and answers from the data folder.
     */
    public static AppServer start(int port, File data) throws IOException {
        if (!new File(data, "app_config.json").isFile()) {
            throw new IOException("no server data in " + data.getAbsolutePath());
        }
        return new AppServer(port, data);
    }

    private AppServer(int port, File data) throws IOException {
        this.data = data.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            if (path.equals("/app/config")) {
                send(ex, 200, "application/json; charset=utf-8", read(new File(data, "app_config.json")).replace("{base}", base));
            } else if (path.equals("/ae/types")) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(categories(base)));
            } else if (path.startsWith("/ae/list/")) {
                File dir = dataFile("ae/" + path.substring("/ae/list/".length()));
                if (dir == null || !dir.isDirectory()) {
                    send(ex, 404, "text/plain", "no category " + path);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(templates(dir, base)));
                }
            } else if (path.startsWith("/files/")) {
                sendFile(ex, dataFile(path.substring("/files/".length())));
            } else if (path.equals("/" + Urls.URL_BUILD_ALIAY_ORDER)) {
                sendResult(ex, buildOrder(requestData(ex)));
            } else if (path.equals("/" + Urls.URL_QUERY_ALIPAY_ORDER)) {
                sendResult(ex, queryOrder(requestData(ex)));
            } else if (path.equals("/" + Urls.URL_USER_DESTROY)) {
                sendResult(ex, userDestroy(requestData(ex)));
            } else {
                send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (RuntimeException | IOException e) {
            // a broken data file or request (once the answer has begun, this throws and the exchange just closes)
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---- AE templates ---------------------------------------------------------------------------

    /** One HomeType per category folder of ae/, in folder-name order; its name from category.json. */
    private List<Map<String, String>> categories(String base) throws IOException {
        List<Map<String, String>> types = new ArrayList<>();
        for (File dir : folders(new File(data, "ae"))) {
            JsonObject category = readJson(new File(dir, "category.json"));
            Map<String, String> type = new LinkedHashMap<>();
            type.put("group_name", category.get("group_name").getAsString());
            type.put("group_url", base + "ae/list/" + dir.getName());
            types.add(type);
        }
        return types;
    }

    /** One AEBean per template folder: its own template.json plus the URLs of its files here. */
    private JsonArray templates(File category, String base) throws IOException {
        JsonArray beans = new JsonArray();
        for (File dir : folders(category)) {
            JsonObject bean = readJson(new File(dir, "template.json"));
            String url = base + "files/ae/" + category.getName() + "/" + dir.getName() + "/";
            addUrl(bean, "template_cover", dir, "cover.png", url);
            addUrl(bean, "template_demo_video", dir, "demo.mp4", url);
            addUrl(bean, "template_zip", dir, "template.zip", url);
            beans.add(bean);
        }
        return beans;
    }

    private static void addUrl(JsonObject bean, String field, File dir, String name, String url) {
        if (new File(dir, name).isFile()) {
            bean.addProperty(field, url + name);
        }
    }

    private static List<File> folders(File dir) {
        File[] files = dir.listFiles(File::isDirectory);
        List<File> list = new ArrayList<>(files == null ? new ArrayList<File>() : Arrays.asList(files));
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    // ---- Alipay orders (plain billing stand-in) ---------------------------------------------------

    /** Builds the order from the request's own fields; result_data is the order string for PayTask. */
    private ResultBean buildOrder(Map<String, String> req) throws IOException {
        double money;
        try {
            money = Double.parseDouble(req.get("money"));
        } catch (RuntimeException e) {
            money = 0;
        }
        String days = req.get("dead_time");
        if (money <= 0 || isEmpty(req.get("title")) || days == null || !days.matches("\\d+")) {
            // no order: the app sees result_data null
            return new ResultBean(400, null);
        }
        int id = orderIds.incrementAndGet();
        Date now = new Date();
        String tradeNo = "XMB" + format(now, "yyyyMMddHHmmss") + id;
        Map<String, String> order = new LinkedHashMap<>(req);
        order.put("order_id", String.valueOf(id));
        order.put("out_trade_no", tradeNo);
        order.put("order_time", String.valueOf(now.getTime()));
        orders.put(tradeNo, order);
        StringBuilder info = new StringBuilder();
        String[][] fields = {{"app_id", req.get("id")}, {"out_trade_no", tradeNo}, {"total_amount", req.get("money")},
                {"subject", req.get("title")}, {"body", req.get("pay_for_what_des")}, {"passback_params", req.get("combined_id")}};
        for (String[] field : fields) {
            if (field[1] != null) {
                info.append(info.length() == 0 ? "" : "&").append(field[0]).append('=').append(URLEncoder.encode(field[1], "UTF-8"));
            }
        }
        return new ResultBean(200, info.toString());
    }

    /** Verification: the order named in alipay_response; unpaid unless a test's confirmer confirms it. */
    private ResultBean queryOrder(Map<String, String> req) {
        String response = req.get("alipay_response");
        Map<String, String> order = null;
        for (String tradeNo : orders.keySet()) {
            if (response != null && response.contains(tradeNo)) {
                order = orders.get(tradeNo);
            }
        }
        if (order == null) {
            return new ResultBean(404, "订单不存在");
        }
        Confirmer c = confirmer;
        String verified = c == null ? null : c.confirm(order);
        return verified == null ? new ResultBean(402, "订单未支付") : new ResultBean(200, verified);
    }

    // ---- account deletion (plain account stand-in) -------------------------------------------------

    private ResultBean userDestroy(Map<String, String> req) {
        if (isEmpty(req.get("app_pkg"))) {
            return new ResultBean(400, "缺少应用包名");
        }
        String user = req.get("user_name");
        if (user == null || !user.matches("1\\d{10}")) {
            return new ResultBean(400, "账号需为11位手机号");
        }
        if (isEmpty(req.get("user_psk"))) {
            return new ResultBean(400, "密码不能为空");
        }
        if (!destroyed.add(req.get("app_pkg") + "/" + user)) {
            return new ResultBean(410, "账号 " + user + " 已注销");
        }
        return new ResultBean(200, "账号 " + user + " 的注销申请已受理");
    }

    // ---- request / answer -------------------------------------------------------------------------

    /** The ?data= parameter: URL-safe Base64 of the request fields as JSON (XMBSign's encoding). */
    private Map<String, String> requestData(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("data=")) {
                    String value = URLDecoder.decode(pair.substring(5), "UTF-8");
                    String json = new String(Base64.getUrlDecoder().decode(value.trim()), StandardCharsets.UTF_8);
                    Map<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    if (map != null) {
                        return map;
                    }
                }
            }
        }
        return new HashMap<>();
    }

    /** A ResultBean {result_code, result_data} as URL-safe Base64 of its JSON. */
    private void sendResult(HttpExchange ex, ResultBean result) throws IOException {
        byte[] json = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "text/plain", Base64.getUrlEncoder().withoutPadding().encodeToString(json));
    }

    private void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A data file, with byte ranges (downloaders and video players ask for them). */
    private void sendFile(HttpExchange ex, File file) throws IOException {
        if (file == null || !file.isFile()) {
            send(ex, 404, "text/plain", "no such file");
            return;
        }
        long length = file.length();
        long from = 0;
        long to = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] parts = range.substring(6).split("-", -1);
            if (parts[0].isEmpty()) {
                from = Math.max(0, length - Long.parseLong(parts[1]));
            } else {
                from = Long.parseLong(parts[0]);
                if (!parts[1].isEmpty()) {
                    to = Math.min(to, Long.parseLong(parts[1]));
                }
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        String name = file.getName();
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".zip") ? "application/zip" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            int n;
            while (count > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, count))) > 0) {
                out.write(buf, 0, n);
                count -= n;
            }
        }
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** A file inside the data folder, or null for a path that leaves it. */
    private File dataFile(String relative) throws IOException {
        File file = new File(data, relative).getCanonicalFile();
        return file.toPath().startsWith(data.toPath()) ? file : null;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static JsonObject readJson(File file) throws IOException {
        JsonElement json = JsonParser.parseString(read(file));
        return json.getAsJsonObject();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** In UTC. */
    private static String format(Date date, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
