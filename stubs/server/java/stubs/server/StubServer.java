package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP APIs (news, quotes, trade, account servlet, video queue): one small
 * in-memory server on a loopback port. The app reaches it when the system property
 * {@code stock.api.base} is set to {@link #getBaseUrl()}: a base URL https://HOST/PATH/ then
 * becomes BASE/HOST/PATH/, so each route is a host and the path after it.
 */
public class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final String host;
        final String[] parts;
        final Handler handler;

        Route(String method, String host, String pattern, Handler handler) {
            this.method = method;
            this.host = host;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        /** The path parameters when the path matches, else null. */
        Map<String, String> match(String method, String host, String[] path) {
            if (!this.method.equals(method) || !this.host.equals(host) || parts.length != path.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Class<?>, Object> apis = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        apis.put(QuotesApi.class, new QuotesApi(this));
        apis.put(ChartsApi.class, new ChartsApi(this));
        apis.put(NewsApi.class, new NewsApi(this));
        apis.put(TradeApi.class, new TradeApi(this));
        apis.put(AccountApi.class, new AccountApi(this));
        apis.put(VideoApi.class, new VideoApi(this));
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public <T> T api(Class<T> type) {
        return type.cast(apis.get(type));
    }

    /** Adds a route; {@code pattern} is the path after the host, with {name} for a path parameter. */
    public void route(String method, String host, String pattern, Handler handler) {
        routes.add(new Route(method, host, pattern, handler));
    }

    /** Reads a seed file from stubs/server/resources/stubs/. */
    public static JsonElement seed(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stubs/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no seed file " + name);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String raw = exchange.getRequestURI().getRawPath();
            String[] segments = raw.replaceFirst("^/+", "").split("/", 2);
            String host = segments[0];
            String[] path = (segments.length > 1 ? segments[1] : "").split("/");
            for (int i = 0; i < path.length; i++) {
                path[i] = URLDecoder.decode(path[i], "UTF-8");
            }
            reply = null;
            for (Route route : routes) {
                Map<String, String> pathParams = route.match(exchange.getRequestMethod(), host, path);
                if (pathParams != null) {
                    reply = route.handler.handle(new Request(exchange, readBody(exchange), pathParams));
                    break;
                }
            }
            if (reply == null) {
                reply = Reply.status(404, null);
            }
        } catch (Exception e) {
            reply = Reply.status(500, null);
            e.printStackTrace();
        }
        byte[] bytes = reply.body;
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
