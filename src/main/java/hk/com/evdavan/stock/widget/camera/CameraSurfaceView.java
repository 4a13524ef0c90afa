/*
 * Surface that holds CameraFragment's preview and turns touches into focus requests.
 * setIVIndicator installs the touch listener, so taps reach CameraFragment.focusAt only after it
 * and setCameraFragment have been called; the fragment then moves the indicator through
 * showIndicator and fades it through hideIndicator.
 */
package hk.com.evdavan.stock.widget.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import hk.com.evdavan.stock.widget.listener.FocusIndicatorListener;

public class CameraSurfaceView extends SurfaceView implements View.OnTouchListener, FocusIndicatorListener {

    private CameraFragment cameraFragment;

    private ImageView indicatorView;

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCameraFragment(CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;
    }

    public void setIVIndicator(ImageView indicator) {
        this.indicatorView = indicator;
        this.setOnTouchListener(this);
    }

    @Override
    public void showIndicator(float x, float y) {
        // Centres the indicator on the tap, with width/2 as integer division: an 80-pixel
        // indicator tapped at x 300 goes to 260.
        indicatorView.setX(x - indicatorView.getWidth() / 2);
        indicatorView.setY(y - indicatorView.getHeight() / 2);
        indicatorView.setAlpha(1f);
    }

    @Override
    public void hideIndicator() {
        indicatorView.setAlpha(0f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cameraFragment.focusAt(event.getX(), event.getY());
                break;
        }
        // Only ACTION_DOWN is acted on, so one tap gives one focus request; returning false leaves
        // the event unconsumed.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so the view fills the space its parent offers,
        // and setOptimalPreviewSize matches its ratio to that.
        int expectHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int expectWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(expectWidth, expectHeight);
    }
}
