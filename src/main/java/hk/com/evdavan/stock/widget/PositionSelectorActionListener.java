/*
 * Consumer from the annimon stream library that applies the PositionSelectorView's normal color to
 * each element it receives.
 */
package hk.com.evdavan.stock.widget;

import android.widget.TextView;

final class PositionSelectorActionListener implements com.annimon.stream.function.Consumer {
  private final PositionSelectorView view;

  private PositionSelectorActionListener(PositionSelectorView view) {
    this.view = view;
  }

  public static com.annimon.stream.function.Consumer create(PositionSelectorView view) {
    return new PositionSelectorActionListener(view);
  }

  @Override public void accept(Object o) {
    // The cast requires every accepted element to be a TextView.
    view.setNormalColor((TextView) o);
  }
}
