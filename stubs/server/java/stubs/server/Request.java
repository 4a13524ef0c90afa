package stubs.server;

import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the stub server: query and form parameters, path parameters, headers, body. */
public class Request {
    private final RecordedRequest recorded;
    private final URI uri;
    private final String body;
    private final Map<String, String> pathParams;
    private final Map<String, String> params = new LinkedHashMap<>();

    Request(RecordedRequest recorded, URI uri, Map<String, String> pathParams) {
        this.recorded = recorded;
        this.uri = uri;
        this.body = recorded.getBody().readString(StandardCharsets.UTF_8);
        this.pathParams = pathParams;
        parse(uri.getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(this.body);
        }
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String method() {
        return recorded.getMethod();
    }

    public String path() {
        return uri.getPath();
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return params;
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public String header(String name) {
        return recorded.getHeader(name);
    }

    public String body() {
        return body;
    }

    /** The value of one cookie from the Cookie header, quotes kept, or null. */
    public String cookie(String name) {
        String header = header("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }
}
