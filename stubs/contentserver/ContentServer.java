// Stands in for the content host the app reads (content API catalogue, media thumbnails and
// videos, level images), which can't be had here: a plain static file server on 127.0.0.1 over
// the folder stubs/content. It serves those files as they are and nothing else.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (port 0 = any free port) and point the app at {@link #baseUrl()}
 * through the system property "content.base.url"; or run {@code java -cp target/classes
 * contentserver.ContentServer [port] [folder]} from the project root.
 */
public final class ContentServer {
    /** The served folder, relative to the project root (Maven's working directory). */
    public static final String DEFAULT_ROOT = "stubs/content";

    private final HttpServer server;
    private final Path root;

    private ContentServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    public static ContentServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_ROOT));
    }

    public static ContentServer start(int port, Path folder) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        if (!Files.isDirectory(root)) {
            throw new IOException("no content folder at " + root);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer content = new ContentServer(server, root);
        server.createContext("/", content::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return content;
    }

    /** "http://127.0.0.1:PORT/", the value for the content.base.url property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            // Paths like "main//game/x.png" (base + "/game/x.png") name the same file.
            String path = URI.create(exchange.getRequestURI().getRawPath()).getPath().replaceAll("/+", "/");
            Path file = root.resolve(path.replaceFirst("^/", "")).normalize();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                long length = Files.size(file);
                exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
                if (method.equals("HEAD")) {
                    exchange.getResponseHeaders().set("Content-Length", Long.toString(length));
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(200, length);
                    try (OutputStream body = exchange.getResponseBody()) {
                        Files.copy(file, body);
                    }
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ContentServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Serving " + server.root + " at " + server.baseUrl()
                + " (start the app with -Dcontent.base.url=" + server.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
