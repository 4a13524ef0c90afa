/*
 * Hosts any fragment whose Class object arrives in the "ARGUMENT_FRAGMENT_CLASS" intent extra,
 * creating it by reflection with all extras as its arguments. The instance is cached so that
 * onBackPressed sees the one the base class displayed.
 */
package hk.com.evdavan.stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.widget.listener.ActivityAware;

public class ContainerActivity extends BaseActivity {

    protected Fragment fragment;

    @Override
    protected Fragment createFragment() {
        if (fragment != null) {
            return fragment;
        }

        // The fragment class to host is passed in the intent extras
        Bundle args = getIntent().getExtras();
        // The extra must be a serialized Class; if it is absent this throws instead of returning
        // null.
        Class fragmentClz = (Class) args.getSerializable("ARGUMENT_FRAGMENT_CLASS");
        if (fragmentClz == null) {
            throw new IllegalArgumentException("should specify ARGUMENT_FRAGMENT_CLASS");
        }
        try {
            // This needs a no-argument constructor. Any failure, including a class that is not a
            // Fragment, becomes the IllegalArgumentException below.
            fragment = (Fragment) fragmentClz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException("should specify ARGUMENT_FRAGMENT_CLASS as a Fragment");
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = createFragment();

        // Fragments that implement ActivityAware are handed this activity instead of the slide
        // close; all others close with the slide.
        if (fragment instanceof ActivityAware) {
            ((ActivityAware) fragment).setActivity(this);
        } else {
            Navigator.closeWithSlide(this);
        }
    }
}
