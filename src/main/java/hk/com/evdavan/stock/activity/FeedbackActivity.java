/*
 * Shows a feedback conversation from an external feedback library under a custom toolbar. It
 * extends FragmentActivity directly, so there is no status-bar tint or analytics tracking. The
 * agent's welcome info is removed before the fragment is built for the default conversation. The
 * fragment is kept in a field so that a new intent can refresh it.
 */
package hk.com.evdavan.stock.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.widget.StockToolbar;

public class FeedbackActivity extends FragmentActivity {

    /**
     * Set in onCreate, which runs before any onNewIntent.
     */
    private FeedbackFragment feedbackFragment;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_common_container);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so only the custom
            // toolbar view is shown.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            StockToolbar stockToolbar = (StockToolbar) ViewInflater.inflateDetached(this, R.layout.view_toolbar);
            stockToolbar.setNavigationFull(StockToolbar.NavigationType.BACK, getString(R.string.custom_feedback), null, StockToolbar.RightActionType.NONE);
            // Both dimensions are MATCH_PARENT so the toolbar fills the whole action bar.
            actionBar.setCustomView(stockToolbar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        FeedbackAgent agent = new FeedbackAgent(this);
        // Removed before the conversation id is read and the fragment is created.
        agent.removeWelcomeInfo();
        feedbackFragment = FeedbackFragment.newInstance(agent.getDefaultConversation().getId());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, feedbackFragment)
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reload the shown conversation
        feedbackFragment.refresh();
    }
}
