package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.Navigator;

/**
 * Landing page
 */
public class LandingFragment extends Fragment {

    private final Handler mHandler = new Handler();
    private Runnable mNavigateRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_landing, container, false);
        scheduleNavigation();
        return root;
    }

    @Override
    public void onDestroyView() {
        if (mNavigateRunnable != null) {
            mHandler.removeCallbacks(mNavigateRunnable);
            mNavigateRunnable = null;
        }
        super.onDestroyView();
    }

    private void scheduleNavigation() {
        // After a fixed 2000 ms delay the main screen opens; the post is cancelled if the
        // fragment's view is destroyed first.
        mNavigateRunnable = LandingNavigateRunnable.create(this);
        mHandler.postDelayed(mNavigateRunnable, 2000);
    }

    final void navigateToMain() {
        // The post is cancelled in onDestroyView, so the fragment is still attached when this runs.
        Navigator.openMain((Context) getActivity());
        Navigator.closeWithSlide(getActivity());
    }
}
