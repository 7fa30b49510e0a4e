// Stand-in for the app's own server, which is not here: it keeps accounts, balances and spin timers in memory
// and answers Spin2's two calls, /spin_status and /spin_result (form-encoded POSTs, JSON answers).
// Run it alone with: java stubs/server/stubserver/SpinServer.java [port]   (port 8080 by default)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpinServer {
    static final long POINTS_PER_DOLLAR = 1000;
    static final long SPIN_TIMER_MILLIS = 60 * 60 * 1000;
    static final String ERROR = "{\"error\": true}";

    static class Account {
        final String password;
        long points;
        long timerEnds;

        Account(String password) {
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final HttpServer server;

    public SpinServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/spin_status", exchange -> answer(exchange, false));
        server.createContext("/spin_result", exchange -> answer(exchange, true));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean result) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        byte[] body = (result ? result(form) : status(form)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Account account(Map<String, String> form) {
        String password = form.get("password");
        if (form.get("email") == null || password == null) {
            return null;
        }
        Account account = accounts.computeIfAbsent(form.get("email"), email -> new Account(password));
        return account.password.equals(password) ? account : null;
    }

    private synchronized String status(Map<String, String> form) {
        Account account = account(form);
        if (account == null) {
            return ERROR;
        }
        long left = (account.timerEnds - System.currentTimeMillis()) / 1000;
        String timer = left <= 0 ? "Claim" : String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
        return String.format(Locale.ROOT, "{\"error\": false, \"poin\": %d, \"bdt\": \"%.2f\", \"spin_timer2\": \"%s\"}",
                account.points, account.points / (double) POINTS_PER_DOLLAR, timer);
    }

    private synchronized String result(Map<String, String> form) {
        Account account = account(form);
        if (account == null) {
            return ERROR;
        }
        try {
            account.points += Long.parseLong(form.getOrDefault("points", ""));
        } catch (NumberFormatException e) {
            return ERROR;
        }
        if ("Spin_2b".equals(form.get("way"))) {
            account.timerEnds = System.currentTimeMillis() + SPIN_TIMER_MILLIS;
        }
        return "{\"error\": false}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new SpinServer(port);
        System.out.println("Stand-in server listening on http://localhost:" + port + "/");
    }
}
