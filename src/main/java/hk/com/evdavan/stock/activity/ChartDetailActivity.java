/*
 * Hosts ChartContainerFragment in the base container and closes with Navigator's slide transition
 * when back is pressed.
 */
package hk.com.evdavan.stock.activity;

import android.support.v4.app.Fragment;

import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.fragment.ChartContainerFragment;

public class ChartDetailActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new ChartContainerFragment();
    }

    @Override
    public void onBackPressed() {
        Navigator.closeWithSlide(this);
    }
}
