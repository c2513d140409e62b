package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-ins for the two servers the app talks to, on this machine's loopback:
 * <ul>
 * <li>the config server: POST api/queryConfigByKey with form field key answers the JSON config
 * stored under that key in a data file (stubs/server/configs.json), or code 404 for an unknown key;</li>
 * <li>the OCR server: POST with form field image (Base64) answers {"text": ...}, read from the image
 * by Debian's tesseract-ocr (chi_sim and eng).</li>
 * </ul>
 */
public final class StubServers {

    public static final Path CONFIGS = Path.of("stubs/server/configs.json");

    private StubServers() {
    }

    /** The config server on port (0 picks a free one), reading dataFile at each request. */
    public static HttpServer startConfigServer(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            String key = form(exchange).get("key");
            JsonObject configs = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            JsonElement config = key == null ? null : configs.get(key);
            respond(exchange, 200, config != null ? config.toString() : "{\"code\":404,\"closeAd\":0,\"vacation\":0}");
        });
        server.start();
        return server;
    }

    /** The OCR server on port (0 picks a free one), at path /ocr. */
    public static HttpServer startOcrServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ocr", exchange -> {
            File image = File.createTempFile("ocr", ".img");
            try {
                Files.write(image.toPath(), Base64.getDecoder().decode(form(exchange).getOrDefault("image", "")));
                Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_sim+eng")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
                if (tesseract.waitFor() != 0) {
                    respond(exchange, 500, "{\"error\":\"tesseract failed\"}");
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("text", text);
                respond(exchange, 200, answer.toString());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                respond(exchange, 500, "{\"error\":\"interrupted\"}");
            } finally {
                image.delete();
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
