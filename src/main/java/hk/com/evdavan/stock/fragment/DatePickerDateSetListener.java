/*
 * Passes the date picked in a DatePickerDialog to CreateAccountInfoPerfectFragment.updateDate,
 * together with the TextView given at creation. The month is passed on as the dialog reports it,
 * which counts from zero.
 */
package hk.com.evdavan.stock.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {
  private final TextView view;

  private DatePickerDateSetListener(TextView view) {
    this.view = view;
  }

  public static DatePickerDialog.OnDateSetListener create(TextView view) {
    return new DatePickerDateSetListener(view);
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
    CreateAccountInfoPerfectFragment.updateDate(view,picker,year,monthOfYear,dayOfMonth);
  }
}
