/*
 * Stand-in for the game's score server, which can't be had here. It keeps the scores that
 * scoresubmission.asp receives (game, name, score, email) per game, and answers
 * globalhighscore1.asp (game, top) with that game's best scores, best first, as
 * "rank.name,score" records joined by "~~", the form ScoreSubmitForm parses. The game reaches it
 * as its HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Run on its own: java -cp target/test-classes stubs.ScoreServer PORT
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer {

    /** Each game's submissions in arrival order: {name, score, email}. */
    private final Map<String, List<String[]>> games = new HashMap<>();
    private final HttpServer server;

    public ScoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/score/scoresubmission.asp", this::submit);
        server.createContext("/score/globalhighscore1.asp", this::top);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ScoreServer server = new ScoreServer(Integer.parseInt(args[0]));
        System.out.println("score server on 127.0.0.1:" + server.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The submissions received for a game, in arrival order: {name, score, email}. */
    public synchronized List<String[]> submissions(String game) {
        return new ArrayList<>(games.getOrDefault(game, new ArrayList<>()));
    }

    private void submit(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String game = query.get("game"), name = query.get("name"), score = query.get("score");
        if (game == null || name == null || score == null || !score.matches("\\d{1,9}")) {
            reply(exchange, 400, "missing game, name or score");
            return;
        }
        synchronized (this) {
            games.computeIfAbsent(game, g -> new ArrayList<>()).add(new String[] { name, score, query.get("email") });
        }
        System.out.println("score server: " + game + " " + name + " " + score);
        reply(exchange, 200, "OK");
    }

    private void top(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        List<String[]> best = submissions(query.get("game"));
        best.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
        int top = query.containsKey("top") && query.get("top").matches("\\d{1,3}") ? Integer.parseInt(query.get("top")) : 10;
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < best.size() && i < top; i++) {
            body.append(i == 0 ? "" : "~~").append(i + 1).append('.').append(best.get(i)[0]).append(',').append(best.get(i)[1]);
        }
        reply(exchange, 200, body.toString());
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
