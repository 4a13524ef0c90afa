/*
 * Sends clicks on a view to the info fragment's showDatePickerDialogInvestor, so this view opens
 * the investor-date picker rather than the general or contact one.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class InvestorDatePickerClickListener implements View.OnClickListener {
  private final CreateAccountInfoPerfectFragment fragment;

  private InvestorDatePickerClickListener(CreateAccountInfoPerfectFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CreateAccountInfoPerfectFragment fragment) {
    return new InvestorDatePickerClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.showDatePickerDialogInvestor(v);
  }
}
