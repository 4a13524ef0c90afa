/*
 * Main screen built on BaseActivity that hosts MainFragment and runs a version check on creation.
 * Back presses go to a BackPressGuard. New intents are forwarded to the existing fragment.
 */
package hk.com.evdavan.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import hk.com.evdavan.stock.analytics.BackPressGuard;
import hk.com.evdavan.stock.analytics.VersionChecker;
import hk.com.evdavan.stock.fragment.MainFragment;

public class MainActivity extends BaseActivity {

    private BackPressGuard exitHandler;

    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate; onBackPressed relies on it being set.
        exitHandler = new BackPressGuard(this);

        VersionChecker.checkVersion(this);
    }

    @Override
    protected Fragment createFragment() {
        // Runs during super.onCreate, so the field is set before onNewIntent can use it.
        mainFragment = new MainFragment();
        if (getIntent() != null) {
            mainFragment.setArguments(getIntent().getExtras());
        }
        return mainFragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The existing fragment handles the navigation, so no new fragment is created.
        mainFragment.handleNavigationIntent(intent);
    }

    @Override
    public void onBackPressed() {
        exitHandler.handleBackPress();
    }
}
