/*
 * Sends clicks on a view to the account-creation page fragment's onNextStepClick, passing the
 * clicked view through; instances are made only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class NextStepClick implements View.OnClickListener {
  private final CreateAccountViewPageFragment fragment;

  private NextStepClick(CreateAccountViewPageFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CreateAccountViewPageFragment fragment) {
    return new NextStepClick(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.onNextStepClick(v);
  }
}
