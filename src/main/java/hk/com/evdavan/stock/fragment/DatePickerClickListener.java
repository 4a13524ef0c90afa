/*
 * Sends clicks on a view to the info fragment's showDatePickerDialog, the general picker, as
 * distinct from the contact and investor variants.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class DatePickerClickListener implements View.OnClickListener {
  private final CreateAccountInfoPerfectFragment fragment;

  private DatePickerClickListener(CreateAccountInfoPerfectFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CreateAccountInfoPerfectFragment fragment) {
    return new DatePickerClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.showDatePickerDialog(v);
  }
}
