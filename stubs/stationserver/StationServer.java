// Stands in for the station backend (the mtop gateway and the XNHttpServer REST hosts), which
// can't be had: a JDK HTTP server on loopback with its data in memory. start() binds a free port
// and sets the system property xn.server.url, which the mtop stand-in (MtopBuilder) and
// XNHttpServer read. The APIs come from the classes of this package that implement
// StationServer.Part: start() finds them on the class path and lets each register its handlers.
//
//   mtop:  POST|GET /mtop/<api>/<version>/   data JSON as body (GET: query "data")
//          answer {"api","v","ret":["SUCCESS::调用成功"],"data":<handler result>}
//   http:  any other path, as registered with http() (answer {"success":true,"data":<result>})
//          or httpRaw() (answer = handler result as JSON; a byte[] result is sent as a file)
package stationserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class StationServer {
    public static final String URL_PROPERTY = "xn.server.url";

    /** One API: real logic over the in-memory state; the result becomes the answer's data. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A handler's result for an answer whose data is null (a plain null is sent as {}). */
    public static final Object NO_DATA = new Object();

    /** A group of APIs (one per part): a public class of this package with a no-arg constructor. */
    public interface Part {
        void register();
    }

    /** A business failure: mtop answers ret "code::message"; http answers success=false. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as a handler sees it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String api;
        public final String version;
        public final String body;
        public final Map<String, String> query;
        /** the body's bytes as sent (a multipart upload's files) */
        public final byte[] bytes;
        private final Map<String, String> headers;
        private final JSONObject params;

        Call(String method, String path, String api, String version, byte[] bytes, Map<String, String> query,
             Map<String, String> headers, JSONObject params) {
            this.method = method;
            this.path = path;
            this.api = api;
            this.version = version;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            this.bytes = bytes;
            this.query = query;
            this.headers = headers;
            this.params = params;
        }

        /** mtop: the data object; http: the JSON body, else the form fields and query. */
        public JSONObject params() {
            return params;
        }

        public String param(String name) {
            String value = params.getString(name);
            return value != null ? value : query.get(name);
        }

        public long longParam(String name, long fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A request header, by case-insensitive name (e.g. the mtop session headers). */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    private static final Map<String, Handler> MTOP = new ConcurrentHashMap<>();
    private static final Map<String, Handler> HTTP = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> RAW = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> TABLES = new ConcurrentHashMap<>();
    private static final AtomicLong TRACE = new AtomicLong();
    private static HttpServer server;
    private static ExecutorService executor;
    private static String url;

    private StationServer() {
    }

    /** Registers an mtop API by name (any version). */
    public static void mtop(String api, Handler handler) {
        MTOP.put(api, handler);
    }

    /** Registers a REST path (e.g. "/api/station/query") answered in the BaseOutResponse envelope. */
    public static void http(String path, Handler handler) {
        HTTP.put(normalize(path), handler);
        RAW.remove(normalize(path));
    }

    /** Registers a REST path whose answer is the handler's result itself. */
    public static void httpRaw(String path, Handler handler) {
        HTTP.put(normalize(path), handler);
        RAW.put(normalize(path), Boolean.TRUE);
    }

    /** Holds the next answer to a registered REST path until the latch is let go, as a slow network would. */
    public static CountDownLatch hold(String path) {
        String key = normalize(path);
        Handler handler = HTTP.get(key);
        CountDownLatch held = new CountDownLatch(1);
        HTTP.put(key, call -> {
            HTTP.put(key, handler);
            held.await();
            return handler.handle(call);
        });
        return held;
    }

    /** An in-memory table (records by key), made on first use and shared by all handlers. */
    public static Map<String, Object> table(String name) {
        Map<String, Object> table = TABLES.get(name);
        if (table == null) {
            TABLES.putIfAbsent(name, Collections.synchronizedMap(new LinkedHashMap<String, Object>()));
            table = TABLES.get(name);
        }
        return table;
    }

    /** Empties every table (for tests). */
    public static void reset() {
        TABLES.clear();
    }

    /** Starts the server once and returns its base URL ("http://<loopback>:<port>/"). */
    public static synchronized String start() {
        if (server != null) {
            return url;
        }
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "station-server");
                thread.setDaemon(true);
                return thread;
            });
            http.setExecutor(executor);
            http.createContext("/", StationServer::serve);
            http.start();
            server = http;
            String host = loopback.getHostAddress();
            url = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException("station server could not start", e);
        }
        loadParts();
        System.setProperty(URL_PROPERTY, url);
        // the calls the app sends to its gateway host (a targetHost header) reach this server too
        // and so do those of the cloud OCR's own host (CloudOcrNewService)
        String loopbackIp = InetAddress.getLoopbackAddress().getHostAddress();
        System.setProperty("xn.httpdns.hosts", "gateway.example=" + loopbackIp + ",docking-online.example=" + loopbackIp
                + ",pre-docking.example=" + loopbackIp);
        OssStore.start();
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            if (url != null && url.equals(System.getProperty(URL_PROPERTY))) {
                System.clearProperty(URL_PROPERTY);
            }
            url = null;
        }
    }

    public static synchronized String url() {
        return url;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    headers.put(entry.getKey().toLowerCase(), entry.getValue().get(0));
                }
            }
            byte[] bytes = readAll(exchange.getRequestBody());
            String body = new String(bytes, StandardCharsets.UTF_8);
            String method = exchange.getRequestMethod();
            String trace = "st" + System.currentTimeMillis() + "-" + TRACE.incrementAndGet();
            exchange.getResponseHeaders().set("x-trace-id", trace);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            String[] parts = path.split("/");
            if (parts.length >= 4 && "mtop".equals(parts[1])) {
                String data = "GET".equals(method) ? query.get("data") : body;
                JSONObject params = parseObject(data);
                Call call = new Call(method, path, parts[2], parts[3], bytes, query, headers, params);
                send(exchange, 200, JSON.toJSONString(answerMtop(call)));
            } else {
                String key = normalize(path);
                Handler handler = HTTP.get(key);
                if (handler == null) {
                    System.err.println("[StationServer] no handler for " + method + " " + path);
                    send(exchange, 404, "{\"success\":false,\"errorCode\":\"NOT_FOUND\",\"errorMsg\":\"no handler for " + key + "\"}");
                    return;
                }
                JSONObject params = new JSONObject();
                params.putAll(query);
                String type = headers.get("content-type");
                if (type != null && type.contains("json")) {
                    params.putAll(parseObject(body));
                } else {
                    params.putAll(parseForm(body));
                }
                Call call = new Call(method, path, null, null, bytes, query, headers, params);
                answerHttp(exchange, handler, call, RAW.containsKey(key));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(exchange, 500, "{\"success\":false,\"errorCode\":\"SERVER_ERROR\"}");
        } finally {
            exchange.close();
        }
    }

    private static Map<String, Object> answerMtop(Call call) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("api", call.api);
        answer.put("v", call.version);
        Handler handler = MTOP.get(call.api);
        Object data = null;
        String ret;
        if (handler == null) {
            System.err.println("[StationServer] no handler for mtop api " + call.api);
            ret = "FAIL_SYS_API_NOT_FOUNDED::API不存在";
        } else {
            try {
                data = handler.handle(call);
                ret = "SUCCESS::调用成功";
            } catch (Fail fail) {
                ret = fail.code + "::" + fail.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                ret = "FAIL_SYS_SERVICE_INNER_FAULT::" + e;
            }
        }
        answer.put("ret", new String[]{ret});
        answer.put("data", toJson(data));
        return answer;
    }

    private static void answerHttp(HttpExchange exchange, Handler handler, Call call, boolean raw) throws IOException {
        Object result;
        try {
            result = handler.handle(call);
        } catch (Fail fail) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("success", false);
            answer.put("errorCode", fail.code);
            answer.put("errorMsg", fail.getMessage());
            send(exchange, 200, JSON.toJSONString(answer));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "{\"success\":false,\"errorCode\":\"SERVER_ERROR\"}");
            return;
        }
        if (raw && result instanceof byte[]) {
            // a file (a page's picture): its bytes, typed by its name
            exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(call.path));
            exchange.sendResponseHeaders(200, ((byte[]) result).length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write((byte[]) result);
            }
            return;
        }
        if (raw) {
            send(exchange, 200, result instanceof String ? (String) result : JSON.toJSONString(result));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("status", "200");
        answer.put("data", result == NO_DATA ? null : toJson(result));
        send(exchange, 200, JSON.toJSONString(answer));
    }

    private static Object toJson(Object data) {
        if (data == null) {
            return new JSONObject();
        }
        if (data instanceof String) {
            String text = ((String) data).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                return JSON.parse(text);
            }
        }
        return data;
    }

    private static JSONObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JSONObject();
        }
        try {
            JSONObject object = JSON.parseObject(text);
            return object == null ? new JSONObject() : object;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } else if (!pair.isEmpty()) {
                    form.put(URLDecoder.decode(pair, "UTF-8"), "");
                }
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
        return form;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Finds the Part classes of this package on the class path and lets each register. */
    private static void loadParts() {
        ClassLoader loader = StationServer.class.getClassLoader();
        String pkg = StationServer.class.getPackage().getName().replace('.', '/');
        try {
            Enumeration<URL> roots = loader.getResources(pkg);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File[] files = new File(root.toURI()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            register(loader, pkg + "/" + file.getName());
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(pkg + "/") && name.indexOf('/', pkg.length() + 1) < 0) {
                            register(loader, name);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("station server parts could not be loaded", e);
        }
    }

    private static void register(ClassLoader loader, String resource) throws Exception {
        if (!resource.endsWith(".class") || resource.contains("$")) {
            return;
        }
        Class<?> cls = Class.forName(resource.substring(0, resource.length() - 6).replace('/', '.'), true, loader);
        if (Part.class.isAssignableFrom(cls) && !cls.isInterface() && !Modifier.isAbstract(cls.getModifiers())) {
            ((Part) cls.getDeclaredConstructor().newInstance()).register();
        }
    }
}
