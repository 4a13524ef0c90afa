/*
 * Base fragment that reports a page start to AnalyticsHelper on each resume and a page end on each
 * pause, naming the page by the runtime subclass's simple name; getContext returns the hosting
 * activity.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import hk.com.evdavan.stock.analytics.AnalyticsHelper;

public class StatsFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageStart(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(), getClass().getSimpleName());
    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
