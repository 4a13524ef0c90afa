/*
 * Click listener that routes every click to the wrapped DatePickerView's onQueryClick, passing
 * along the view that was clicked.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

final class DatePickerClickListener implements View.OnClickListener {
  private final DatePickerView view;

  private DatePickerClickListener(DatePickerView view) {
    this.view = view;
  }

  public static View.OnClickListener create(DatePickerView view) {
    return new DatePickerClickListener(view);
  }

  @Override public void onClick(View v) {
    view.onQueryClick(v);
  }
}
