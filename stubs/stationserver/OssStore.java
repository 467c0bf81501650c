// Stands in for Aliyun OSS, the object store the app's photos go to (XNOSS through the served
// oss-android-sdk): a JDK HTTP server on loopback of its own, objects in memory. StationServer.start()
// starts it and sets the settings xn.oss.endpoint (the address XNOSS sends to) and xn.oss.accessKeyId /
// xn.oss.accessKeySecret, plain test credentials made for this store only, which the security guard
// stand-in answers for the OSS key names. With an IP endpoint the SDK sends path-style requests:
//   PUT /<bucket>/<key>   stores the body; it must be signed (header "Authorization: OSS id:signature",
//                         HMAC-SHA1 over verb, Content-MD5, Content-Type, Date, x-oss-* headers and
//                         resource) with those credentials, else 403 SignatureDoesNotMatch / InvalidAccessKeyId
//   GET /<bucket>/<key>   gives the stored bytes back (buckets read as public-read), 404 NoSuchKey
// It is also the station server's part for what refers to stored photos: binding a re-uploaded sign
// photo (补上传) to a waybill checks that the object is in the store; the shake feedback asks for the
// address of its uploaded screenshot; operation photos bound to a waybill, and the re-upload queue's
// own upload endpoint (multipart) that stores a photo.
package stationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
public class OssStore implements StationServer.Part {
    public static final String ENDPOINT_PROPERTY = "xn.oss.endpoint";
    public static final String KEY_ID_PROPERTY = "xn.oss.accessKeyId";
    public static final String KEY_SECRET_PROPERTY = "xn.oss.accessKeySecret";

    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static final Map<String, String> TYPES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String keyId;
    private static String keySecret;

    /** Starts the store once on loopback and sets its settings; answers its endpoint. */
    public static synchronized String start() {
        if (server == null) {
            try {
                InetAddress loopback = InetAddress.getLoopbackAddress();
                HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "oss-store");
                    thread.setDaemon(true);
                    return thread;
                }));
                http.createContext("/", OssStore::serve);
                http.start();
                server = http;
            } catch (IOException e) {
                throw new IllegalStateException("oss store could not start", e);
            }
            keyId = "loopback-oss";
            keySecret = UUID.randomUUID().toString();
        }
        String host = server.getAddress().getAddress().getHostAddress();
        String endpoint = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + server.getAddress().getPort();
        System.setProperty(ENDPOINT_PROPERTY, endpoint);
        System.setProperty(KEY_ID_PROPERTY, keyId);
        System.setProperty(KEY_SECRET_PROPERTY, keySecret);
        return endpoint;
    }

    /** The bucket the practice photos go to (FileUploader.getBucketName on the test host). */
    public static final String PRACTICE_BUCKET = "xn-practice-testing";

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(StationServer.Call call) {
        Map<String, byte[]> parts = new TreeMap<>();
        String type = String.valueOf(call.header("content-type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] body = call.bytes;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersAt = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersAt);
            int blank = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersAt);
            if (next < 0 || blank < 0 || blank > next) {
                break;
            }
            String headers = new String(body, headersAt, blank - headersAt, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
                parts.put(field, java.util.Arrays.copyOfRange(body, blank + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The stored bytes of bucket/key, or null. */
    public static byte[] object(String bucket, String key) {
        return OBJECTS.get(bucket + "/" + key);
    }

    /** The keys stored in a bucket. */
    public static List<String> keys(String bucket) {
        List<String> keys = new java.util.ArrayList<>();
        for (String name : OBJECTS.keySet()) {
            if (name.startsWith(bucket + "/")) {
                keys.add(name.substring(bucket.length() + 1));
            }
        }
        return keys;
    }

    /** Empties a bucket (for tests). */
    public static void clear(String bucket) {
        OBJECTS.keySet().removeIf(name -> name.startsWith(bucket + "/"));
    }

    @Override
    public void register() {
        // 补上传 (WaybillImageBindManager.bindWaybillTrace, OrderDetailController): the sign photo of a
        // waybill, re-uploaded to bucketName under signPictureUrl, becomes the waybill's sign picture.
        StationServer.http("/app/waybill/supplementSignPictureService/app/supplementSignPicture", call -> {
            String waybillNo = call.param("waybillNo");
            String key = call.param("signPictureUrl");
            String bucket = call.param("bucketName");
            if (waybillNo == null || waybillNo.isEmpty() || key == null || key.isEmpty()) {
                throw new StationServer.Fail("PARAM_MISSING", "缺少参数");
            }
            Map<String, Object> bill = OperateApis.billByNoOrId(waybillNo);
            if (bill == null) {
                throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
            }
            if (object(bucket, key) == null) {
                throw new StationServer.Fail("PICTURE_NOT_FOUND", "图片不存在");
            }
            bill.put("signPicture", key);
            return true;
        });
        // Operation photos (PhotoUrlBindingHelper): the pictures, each already in bucketName, become the
        // waybill's photos of that operation ("operatePictures"); a picture not in the store is refused.
        StationServer.http("/app/practice/picture/upload", call -> {
            Map<String, Object> bill = OperateApis.billByNoOrId(call.param("waybillNo"));
            if (bill == null) {
                bill = (Map<String, Object>) StationServer.table(CollectApis.COLLECTED).get(call.param("waybillNo"));
            }
            if (bill == null) {
                throw new StationServer.Fail("WAYBILL_NOT_FOUND", "运单不存在");
            }
            List<Object> pictures = call.params().getJSONArray("pictures");
            if (pictures == null || pictures.isEmpty()) {
                throw new StationServer.Fail("PARAM_MISSING", "缺少图片");
            }
            for (Object key : pictures) {
                if (object(call.param("bucketName"), String.valueOf(key)) == null) {
                    throw new StationServer.Fail("PICTURE_NOT_FOUND", "图片不存在");
                }
            }
            synchronized (bill) {
                List<Object> bound = (List<Object>) bill.computeIfAbsent("operatePictures", k -> new java.util.ArrayList<>());
                for (Object key : pictures) {
                    Map<String, Object> picture = new java.util.LinkedHashMap<>();
                    picture.put("bucket", call.param("bucketName"));
                    picture.put("key", key);
                    picture.put("operateType", call.param("operateType"));
                    picture.put("operateTime", call.param("operateTime"));
                    bound.add(picture);
                }
            }
            return true;
        });
        // The re-upload queue's own endpoint (PhotoReUploadCheckHelper): a multipart form whose
        // pictureFile is stored under ossFilePath in the station's practice bucket (PRACTICE_BUCKET).
        StationServer.http("/app/practice/picture/uploadPictureFile", call -> {
            Map<String, byte[]> form = multipart(call);
            byte[] file = form.get("pictureFile");
            String key = form.containsKey("ossFilePath") ? new String(form.get("ossFilePath"), StandardCharsets.UTF_8) : "";
            if (file == null || file.length == 0 || key.isEmpty()) {
                return false;
            }
            OBJECTS.put(PRACTICE_BUCKET + "/" + key, file);
            TYPES.put(PRACTICE_BUCKET + "/" + key, "image/jpeg");
            return true;
        });
        // The shake feedback's screenshot (ShakeDialog): the address of the uploaded object imageName.
        StationServer.http("/app/serviceCenter/app/oss/ossUrl", call -> {
            String url = address(call.param("imageName"));
            if (url == null) {
                throw new StationServer.Fail("PICTURE_NOT_FOUND", "图片不存在");
            }
            Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("pictureUrl", url);
            return data;
        });
    }

    /** The address of the object stored under key (in any bucket), or null. */
    static String address(String key) {
        for (String name : OBJECTS.keySet()) {
            if (key != null && !key.isEmpty() && name.endsWith("/" + key) && name.indexOf('/') == name.length() - key.length() - 1) {
                return System.getProperty(ENDPOINT_PROPERTY) + "/" + name;
            }
        }
        return null;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int slash = path.indexOf('/', 1);
            if (slash < 0 || slash == path.length() - 1) {
                error(exchange, 400, "InvalidObjectName", "path-style /<bucket>/<key> expected");
                return;
            }
            String bucket = path.substring(1, slash);
            String name = path.substring(1);
            byte[] body = readAll(exchange.getRequestBody());
            String method = exchange.getRequestMethod();
            if ("PUT".equals(method)) {
                String refused = checkSignature(exchange, "/" + name);
                if (refused != null) {
                    error(exchange, 403, refused, "the request is not signed with the store's credentials");
                    return;
                }
                if (!bucket.matches("[a-z0-9][a-z0-9-]{1,61}[a-z0-9]")) {
                    error(exchange, 400, "InvalidBucketName", bucket);
                    return;
                }
                String md5 = exchange.getRequestHeaders().getFirst("Content-MD5");
                byte[] digest = MessageDigest.getInstance("MD5").digest(body);
                if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(digest))) {
                    error(exchange, 400, "InvalidDigest", "Content-MD5 does not match the body");
                    return;
                }
                OBJECTS.put(name, body);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                TYPES.put(name, type == null ? "application/octet-stream" : type);
                exchange.getResponseHeaders().set("ETag", "\"" + hex(digest) + "\"");
                exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                exchange.sendResponseHeaders(200, -1);
            } else if ("GET".equals(method)) {
                byte[] data = OBJECTS.get(name);
                if (data == null) {
                    error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", TYPES.get(name));
                exchange.sendResponseHeaders(200, data.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            } else {
                error(exchange, 405, "MethodNotAllowed", method);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error(exchange, 500, "InternalError", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** Null when the request carries a valid OSS signature of the store's credentials, else the error code. */
    private static String checkSignature(HttpExchange exchange, String resource) throws Exception {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "AccessDenied";
        }
        if (!auth.substring(4, auth.lastIndexOf(':')).equals(keyId)) {
            return "InvalidAccessKeyId";
        }
        StringBuilder text = new StringBuilder(exchange.getRequestMethod()).append('\n');
        for (String header : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String value = exchange.getRequestHeaders().getFirst(header);
            text.append(value == null ? "" : value).append('\n');
        }
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String lower = header.getKey().toLowerCase();
            if (lower.startsWith("x-oss-")) {
                ossHeaders.put(lower, header.getValue().get(0).trim());
            }
        }
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            text.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        text.append(resource);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(keySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        return expected.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? null : "SignatureDoesNotMatch";
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>loopback</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, xml.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(xml);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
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
}
