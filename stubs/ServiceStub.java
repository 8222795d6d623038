// Stand-in for the app's message service, which can't be had here. Run: java stubs/ServiceStub.java PORT DATAFILE
// It serves GET /api/messages and /api/events on 127.0.0.1:PORT from DATAFILE, read on each request: a JSON
// array with one item a line, messages holding "messageID" and events "eventID". Each answer is the array of
// that kind's items whose ID is above the request's "sequence" parameter.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceStub {

    public static void main(String[] args) throws IOException {
        Path dataFile = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/messages", exchange -> answer(exchange, dataFile, "messageID"));
        server.createContext("/api/events", exchange -> answer(exchange, dataFile, "eventID"));
        server.start();
        System.out.println("service stand-in on 127.0.0.1:" + args[0]);
    }

    private static void answer(HttpExchange exchange, Path dataFile, String idKey) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        Matcher sequence = Pattern.compile("(?:^|&)sequence=(\\d+)").matcher(query == null ? "" : query);
        long after = sequence.find() ? Long.parseLong(sequence.group(1)) : 0;
        Pattern id = Pattern.compile("\"" + idKey + "\"\\s*:\\s*(\\d+)");
        List<String> items = new ArrayList<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            Matcher matcher = id.matcher(line);
            if (matcher.find() && Long.parseLong(matcher.group(1)) > after) {
                items.add(line.trim().replaceAll(",$", ""));
            }
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + items.size() + " items");
        byte[] body = ("[" + String.join(",\n", items) + "]").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
