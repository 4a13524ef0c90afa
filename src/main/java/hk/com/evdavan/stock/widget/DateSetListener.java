/*
 * Adapts a DatePickerDialog date-set event to a DatePickerView.DateButtonClickListener, so the
 * dialog can report the chosen date without the callback implementing the dialog interface.
 */
package hk.com.evdavan.stock.widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
  private final DatePickerView.DateButtonClickListener callback;

  private DateSetListener(DatePickerView.DateButtonClickListener callback) {
    this.callback = callback;
  }

  public static DatePickerDialog.OnDateSetListener create(DatePickerView.DateButtonClickListener callback) {
    return new DateSetListener(callback);
  }

  @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    // Values pass through unchanged, so month keeps the dialog's zero-based numbering.
    callback.onDateSet(datePicker, year, month, day);
  }
}
