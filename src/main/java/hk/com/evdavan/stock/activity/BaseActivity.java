/*
 * A base screen that loads the shared container layout, asks the subclass for its fragment, and
 * shows that fragment inside the container. The intent extras are passed to the fragment as its
 * arguments. It then tints the status bar yellow and reports each resume and pause to
 * AnalyticsHelper.
 */
package hk.com.evdavan.stock.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the fragment transaction and before setStatusBarColor,
        // because both look up R.id.fragment_container in it.
        setContentView(R.layout.activity_common_container);

        Fragment fragment = createFragment();
        if (getIntent() != null) {
            // The extras may be null, in which case the fragment gets null arguments.
            fragment.setArguments(getIntent().getExtras());
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();

        setStatusBarColor(ContextCompat.getColor(this, R.color.yellow));
    }

    // Tints the status bar and moves the content below it
    public void setStatusBarColor(int color) {
        // Below KitKat nothing happens, so the container keeps its layout margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
            systemBarTintManager.setStatusBarTintEnabled(true);
            systemBarTintManager.setStatusBarTintColor(color);

            FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
            // The cast needs the container's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragmentContainer.getLayoutParams();
            // The margin is assigned, not added, so repeated calls with new colours do not stack
            // the status bar height.
            params.topMargin = (systemBarTintManager.getConfig().getStatusBarHeight());
            fragmentContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsHelper.trackPause(this);
    }

    /**
     * Called once from onCreate after the layout is set; the result must be non-null because
     * setArguments is called on it.
     */
    protected abstract Fragment createFragment();
}
