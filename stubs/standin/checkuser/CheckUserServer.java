package standin.checkuser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the check-user server a config's checkuser_url names. On 127.0.0.1 it answers the
 * app's three request types (AccountInfoFetcher) from the user table of a data file: 1 GET with the
 * query user, device_id and app_version; 2 GET .../check/USER?deviceId=; 3 POST {"user": USER}.
 * Each answer is computed from the user's row: the limit, the active connections (its open
 * sessions), the expiration date (dd/MM/yyyy) and, for types 1 and 2, the days remaining from
 * today (0 once expired; type 3 leaves them to the app). An unknown user gets 404, a request
 * without user or device id 400.
 */
public final class CheckUserServer {
    public static final File DATA = new File("stubs/standin/checkuser/checkuser-users.json");

    private final JSONArray users;
    private HttpServer server;

    public CheckUserServer(File data) throws IOException, JSONException {
        this.users = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getJSONArray("users");
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free one); returns the base URL for checkuser_url. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        JSONObject reply = null;
        int status = 400;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String user = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).optString("user");
                JSONObject row = row(user);
                status = user.isEmpty() ? 400 : row == null ? 404 : 200;
                if (row != null) {
                    reply = new JSONObject().put("user", user).put("count_connection", connections(row))
                            .put("limiter_user", row.getInt("limit")).put("expiration_date", expirationDate(row));
                }
            } else if (path.matches(".*/check/[^/]+") && !param(query, "deviceId").isEmpty()) {
                String user = path.substring(path.lastIndexOf('/') + 1);
                JSONObject row = row(user);
                status = row == null ? 404 : 200;
                if (row != null) {
                    reply = account(row, user).put("count_connections", connections(row));
                }
            } else if (!param(query, "user").isEmpty() && !param(query, "device_id").isEmpty()) {
                String user = param(query, "user");
                JSONObject row = row(user);
                status = row == null ? 404 : 200;
                if (row != null) {
                    reply = account(row, user).put("active_connections", connections(row));
                }
            }
        } catch (Exception e) {
            status = 400;
        }
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject row(String user) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("user").equals(user)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject account(JSONObject row, String user) throws JSONException {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(row.getString("expires")));
        return new JSONObject().put("username", user).put("limit_connections", row.getInt("limit"))
                .put("expiration_date", expirationDate(row)).put("expiration_days", Math.max(0, days));
    }

    private static int connections(JSONObject row) throws JSONException {
        return row.getJSONArray("sessions").length();
    }

    private static String expirationDate(JSONObject row) throws JSONException {
        return LocalDate.parse(row.getString("expires")).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
