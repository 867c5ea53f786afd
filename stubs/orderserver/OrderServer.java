package orderserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the app's order server, which can't be had here. It listens at the appUrl of
 * src/main/assets/albc.properties and answers from stubs/orderserver/orders.json:
 * POST /order/status {user_id} and POST /order/list {buyer_id, pageNo, order_status}, where
 * order_status 0 is all and otherwise one order type or a comma list of them. Answers are UTF-8
 * bytes under charset ISO-8859-1, which the app decodes back (see DingDanActivity).
 * Run from the project folder: mvn compile exec:java -Dexec.mainClass=orderserver.OrderServer
 */
public class OrderServer {
    static final int PAGE_SIZE = 5;
    /** The bodies of the list requests, in the order they came. */
    public static final List<JsonObject> listRequests = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        System.out.println("order server listening at " + start().getAddress());
    }

    public static HttpServer start() throws IOException {
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("src/main/assets/albc.properties"))) {
            properties.load(in);
        }
        String appUrl = properties.getProperty("appUrl");
        URI base = URI.create(appUrl);
        JsonArray orders = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs/orderserver/orders.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement order : orders) {
            JsonObject o = order.getAsJsonObject();
            o.addProperty("auction_pict_url", appUrl + o.get("auction_pict_url").getAsString());
        }
        byte[] goods = Files.readAllBytes(Paths.get("stubs/orderserver/goods.png"));

        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(base.getPath() + "/order/status", exchange -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("result_code", 200);
            answer.add("user_id", read(exchange).get("user_id"));
            send(exchange, "application/json;charset=ISO-8859-1", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(base.getPath() + "/order/list", exchange -> {
            JsonObject request = read(exchange);
            listRequests.add(request);
            String status = request.get("order_status").getAsString();
            List<String> types = Arrays.asList(status.split(","));
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement order : orders) {
                JsonObject o = order.getAsJsonObject();
                if (o.get("buyer_id").equals(request.get("buyer_id"))
                        && (status.equals("0") || types.contains(o.get("order_type").getAsString()))) {
                    found.add(o);
                }
            }
            int from = Math.max(0, (request.get("pageNo").getAsInt() - 1) * PAGE_SIZE);
            JsonArray page = new JsonArray();
            found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size())).forEach(page::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("result_code", 200);
            answer.add("result_data", page);
            send(exchange, "application/json;charset=ISO-8859-1", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(base.getPath() + "/img/", exchange -> send(exchange, "image/png", goods));
        server.start();
        return server;
    }

    private static JsonObject read(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
