/*
 * Stand-in for the app's feed hosts, image hosts and push-registration server, which are not
 * reachable here. It is a test replacement: a small HTTP server on 127.0.0.1 that the app reaches
 * through the JVM proxy settings (http.proxyHost / http.proxyPort), so the app keeps its own URLs.
 *
 * URL -> file (root = system property "feedserver.root", default "stubs/feeds" relative to the
 * working directory). For a request http://<host><path>?<query>:
 *   1. if <root>/<host><path> is a file, that file is sent (images: thumbnails, enclosures),
 *      with a content type by extension;
 *   2. otherwise <root>/<host><path> is a folder (a trailing "/" makes no difference) and
 *      - no query, or only paged=N:  <folder>/pageN.xml   (N is 1 when paged is absent)
 *      - any other query:            <folder>/<decoded query as given>.xml
 *   3. anything missing: 404.
 *   e.g. http://www.portal.example/news/india/feed/          -> www.portal.example/news/india/feed/page1.xml
 *        http://www.portal.example/feed/?paged=2            -> www.portal.example/feed/page2.xml
 *        http://portal.example/get-character-feed.php?cat=viral_videos
 *                                                 -> portal.example/get-character-feed.php/cat=viral_videos.xml
 *        http://img.portal.example/thumbs/red.png           -> img.portal.example/thumbs/red.png
 *
 * POSTs whose path contains "register" (so "unregister" too) are the app's push registrations
 * (india.com.gcm.CommonUtilities.SERVER_URL http://www.portal.example/gcm/register.php and
 * UNREGISTER_URL http://www.portal.example/gcm/unregister.php): their form parameters
 * (application/x-www-form-urlencoded) are kept, with the path, and answered with 200. Any other
 * POST gets 404.
 *
 * Use: FeedServer server = FeedServer.start(0); ... server.registrations(); server.stop();
 */

package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedServer {

    /** One POST received on a registration path. */
    public static class Registration {
        public final String path;
        public final Map<String, String> params;

        Registration(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String toString() {
            return path + " " + params;
        }
    }

    private final HttpServer server;
    private final File root;
    private final String oldProxyHost;
    private final String oldProxyPort;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Registration> registrations = Collections.synchronizedList(new ArrayList<Registration>());

    private FeedServer(int port) throws IOException {
        root = new File(System.getProperty("feedserver.root", "stubs/feeds")).getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        oldProxyHost = System.getProperty("http.proxyHost");
        oldProxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** Starts the server on the given port (0: any free port) and points the HTTP proxy at it. */
    public static FeedServer start(int port) throws IOException {
        return new FeedServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Every GET received, as absolute URLs (http://host/path?query), in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** Every registration POST received, in order. */
    public List<Registration> registrations() {
        synchronized (registrations) {
            return new ArrayList<Registration>(registrations);
        }
    }

    /** Stops the server and puts the proxy properties back as they were before start. */
    public void stop() {
        server.stop(0);
        restore("http.proxyHost", oldProxyHost);
        restore("http.proxyPort", oldProxyPort);
    }

    private static void restore(String key, String value) {
        if (value == null)
            System.clearProperty(key);
        else
            System.setProperty(key, value);
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            // a direct (non-proxy) request carries only the path; the host is in the header
            host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null)
                host = "";
            if (host.indexOf(':') >= 0)
                host = host.substring(0, host.indexOf(':'));
        }
        host = host.toLowerCase();
        String path = uri.getPath() == null ? "" : uri.getPath();
        String query = uri.getQuery();
        String method = exchange.getRequestMethod();

        if (method.equals("POST")) {
            byte[] body = readAll(exchange.getRequestBody());
            if (path.contains("register")) {
                registrations.add(new Registration(path, parseForm(new String(body, "UTF-8"))));
                send(exchange, 200, "text/plain", new byte[0]);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }

        requests.add("http://" + host + path + (query == null ? "" : "?" + query));
        File file = fileFor(host, path, query);
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        send(exchange, 200, contentType(file.getName()), data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The file a request maps to (see the top of this file), or null if it would leave the root. */
    File fileFor(String host, String path, String query) throws IOException {
        File target = new File(root, host + path).getCanonicalFile();
        if (!target.getPath().startsWith(root.getPath() + File.separator))
            return null;
        if (target.isFile())
            return target;
        String name;
        if (query == null || query.length() == 0) {
            name = "page1.xml";
        } else if (query.matches("paged=[^&]*")) {
            name = "page" + query.substring("paged=".length()) + ".xml";
        } else {
            name = query + ".xml";
        }
        File file = new File(target, name).getCanonicalFile();
        if (!file.getPath().startsWith(target.getPath() + File.separator))
            return null;
        return file;
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.length() == 0)
                continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".xml"))
            return "text/xml; charset=UTF-8";
        if (n.endsWith(".png"))
            return "image/png";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
        }
    }
}
