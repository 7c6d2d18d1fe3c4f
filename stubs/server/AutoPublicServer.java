// Stands in for the AutoPublic / error-report server the app talks to: it answers the AutoPublic
// list request with an IAPXML list of the images in a folder, serves those images, and prints the
// error reports that RemoteLogger posts. Loopback only.
// Run: java stubs/server/AutoPublicServer.java [port] [imageFolder]   (defaults 8765, stubs/server/images)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AutoPublicServer {
    static final String LIST_PATH = "/AutoPublic/Lumora/FlashLight/GestorAP.php";
    static final String IMAGE_PATH = "/AutoPublic.one/";
    static final String REPORT_PATH = "/SeguiInfoApp/InfoErrores.php";

    /** Form fields of the last error report received, in the order posted. */
    public static volatile Map<String, String> lastReport;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server/images");
        start(port, folder);
        System.out.println("AutoPublic server: http://localhost:" + port + LIST_PATH + " serving " + folder);
    }

    /** Starts the server on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, folder);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] request = exchange.getRequestBody().readAllBytes();
        if (path.equals(LIST_PATH) && (method.equals("GET") || method.equals("POST"))) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            reply(exchange, 200, "text/xml; charset=UTF-8", listXml(host, folder).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith(IMAGE_PATH) && method.equals("GET")) {
            String name = path.substring(IMAGE_PATH.length());
            File image = new File(folder, name);
            if (isImage(name) && !name.contains("/") && image.isFile()) {
                String type = URLConnection.guessContentTypeFromName(name);
                reply(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(image.toPath()));
            } else {
                reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals(REPORT_PATH) && method.equals("POST")) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : new String(request, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            System.out.println("Error report:");
            fields.forEach((k, v) -> System.out.println("  " + k + " = " + v));
            lastReport = fields;
            reply(exchange, 200, "text/plain; charset=UTF-8", "OK".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One UrlAutoPubli/RedirUrlAutoPubli pair per image, in name order. */
    static String listXml(String host, File folder) throws IOException {
        String[] names = folder.list();
        if (names == null) names = new String[0];
        Arrays.sort(names);
        StringBuilder xml = new StringBuilder("<IAPXML>");
        for (String name : names) {
            if (!isImage(name)) continue;
            String url = "http://" + host + IMAGE_PATH + name;
            File redirFile = new File(folder, name + ".url");
            String redirect = redirFile.isFile() ? Files.readString(redirFile.toPath()).trim() : url;
            xml.append("<UrlAutoPubli>").append(escape(url)).append("</UrlAutoPubli>")
                    .append("<RedirUrlAutoPubli>").append(escape(redirect)).append("</RedirUrlAutoPubli>");
        }
        return xml.append("</IAPXML>").toString();
    }

    static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".gif") || lower.endsWith(".webp");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
