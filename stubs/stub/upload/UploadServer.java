// Stand-in for the app's upload server, which can't be had here: stores each Base64 picture of a POSTed
// UploadPhotoB2gRequest and answers its address, or success false with why; GET /files/NAME serves it.
// By hand: java stubs/stub/upload/UploadServer.java PORT FOLDER
package stub.upload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One handler serves every path. A POST body goes to upload, which always answers 200 and reports
 * failure only through success false. Any other method serves a stored file by name.
 */
public class UploadServer {

    /**
     * Matches one brace pair that has no braces inside it, so only flat, innermost JSON objects
     * count as picture entries.
     */
    static final Pattern ENTRY = Pattern.compile("\\{[^{}]*\\}");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static HttpServer start(int port, File folder) throws IOException {
        // Creates the folder up front so that later writes into it do not fail; a folder that
        // already exists is left as it is.
        folder.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // Only the last path segment is used, so /files/a/b.png and /b.png both map to the
            // file b.png in the folder.
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(exchange, 200, upload(body, folder, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/").getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            }
        });
        server.start();
        return server;
    }

    static String upload(String body, File folder, String address) throws IOException {
        // Entries are searched only from the wjjh key onward. With no such key the matcher gets an
        // empty string, and the no-pictures reply follows.
        int wjjh = body.indexOf("\"wjjh\"");
        StringBuilder tpdzjh = new StringBuilder();
        Matcher entry = ENTRY.matcher(wjjh < 0 ? "" : body.substring(wjjh));
        while (entry.find()) {
            // For example, a tphz of ".png" becomes "png", giving a name such as 123456789.png;
            // with no tphz the name ends in a dot.
            String name = System.nanoTime() + "." + value(entry.group(), "tphz").replaceAll("\\W", "");
            try {
                Files.write(new File(folder, name).toPath(), Base64.getDecoder().decode(value(entry.group(), "tpsj")));
            } catch (IllegalArgumentException e) {
                // This return stops the loop, but files written for earlier entries stay in the
                // folder.
                return "{\"success\":false,\"rtp\":\"图片数据不是Base64\"}";
            }
            tpdzjh.append(tpdzjh.length() == 0 ? "" : ",").append("{\"tpdz\":\"").append(address).append(name).append("\"}");
        }
        if (tpdzjh.length() == 0) {
            return "{\"success\":false,\"rtp\":\"没有图片（wjjh）\"}";
        }
        return "{\"success\":true,\"tpdzjh\":[" + tpdzjh + "]}";
    }

    /** The string value of key in a flat JSON object, or "". */
    static String value(String object, String key) {
        // Finds only the first string value for the key that has no quote inside it; numbers and
        // other non-string values give "".
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(object);
        return m.find() ? m.group(1) : "";
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // A length of -1 tells HttpServer there is no body, whereas 0 would mean a chunked body;
        // closing the stream then ends the exchange.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
