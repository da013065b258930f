/*
 * Stand-in for the team's web site, which cannot be had here: a plain static server on 127.0.0.1
 * for the pages and pictures in stubs/site. A path is answered by the file of that name, with
 * ".html" added to page paths and "/" as index.html; pages go out as text/html with "{root}"
 * replaced by the server's own address. A test may put a page of its own in place of a path's
 * file. It prints one line per request.
 */
package Host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SiteServer {
    private static final Path SITE = Paths.get("stubs", "site").toAbsolutePath();
    private static String root;
    /**
     * Pages served in place of the file of their path (written as requested, without ".html").
     */
    public static final Map<String, String> pages = new ConcurrentHashMap<>();

    /**
     * Starts the server once on a free port and points the app at it through site.url, which must
     * happen before the app first reads Variables.JsoupVariables.
     */
    public static synchronized String start() throws IOException {
        if (root == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            server.createContext("/", SiteServer::serve);
            server.start();
            System.setProperty("site.url", root);
        }
        return root;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean picture = path.endsWith(".png");
        Path file = SITE.resolve(path.isEmpty() ? "index.html" : picture ? path : path + ".html").normalize();
        String page = pages.get(path);
        int status = page != null || file.startsWith(SITE) && Files.isRegularFile(file) ? 200 : 404;
        byte[] body = page != null ? page.getBytes(StandardCharsets.UTF_8)
                : status == 200 ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
        if (!picture) {
            body = new String(body, StandardCharsets.UTF_8).replace("{root}", root).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("site: " + status + " " + exchange.getRequestMethod() + " /" + path);
        exchange.getResponseHeaders().set("Content-Type", picture ? "image/png" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
