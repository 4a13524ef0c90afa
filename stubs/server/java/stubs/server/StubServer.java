package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP APIs (news, quotes, trade, account servlet, video queue): one small
 * in-memory server on a loopback port. The app reaches it when the system property
 * {@code stock.api.base} is set to {@link #getBaseUrl()}: a base URL https://HOST/PATH/ then
 * becomes BASE/HOST/PATH/, so each route is a host and the path after it. It runs on OkHttp's
 * MockWebServer, which sends header names as written (the app matches "Set-Cookie" exactly).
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

    private final MockWebServer http = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    private final Map<Class<?>, Object> apis = new LinkedHashMap<>();

    private StubServer() {
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        apis.put(QuotesApi.class, new QuotesApi(this));
        apis.put(ChartsApi.class, new ChartsApi(this));
        apis.put(NewsApi.class, new NewsApi(this));
        apis.put(TradeApi.class, new TradeApi(this));
        apis.put(AccountApi.class, new AccountApi(this));
        apis.put(VideoApi.class, new VideoApi(this));
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.http.start(InetAddress.getLoopbackAddress(), port);
        return server;
    }

    public void stop() throws IOException {
        http.shutdown();
    }

    public int getPort() {
        return http.getPort();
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

    private MockResponse serve(RecordedRequest recorded) {
        Reply reply;
        try {
            URI uri = URI.create(recorded.getPath());
            String[] segments = uri.getRawPath().replaceFirst("^/+", "").split("/", 2);
            String host = segments[0];
            String[] path = (segments.length > 1 ? segments[1] : "").split("/");
            for (int i = 0; i < path.length; i++) {
                path[i] = URLDecoder.decode(path[i], "UTF-8");
            }
            reply = null;
            for (Route route : routes) {
                Map<String, String> pathParams = route.match(recorded.getMethod(), host, path);
                if (pathParams != null) {
                    reply = route.handler.handle(new Request(recorded, uri, pathParams));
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
        MockResponse response = new MockResponse().setResponseCode(reply.status)
                .setHeader("Content-Type", reply.contentType)
                .setBody(new okio.Buffer().write(reply.body));
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            response.addHeader(header.getKey(), header.getValue());
        }
        return response;
    }
}
