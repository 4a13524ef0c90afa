/*
 * Switches between a refresh icon and a spinning progress view, keeping the spinner up for at
 * least one second. showLoading records the start time and shows the spinner. hideLoading shows
 * the icon at once, or posts a delayed runnable for whatever remains of the second.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.util.DelayUtils;

public class RefreshLoadingView extends RelativeLayout {

    @Bind(R.id.image_refresh)       ImageView imageRefresh;
    @Bind(R.id.progress_loading)    CircularProgressView progressLoading;

    private long startTime;

    public RefreshLoadingView(Context context) {
        super(context);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this, this);

        // The progress animation starts once, at inflation; visibility alone decides whether it is
        // seen.
        progressLoading.startAnimation();
    }

    public void showLoading() {
        startTime = System.currentTimeMillis();
        imageRefresh.setVisibility(GONE);
        progressLoading.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        // Make sure loading view will be shown at last for at least 1 second
        long duration = System.currentTimeMillis() - startTime;

        if (duration > 1000) {
            showRefreshImage();
        } else {
            // For example, hideLoading called 300 ms after showLoading posts the runnable 700 ms
            // later. If showLoading never ran, startTime is 0, the duration is huge and the icon
            // shows at once.
            DelayUtils.postDelayed(RefreshRunnable.create(this), 1000 - duration);
        }
    }

    final void showRefreshImage() {
        imageRefresh.setVisibility(VISIBLE);
        progressLoading.setVisibility(GONE);
    }

}
