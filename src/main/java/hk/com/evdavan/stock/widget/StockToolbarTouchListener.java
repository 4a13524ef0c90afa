/*
 * Touch listener that hands each touch event, together with its GestureDetector, to the static
 * StockToolbar.handleGestureTouch. Whatever that returns tells Android whether the touch was
 * consumed.
 */
package hk.com.evdavan.stock.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class StockToolbarTouchListener implements View.OnTouchListener {
  private final GestureDetector detector;

  private StockToolbarTouchListener(GestureDetector detector) {
    this.detector = detector;
  }

  public static View.OnTouchListener create(GestureDetector detector) {
    return new StockToolbarTouchListener(detector);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return StockToolbar.handleGestureTouch(detector, v, event);
  }
}
