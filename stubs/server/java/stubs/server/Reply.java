package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The answer of a stub-server route. */
public class Reply {
    final int status;
    final byte[] body;
    final String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, byte[] body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    public static Reply json(Object value) {
        return status(200, value);
    }

    /** A status with a JSON body; a null value sends no body. */
    public static Reply status(int status, Object value) {
        byte[] body = value == null ? new byte[0] : StubServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
        return new Reply(status, body, "application/json; charset=utf-8");
    }

    public static Reply text(String text) {
        return new Reply(200, text.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    public static Reply bytes(byte[] data, String contentType) {
        return new Reply(200, data, contentType);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
