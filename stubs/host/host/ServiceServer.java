package host;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server (IDContainer.URL and URL_CRICKET), which can't be had here. On
 * 127.0.0.1 it answers POST /tv_new and /cricket from the data files in stubs/host/data
 * (channels.tsv, matches.tsv: a header of JSON keys, then one row each) and serves the logo files
 * that they name under /logos/.
 */
public class ServiceServer {
    static final File DATA = new File("stubs/host/data");
    public final HttpServer http;

    /** Serves on the given port, or on a free one for 0. */
    public ServiceServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/tv_new", exchange -> list(exchange, "channels.tsv"));
        http.createContext("/cricket", exchange -> list(exchange, "matches.tsv"));
        http.createContext("/logos/", exchange -> {
            File logo = new File(DATA, exchange.getRequestURI().getPath().substring("/logos/".length()));
            send(exchange, logo.isFile() ? 200 : 404, "image/png", logo.isFile() ? Files.readAllBytes(logo.toPath()) : new byte[0]);
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** {"status":true,"data":[...]} from the data file, or {"status":false} without an authKey. */
    void list(HttpExchange exchange, String file) throws IOException {
        String authKey = form(exchange).get("authKey");
        JSONObject answer = new JSONObject();
        try {
            if (authKey == null || authKey.isEmpty()) {
                answer.put("status", false);
            } else {
                List<String> lines = Files.readAllLines(new File(DATA, file).toPath(), UTF_8);
                String[] keys = lines.get(0).split("\t");
                JSONArray rows = new JSONArray();
                for (String line : lines.subList(1, lines.size())) {
                    String[] values = line.split("\t");
                    JSONObject row = new JSONObject();
                    for (int i = 0; i < keys.length; i++) {
                        boolean logo = new File(DATA, values[i]).isFile();
                        row.put(keys[i], logo ? url() + "/logos/" + values[i] : values[i]);
                    }
                    rows.put(row);
                }
                answer.put("status", true).put("data", rows);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(UTF_8));
    }

    /** The url-encoded form fields of a POST body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
        }
        return form;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
