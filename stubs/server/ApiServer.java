package server;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's web API server (the PHP endpoints index.php?api=<Api>&method=<method>
 * for POST calls with JSON bodies, and apicache/?api=<Api>&method=<method> for cached GET calls).
 * It serves on a port of this machine, answering from the data it keeps in memory: loaded at start
 * from a JSON data file (users with login tokens, articles, chapters, comments, tags, categories,
 * banners, news feed), then changed by the calls. The data's addresses under "http://127.0.0.1/"
 * name this server's own files: they are given out at its own address, and a picture's path is
 * answered with the picture (see Pictures). Every reply is the app's ResponseBody: status
 * code 0 and the data, or a failure's code and description. Purchases and coins are never paid.
 *
 * Run it with: java -cp <app classes>:<gson> server.ApiServer <port> <data.json>
 * Tests start it in-process with start(port, dataFile), point the app at the returned base URL
 * (WebServiceManager's "readawrite.api.url" setting) and stop it with stop().
 */
public final class ApiServer {

    private static ApiServer running;

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final DataStore store;
    private final ApiDispatcher dispatcher;
    private final Gson gson;

    private ApiServer(int port, Path dataFile) throws IOException {
        this.dispatcher = new ApiDispatcher();
        MethodGroups.registerAll(dispatcher);
        this.gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        this.httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.store = DataStore.load(dataFile, baseUrl());
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-server");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::handle);
    }

    /**
     * Starts a server on the port (0 picks a free one) with the data of the file, and answers its
     * base URL, e.g. "http://127.0.0.1:8080/". A server started before is stopped first.
     */
    public static synchronized String start(int port, String dataFile) throws IOException {
        stop();
        ApiServer server = new ApiServer(port, Paths.get(dataFile));
        server.httpServer.start();
        running = server;
        return server.baseUrl();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.httpServer.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /**
     * The data of the running server, for tests that check what calls changed; null when stopped.
     */
    public static synchronized DataStore store() {
        return running == null ? null : running.store;
    }

    private String baseUrl() {
        InetSocketAddress address = httpServer.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String api = query.get("api");
            String method = query.get("method");
            if (api == null || method == null) {
                byte[] picture = Pictures.picture(exchange.getRequestURI().getPath().substring(1));
                if (picture == null || !"GET".equals(exchange.getRequestMethod())) {
                    send(exchange, 404, "{\"error\":\"not found\"}");
                } else {
                    exchange.sendResponseHeaders(200, picture.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(picture);
                    }
                }
                return;
            }
            JsonObject body = readBody(exchange);
            ResponseBody<JsonElement> reply = dispatcher.dispatch(new ApiRequest(api, method, query, body), store);
            if (dispatcher.isBare(api, method)) {
                // A bare reply has no status part: a failure is an HTTP error.
                if (reply.getStatus().isSuccess() && reply.getData() instanceof JsonPrimitive) {
                    // A bare text reply (a content file) goes out as the text itself.
                    sendText(exchange, reply.getData().getAsString());
                } else if (reply.getStatus().isSuccess()) {
                    send(exchange, 200, gson.toJson(reply.getData()));
                } else {
                    send(exchange, 404, gson.toJson(reply.getStatus()));
                }
                return;
            }
            send(exchange, 200, gson.toJson(reply));
        } catch (JsonParseException e) {
            send(exchange, 400, "{\"error\":\"body is not JSON\"}");
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            exchange.close();
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            byte[] bytes = in.readAllBytes();
            if (MultipartBodies.isMultipart(contentType)) {
                return MultipartBodies.parse(contentType, bytes);
            }
            if (bytes.length == 0 || (contentType != null && !contentType.contains("json"))) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            result.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendText(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: server.ApiServer <port> <data.json>");
            System.exit(2);
        }
        String url = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("serving " + Path.of(args[1]).toAbsolutePath() + " at " + url);
        // The executor's threads are daemons; keep the process alive until it is killed.
        Thread.currentThread().join();
    }
}
