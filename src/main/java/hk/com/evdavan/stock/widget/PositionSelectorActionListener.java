package hk.com.evdavan.stock.widget;

import android.widget.TextView;

/**
 * Accepts any object, but it must be a TextView, or the cast throws ClassCastException.
 */
final class PositionSelectorActionListener implements c.a.b.e_2 {
  private final PositionSelectorView view;

  private PositionSelectorActionListener(PositionSelectorView view) {
    this.view = view;
  }

  public static c.a.b.e_2 create(PositionSelectorView view) {
    return new PositionSelectorActionListener(view);
  }

  @Override public void a(Object o) {
    view.setNormalColor((TextView) o);
  }
}
