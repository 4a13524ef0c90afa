package stubs.server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the video-witness queue server (system/VIDEO_SERVER_URL, funcNo 5015xx) and for the
 * rooms of the video server that the AnyChat stand-in reads. In memory: an application (501570)
 * joins the queue; while a staff seat (seed video.json) is free the head of the queue is accepted
 * (501575 flag "true") and gets a room (501585 conn_str "127.0.0.1:PORT:ROOM"); in the room the
 * staff's closing message is the result the staff recorded with {@link #judge}, which frees the
 * seat. Cancel (501597) and logout (501596) leave the queue and free the seat. Every call carries param = Base64(URL-encoded query)
 * and sign = MD5(query + "&key=" + merchant key), the rule of com.merchant.MerchantSigner; a call
 * whose sign does not match its param is refused.
 */
public class VideoApi {
    public static final String HOST = "video.example";
    private static final String KEY = "merchant-stand-in-key";

    private final StubServer server;
    private final int seats;
    private final int staffId;
    private final List<String> queue = new ArrayList<>();
    private final Map<String, Integer> rooms = new LinkedHashMap<>();
    private final Map<String, String> results = new HashMap<>();
    private int nextRoom = 1001;

    public VideoApi(StubServer server) {
        this.server = server;
        JsonObject seed = StubServer.seed("video.json").getAsJsonObject();
        seats = seed.get("seats").getAsInt();
        staffId = seed.get("staffId").getAsInt();
        // The app appends ";jsessionid=..." to the servlet path.
        server.route("POST", HOST, "thirdFap/servlet/{servlet}", this::servlet);
        server.route("GET", "anychat", "room/{room}", this::room);
    }

    /**
     * The staff records the witness result for a user (a code of the app's business config group);
     * a passed witness is recorded on the user's account application.
     */
    public synchronized void judge(String userId, String code, boolean passed) {
        results.put(userId, code);
        if (passed) {
            server.api(AccountApi.class).witnessed(userId);
        }
    }

    private synchronized Reply servlet(Request request) {
        Map<String, String> param = decode(request.param("param"));
        if (param == null || !sign(param).equals(request.param("sign"))) {
            return error(-1, "sign error");
        }
        String user = param.get("user_id");
        switch (String.valueOf(request.param("funcNo"))) {
            case "501581":
                return ok("result", String.valueOf(seats > 0));
            case "501570":
                if (!queue.contains(user) && !rooms.containsKey(user)) {
                    queue.add(user);
                }
                return ok(null, null);
            case "501586":
                return ok("count", String.valueOf(Math.max(queue.indexOf(user), 0)));
            case "501575":
                while (rooms.size() < seats && !queue.isEmpty()) {
                    rooms.put(queue.remove(0), nextRoom++);
                }
                return ok("flag", String.valueOf(rooms.containsKey(user)));
            case "501585":
                Integer room = rooms.get(user);
                return room == null ? error(-2, "not accepted")
                        : ok("conn_str", "127.0.0.1:" + server.getPort() + ":" + room);
            case "501596":
            case "501597":
                queue.remove(user);
                rooms.remove(user);
                return ok(null, null);
            default:
                return error(-3, "unknown funcNo");
        }
    }

    /** The room as the video server shows it: the staff in it and, once given, the staff's result. */
    private synchronized Reply room(Request request) {
        for (Map.Entry<String, Integer> entry : rooms.entrySet()) {
            if (entry.getValue().toString().equals(request.pathParam("room"))) {
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("users", Collections.singletonList(staffId));
                if (results.containsKey(entry.getKey())) {
                    // The staff closes the witness with the result and the seat is free again.
                    room.put("from", staffId);
                    room.put("message", results.get(entry.getKey()));
                    rooms.remove(entry.getKey());
                }
                return Reply.json(room);
            }
        }
        return Reply.status(404, null);
    }

    private static Map<String, String> decode(String param) {
        if (param == null) {
            return null;
        }
        try {
            String query = URLDecoder.decode(new String(Base64.getDecoder().decode(param), StandardCharsets.UTF_8), "UTF-8");
            Map<String, String> map = new TreeMap<>();
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    private static String sign(Map<String, String> sorted) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((query + "&key=" + KEY).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply ok(String name, String value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_no", 0);
        reply.put("error_info", "");
        if (name != null) {
            Map<String, String> result = new LinkedHashMap<>();
            result.put(name, value);
            reply.put("results", Collections.singletonList(result));
        }
        return Reply.json(reply);
    }

    private static Reply error(int code, String info) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_no", code);
        reply.put("error_info", info);
        return Reply.json(reply);
    }
}
