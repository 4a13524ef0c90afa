/*
 * Forwards each checked-state change of a compound button to the password-set fragment's
 * onEqualsCheckedChanged, passing the button and its new state through unchanged; instances are
 * made only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.widget.CompoundButton;

final class AccountPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
  private final AccountPasswordSetFragment fragment;

  private AccountPasswordCheckListener(AccountPasswordSetFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(AccountPasswordSetFragment fragment) {
    return new AccountPasswordCheckListener(fragment);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.onEqualsCheckedChanged(buttonView, isChecked);
  }
}
