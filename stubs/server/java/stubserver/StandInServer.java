/*
 * Stand-in for the app's back-end server, written for this project (the real one can't be had).
 * It serves, over HTTPS on 127.0.0.1:443 (certificate for the app's host names, made with keytool at
 * start) and plain HTTP on 127.0.0.1:80, the interface JSON at /mobile/tiger2017_smart_dev.json, the
 * API under /api/<key> (see Api), files under /static/, the maintenance page, and a control path
 * /_admin/{state,patch,reset,log}. Its data is stubs/server/seed.json, held in memory and changed by
 * the app's own calls. The app's JVM reaches it by -Djdk.net.hosts.file=stubs/server/hosts and a
 * trust store (-Djavax.net.ssl.trustStore) that holds the certificate.
 * Run: java -cp <classes+gson> stubserver.StandInServer   (as root, for the low ports)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String PASSWORD = "changeit";
    static final String HOSTS = "www.portal.example,api.example,www.baidu.com,localhost";

    private static StandInServer running;
    final File home;
    final Api api;
    final List<String> log = new ArrayList<>();
    private HttpsServer https;
    private HttpServer http;

    StandInServer(File home) throws IOException {
        this.home = home;
        this.api = new Api(this);
        reset();
    }

    /** Starts the server once per JVM (HTTPS 443 and HTTP 80 on 127.0.0.1). */
    public static synchronized void start() throws Exception {
        if (running != null || System.getProperty("stubserver.running") != null) return;
        File home = new File(System.getProperty("stubserver.home", "stubs/server"));
        File keys = new File(System.getProperty("stubserver.keys", "target/stub-server"));
        StandInServer server = new StandInServer(home);
        server.listen(keys);
        running = server;
        System.setProperty("stubserver.running", "true");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on https://127.0.0.1:443 and http://127.0.0.1:80 (" + HOSTS + ")");
    }

    void reset() throws IOException {
        String seed = new String(Files.readAllBytes(new File(home, "seed.json").toPath()), StandardCharsets.UTF_8);
        synchronized (this) {
            api.load(new JsonParser().parse(seed).getAsJsonObject());
            log.clear();
        }
    }

    private void listen(File keys) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(makeKeys(keys))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        kmf.init(ks, PASSWORD.toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer s : Arrays.asList(https, http)) {
            s.createContext("/", this);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        }
    }

    /** Makes server.p12 (key + certificate) and truststore.p12 (the certificate) with keytool, if missing. */
    private static File makeKeys(File dir) throws Exception {
        File key = new File(dir, "server.p12"), cert = new File(dir, "server.cer"), trust = new File(dir, "truststore.p12");
        if (key.exists() && trust.exists()) return key;
        dir.mkdirs();
        key.delete();
        trust.delete();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : HOSTS.split(",")) san.append(",dns:").append(h);
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=www.portal.example", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", key.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-alias", "server", "-keystore", key.getPath(), "-storepass", PASSWORD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", trust.getPath(), "-storepass", PASSWORD);
        return key;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex);
            synchronized (this) {
                log.add(ex.getRequestMethod() + " " + path + " " + GSON.toJson(params));
            }
            if (path.equals("/mobile/tiger2017_smart_dev.json")) {
                json(ex, api.interfaces(host(ex)));
            } else if (path.startsWith("/api/")) {
                JsonObject out;
                synchronized (this) {
                    out = api.call(path.substring(5), params, host(ex));
                }
                if (out == null) send(ex, 200, "text/html; charset=utf-8", "<html><body>签到成功</body></html>".getBytes(StandardCharsets.UTF_8));
                else json(ex, out);
            } else if (path.startsWith("/static/")) {
                File f = new File(new File(home, "static"), new File(path.substring(8)).getName());
                if (f.isFile()) send(ex, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/maintenance.html")) {
                send(ex, 200, "text/html; charset=utf-8", api.app().get("maintenance_html").getAsString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/_admin/")) {
                admin(ex, path.substring(8), params);
            } else {
                // any other page (the QR screen only reads the Date header of this answer)
                send(ex, 200, "text/html; charset=utf-8", "<html><body>ok</body></html>".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void admin(HttpExchange ex, String what, Map<String, String> params) throws IOException {
        synchronized (this) {
            switch (what) {
                case "reset":
                    reset();
                    break;
                case "patch":
                    api.patch(new JsonParser().parse(params.get("body")).getAsJsonObject());
                    break;
                case "log":
                    json(ex, wrap("log", GSON.toJsonTree(log)));
                    return;
                default:
                    break;
            }
            json(ex, wrap("state", api.state()));
        }
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        String scheme = ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://";
        return scheme + (h == null ? "www.portal.example" : h);
    }

    /** Query string and url-encoded or multipart body merged; a JSON or other raw body is kept under "body". */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), out);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        String body = buf.toString(StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(body, out);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) continue;
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4);
                out.put(key, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        } else if (!body.isEmpty()) {
            out.put("body", body);
        }
        return out;
    }

    private static void decode(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
