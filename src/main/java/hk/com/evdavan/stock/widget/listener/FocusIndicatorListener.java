/*
 * Implemented by CameraSurfaceView: shows a focus marker at a point, then hides it.
 */
package hk.com.evdavan.stock.widget.listener;

public interface FocusIndicatorListener {
    void showIndicator(float x, float y);

    void hideIndicator();
}
