// Stand-in for the AnyChat video SDK core (native media library, not served from Maven Central):
// only the members this app calls. It carries no audio or video. Connect, Login and EnterRoom
// answer through the event interfaces on the main thread; the other side of the room (the staff
// and their closing message) is read from the media server at host:port,
// GET http://HOST:PORT/anychat/room/ROOM, once a second until the staff's message comes. The
// message arrives as a video-call event with the text in userStr; a failed read closes the link.
package com.soltetra.anychat;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AnyChatCoreSDK {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent baseEvent;
    private AnyChatVideoCallEvent videoCallEvent;
    private String host;
    private int port;
    private int userId;
    private volatile boolean released;

    public void SetBaseEvent(AnyChatBaseEvent event) {
        baseEvent = event;
    }

    public void SetVideoCallEvent(AnyChatVideoCallEvent event) {
        videoCallEvent = event;
    }

    public void Connect(String host, int port) {
        this.host = host;
        this.port = port;
        // Always reports success without contacting the server; the real SDK reports whether the
        // connection succeeded.
        post(() -> baseEvent.OnAnyChatConnectMessage(true));
    }

    public void Login(String userName, String password) {
        userId = userName.hashCode() & 0x7fffffff;
        post(() -> baseEvent.OnAnyChatLoginMessage(userId, 0));
    }

    public void EnterRoom(final int roomId, String password) {
        new Thread(() -> {
            boolean entered = false;
            while (!released) {
                try {
                    JSONObject room = readRoom(roomId);
                    if (!entered) {
                        entered = true;
                        JSONArray users = room.optJSONArray("users");
                        post(() -> baseEvent.OnAnyChatEnterRoomMessage(roomId, 0));
                        for (int i = 0; users != null && i < users.length(); i++) {
                            final int user = users.getInt(i);
                            post(() -> baseEvent.OnAnyChatUserAtRoomMessage(user, true));
                        }
                    }
                    if (room.has("message")) {
                        final int from = room.optInt("from");
                        final String message = room.getString("message");
                        post(() -> videoCallEvent.OnAnyChatVideoCallEvent(0, from, 0, 0, roomId, message));
                        return;
                    }
                    Thread.sleep(1000);
                } catch (Exception e) {
                    post(() -> baseEvent.OnAnyChatLinkCloseMessage(-1));
                    return;
                }
            }
        }).start();
    }

    public void Release() {
        released = true;
    }

    private JSONObject readRoom(int roomId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://" + host + ":" + port + "/anychat/room/" + roomId + "?user=" + userId).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** Events reach the app on the main thread, and none after Release. */
    private void post(Runnable event) {
        mainHandler.post(() -> {
            if (!released) {
                event.run();
            }
        });
    }
}
