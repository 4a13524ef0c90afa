// Stand-in for the Umeng feedback SDK (a service that is not rebuilt): only the members this app
// calls. Conversations are kept on the device; nothing is sent anywhere.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    private final Context context;
    private boolean welcomeInfo = true;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public void removeWelcomeInfo() {
        welcomeInfo = false;
    }

    public Conversation getDefaultConversation() {
        Conversation conversation = Conversation.find(context, "default");
        if (welcomeInfo && conversation.getReplies().isEmpty()) {
            conversation.addReply("Welcome. Tell us what you think of the app.");
        }
        return conversation;
    }
}
