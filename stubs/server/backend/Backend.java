package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import x2415.xiaohongshu.books.utils.AESUtils;

/**
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 (every call POST /v2/..., the body
 * AES bytes or plain JSON, the answer {"result","message","data"}), the upload endpoint, and the
 * chat socket. State is in {@link Store}, loaded from seed.json. Endpoints register in {@link #on}
 * and {@link #auth}; each group of them is a class with a static register(Backend).
 */
public class Backend {
    /** An endpoint: the request params and the current user (null if none) in, the data out. */
    public interface Handler {
        Object handle(JsonObject p, User u) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store = Store.load();
    private final HttpServer http;
    private final ExecutorService pool;
    private final ChatServer chat;
    private final Path uploads;

    private Backend(int port) throws IOException, InterruptedException {
        uploads = Files.createTempDirectory("backend-uploads");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        UserApi.register(this);
        MessageApi.register(this);
        AlbumApi.register(this);
        CommentApi.register(this);
        TagApi.register(this);
        NoteApi.register(this);
        WalletApi.register(this);
        VodApi.register(this);
        VipApi.register(this);
        SettingApi.register(this);
        PayApi.register(this);
        FeedbackApi.register(this);
        chat = new ChatServer(store);
        chat.startAndWait();
        http.start();
    }

    /** Starts the server on the port (0 = a free one) and its chat socket on a free port. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.httpUrl());
        System.out.println(b.wsUrl());
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + chat.getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** An endpoint that may run without a user. */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** The handler of a path, for a test to wrap with {@link #on}. */
    public Handler route(String path) {
        return routes.get(path);
    }

    /** An endpoint that needs a user: an empty or unknown user_token answers -1 "登录失效". */
    public void auth(String path, Handler h) {
        routes.put(path, (p, u) -> {
            if (u == null) throw new Fail(-1, "登录失效");
            return h.handle(p, u);
        });
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int v2 = path.indexOf("/v2/");
            if (path.startsWith("/uploads/")) {
                download(ex, path.substring("/uploads/".length()));
            } else if (path.startsWith("/img/")) {
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".gif") ? "image/gif" : "image/png");
                send(ex, 200, Images.placeholder(path.substring("/img/".length())));
            } else if (path.endsWith("/v2/app/upload")) {
                upload(ex);
            } else if (v2 >= 0 && routes.containsKey(path.substring(v2 + 1))) {
                send(ex, 200, call(routes.get(path.substring(v2 + 1)), ex.getRequestBody().readAllBytes()));
            } else {
                send(ex, 404, answer(0, "接口不存在", null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, answer(0, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(Handler h, byte[] body) {
        JsonObject p;
        try {
            p = params(body);
        } catch (Exception e) {
            return answer(0, "请求格式错误", null);
        }
        try {
            return answer(1, "成功", h.handle(p, store.userByToken(Json.str(p, "user_token"))));
        } catch (Fail f) {
            return answer(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return answer(0, "服务器错误", null);
        }
    }

    /** The body as plain JSON when it is a JSON object, else AES-decrypted JSON. */
    static JsonObject params(byte[] body) throws Exception {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON after all: AES bytes
            }
        }
        return JsonParser.parseString(AESUtils.decrypt(body)).getAsJsonObject();
    }

    private static JsonObject answer(int result, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : Json.GSON.toJsonTree(data));
        return o;
    }

    /** Sends the JSON; seed image paths "{base}/img/..." get this server's address. */
    private void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, json.toString().replace("{base}", httpUrl()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- uploads: multipart/form-data with fields user_token, type and a file part "file"

    private void upload(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        multipart(ex, fields, files);
        byte[] data = files.get("file");
        JsonObject out;
        if (store.userByToken(fields.getOrDefault("user_token", "")) == null) {
            out = Json.obj("code", 0, "message", "登录失效");
        } else if (data == null) {
            out = Json.obj("code", 0, "message", "没有收到文件");
        } else {
            String name = UUID.randomUUID().toString().replace("-", "") + fields.getOrDefault("file.ext", "");
            Files.write(uploads.resolve(name), data);
            out = Json.obj("code", 1, "data", Json.obj("file", httpUrl() + "/uploads/" + name));
        }
        send(ex, 200, out);
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,5})?\"");

    /** Splits a multipart body: text parts into fields, file parts into files (the extension as field "<name>.ext"). */
    private static void multipart(HttpExchange ex, Map<String, String> fields, Map<String, byte[]> files) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (at < 0) return;
        byte[] delim = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int head = pos + delim.length + 2;
            int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            int next = start < 0 ? -1 : indexOf(body, delim, start + 4);
            if (next < 0) return;
            String headers = new String(body, head, start - head, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, start + 4, Math.max(start + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher file = FILENAME.matcher(headers);
            if (!name.find()) {
                // a part without a name: skipped
            } else if (file.find()) {
                files.putIfAbsent(name.group(1), data);
                if (file.group(1) != null) fields.putIfAbsent(name.group(1) + ".ext", file.group(1));
            } else {
                fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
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

    private void download(HttpExchange ex, String name) throws IOException {
        Path file = uploads.resolve(name).normalize();
        if (name.isEmpty() || !file.getParent().equals(uploads) || !Files.isRegularFile(file)) {
            send(ex, 404, new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        send(ex, 200, Files.readAllBytes(file));
    }
}
