/*
 * Places a new LandingFragment in the shared container layout. Unlike BaseActivity, it has no
 * status-bar tint, no analytics calls and no extras passed as arguments.
 */
package hk.com.evdavan.stock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.fragment.LandingFragment;

public class LandingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LandingFragment())
                .commit();
    }

}
