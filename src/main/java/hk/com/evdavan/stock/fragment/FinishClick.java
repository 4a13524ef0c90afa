/*
 * Sends clicks on a view to the account-creation page fragment's onFinishClick, passing the
 * clicked view through; instances are made only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class FinishClick implements View.OnClickListener {
  private final CreateAccountViewPageFragment fragment;

  private FinishClick(CreateAccountViewPageFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CreateAccountViewPageFragment fragment) {
    return new FinishClick(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.onFinishClick(v);
  }
}
