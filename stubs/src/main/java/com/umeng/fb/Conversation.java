// Stand-in for the Umeng feedback SDK (a service that is not rebuilt): a conversation kept in the
// app's shared preferences, one reply per line.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Conversation {
    private final SharedPreferences preferences;
    private final String id;

    private Conversation(Context context, String id) {
        this.preferences = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        this.id = id;
    }

    public static Conversation find(Context context, String id) {
        return new Conversation(context.getApplicationContext(), id);
    }

    public String getId() {
        return id;
    }

    public List<String> getReplies() {
        String stored = preferences.getString(id, "");
        return TextUtils.isEmpty(stored) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(stored.split("\n")));
    }

    public void addReply(String text) {
        List<String> replies = getReplies();
        // Unlike the Umeng SDK, which keeps a reply's text as sent, line breaks become spaces
        // here, since replies are stored one per line.
        replies.add(text.replace('\n', ' '));
        preferences.edit().putString(id, TextUtils.join("\n", replies)).apply();
    }
}
