/*
 * Click listener that holds a TextView and its position, so a PositionSelectorView knows which
 * option was chosen. Every click calls onPositionClicked with the stored text view, the position
 * and the view that received the click.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;
import android.widget.TextView;

final class PositionSelectorClickListener implements View.OnClickListener {
  private final PositionSelectorView selector;
  private final TextView textView;
  private final int position;

  private PositionSelectorClickListener(PositionSelectorView selector, TextView textView,
      int position) {
    this.selector = selector;
    this.textView = textView;
    this.position = position;
  }

  public static View.OnClickListener create(PositionSelectorView selector, TextView textView,
      int position) {
    return new PositionSelectorClickListener(selector, textView, position);
  }

  @Override public void onClick(View v) {
    selector.onPositionClicked(textView, position, v);
  }
}
