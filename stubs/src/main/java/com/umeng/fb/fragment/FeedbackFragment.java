// Stand-in for the Umeng feedback SDK (a service that is not rebuilt): a plain screen that shows
// the kept conversation and adds what the user sends to it.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.Conversation;

/**
 * Builds its screen in code as one text view, an input box and a Send button. Each send or refresh
 * looks the conversation up again by its id and shows all of its replies, one per line. Sending
 * blank text adds nothing, and refresh does nothing before the view exists.
 */
public class FeedbackFragment extends Fragment {
    private static final String ARGUMENT_CONVERSATION_ID = "conversation_id";

    private TextView repliesView;

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_CONVERSATION_ID, conversationId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        repliesView = new TextView(getContext());
        final EditText input = new EditText(getContext());
        Button send = new Button(getContext());
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                getConversation().addReply(text);
                input.setText("");
                refresh();
            }
        });
        root.addView(repliesView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
        return root;
    }

    public void refresh() {
        if (repliesView != null) {
            repliesView.setText(TextUtils.join("\n", getConversation().getReplies()));
        }
    }

    private Conversation getConversation() {
        return Conversation.find(getContext(), getArguments().getString(ARGUMENT_CONVERSATION_ID));
    }
}
