/*
 * A toolbar with its own navigation icon, a title, an optional subtitle and at most one right-side
 * action: a refresh view or a transfer-history label. Callers set it up through setNavigationFull
 * or its two shorter forms, which default the subtitle to empty and the action to NONE. setColor
 * paints the bar and, when the toolbar sits in a BaseActivity, the status bar as well. Each
 * constructor sets up a gesture detector that reports double taps to an optional listener, and the
 * back icon calls the activity's onBackPressed.
 */
package hk.com.evdavan.stock.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.activity.BaseActivity;

public class StockToolbar extends Toolbar {

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    public enum NavigationType {
        NONE,
        BACK
    }

    public enum RightActionType {
        NONE,
        REFRESH,
        TRANSFER_HISTORY
    }

    @Bind(R.id.navigation_icon)
    ImageView imageNavIcon;

    @Bind(R.id.txt_title)
    TextView textTitle;

    @Bind(R.id.txt_sub_title)
    TextView textSubTitle;

    ///////////////////////////////////////////////////////////////////////////
    // right action
    ///////////////////////////////////////////////////////////////////////////

    @Bind(R.id.right_action)
    TextView textRightAction;

    @Bind(R.id.refresh_loading_view)
    RefreshLoadingView refreshLoadingView;

    ///////////////////////////////////////////////////////////////////////////
    // fields
    ///////////////////////////////////////////////////////////////////////////


    private int color;

    /**
     * Kept from the constructor because setupGestures runs during construction and
     * onNavigationClicked casts it to Activity.
     */
    private Context context;

    ///////////////////////////////////////////////////////////////////////////
    // double tap listener
    ///////////////////////////////////////////////////////////////////////////

    private OnDoubleTapListener doubleTapListener;

    ///////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////

    public StockToolbar(Context context) {
        super(context);
        // The context is stored before setupGestures because the detector is built with it.
        this.context = context;
        setupGestures();
    }

    public StockToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupGestures();
    }

    public StockToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupGestures();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The fields are bound only here, so none of the setters below may run before inflation
        // finishes.
        ButterKnife.bind(this, this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // toolbar
    ///////////////////////////////////////////////////////////////////////////

    public void setColor(int color) {
        // Stored only for getColor; the bar itself is painted on the next line.
        this.color = color;

        setBackgroundColor(color);

        Context context = getContext();
        // The status bar follows the toolbar only inside a BaseActivity; in any other context only
        // the background changes.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.setStatusBarColor(color);
        }
    }

    public int getColor() {
        return color;
    }

    public void setNavigation(NavigationType type, String title) {
        setNavigationWithSubtitle(type, title, "");
    }

    public void setNavigationWithSubtitle(NavigationType type, String title, String subtitle) {
        setNavigationFull(type, title, subtitle, RightActionType.NONE);
    }

    /**
     * Each call resets the whole bar from its arguments, so anything left out goes back to its
     * default. For example, setNavigation(BACK, "Orders") shows the back arrow, hides the subtitle
     * and hides both action views.
     */
    public void setNavigationFull(NavigationType type, String title, String subtitle, RightActionType rightActionType) {
        switch (type) {
            case BACK:
                imageNavIcon.setVisibility(VISIBLE);
                imageNavIcon.setImageResource(R.drawable.ic_action_back);
                imageNavIcon.setOnClickListener(StockToolbarClickListener.create(this));
                break;
            case NONE:
                imageNavIcon.setVisibility(GONE);
                imageNavIcon.setOnClickListener(null);
                break;
            default:
                throw new IllegalArgumentException("nav type");
        }

        textTitle.setText(title);

        // TextUtils.isEmpty treats null as empty, so a null or empty subtitle hides the line
        // instead of leaving a blank one.
        if (TextUtils.isEmpty(subtitle)) {
            textSubTitle.setVisibility(GONE);
        } else {
            textSubTitle.setVisibility(VISIBLE);
            textSubTitle.setText(subtitle);
        }

        // Both right-side views start hidden, so at most one of them is visible after the switch.
        refreshLoadingView.setVisibility(GONE);
        textRightAction.setVisibility(GONE);

        switch (rightActionType) {
            case REFRESH:
                refreshLoadingView.setVisibility(VISIBLE);
                break;
            case TRANSFER_HISTORY:
                textRightAction.setVisibility(VISIBLE);
                textRightAction.setText(R.string.trade_transfer_history);
                break;
            case NONE:
                // do nothing
                break;
            default:
                throw new IllegalArgumentException("action type");
        }
    }

    /**
     * The toolbar's context must be an Activity, or this cast throws ClassCastException.
     */
    final void onNavigationClicked(View v) {
        ((Activity) context).onBackPressed();
    }

    /**
     * One listener serves both right-side views; the View argument tells them apart.
     */
    public void setMenuActionOnClickListener(OnClickListener listener) {
        refreshLoadingView.setOnClickListener(listener);
        textRightAction.setOnClickListener(listener);
    }

    ///////////////////////////////////////////////////////////////////////////
    // double tap and refresh
    ///////////////////////////////////////////////////////////////////////////

    public void setOnDoubleTapListener(OnDoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public void startRefresh() {
        refreshLoadingView.showLoading();
    }

    public void stopRefresh() {
        refreshLoadingView.hideLoading();
    }

    /**
     * The detector is reachable only through the touch listener set here, so replacing the
     * toolbar's OnTouchListener elsewhere turns off double-tap handling.
     */
    private void setupGestures() {
        GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap();
                }

                // Reports the double tap as handled even when no listener is set.
                return true;
            }
        });
        setOnTouchListener(StockToolbarTouchListener.create(tapDetector));
    }

    /**
     * Passes the event to the detector and returns whether the detector handled it.
     */
    static boolean handleGestureTouch(GestureDetector gestureDetector, View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
