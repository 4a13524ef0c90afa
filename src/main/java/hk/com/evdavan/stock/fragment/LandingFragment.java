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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_landing, container, false);
        scheduleNavigation();
        return root;
    }

    private void scheduleNavigation() {
        // After a fixed 2000 ms delay the main screen opens; nothing cancels the post if the
        // fragment leaves first.
        new Handler().postDelayed(LandingNavigateRunnable.create(this), 2000);
    }

    final void navigateToMain() {
        // getActivity is null once the fragment is detached, so this relies on the fragment still
        // being attached after the delay.
        Navigator.openMain((Context) getActivity());
        Navigator.closeWithSlide(getActivity());
    }
}
