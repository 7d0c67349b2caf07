// A stand-in for the scripture web API, which can't be had here. It is reached as the app's HTTP
// proxy (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so the app keeps its BuildConfig URLs.
// It answers GET for the paths of the utils interfaces with the rows of scripture.tsv for that
// path, filtered by every query parameter but startrow, paged from startrow, as a JSON array.
// Run: java stubs/ScriptureApiStub.java [port]   (listens on 127.0.0.1 only, port 8642 by default)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScriptureApiStub {
    static final int PAGE_SIZE = 10;

    public static void main(String[] args) throws IOException {
        Path data = Path.of("stubs/scripture.tsv");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, Files.readAllLines(data)));
        server.start();
        System.out.println("Scripture API stand-in on 127.0.0.1:" + port);
    }

    static void answer(HttpExchange exchange, List<String> lines) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        int startrow = Integer.parseInt(query.getOrDefault("startrow", "0"));
        query.remove("startrow");

        boolean known = false;
        List<String> rows = new ArrayList<>();
        for (String line : lines) {
            String[] cells = line.split("\t");
            if (line.isBlank() || !uri.getPath().equals("/" + cells[0])) continue;
            known = true;
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                String[] kv = cells[i].split("=", 2);
                row.put(kv[0], kv[1]);
            }
            if (!row.entrySet().containsAll(query.entrySet())) continue;
            StringBuilder json = new StringBuilder();
            row.forEach((k, v) -> json.append(json.length() == 0 ? "{" : ",").append(quote(k)).append(':').append(quote(v)));
            rows.add(json.append('}').toString());
        }
        byte[] body = ("[" + String.join(",", rows.subList(Math.min(startrow, rows.size()), Math.min(startrow + PAGE_SIZE, rows.size()))) + "]")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(known ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
