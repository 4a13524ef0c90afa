/*
 * Sends clicks on a view to the info fragment's showDatePickerDialogContact, so this view opens
 * the contact-date picker rather than the general or investor one.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class ContactDatePickerClickListener implements View.OnClickListener {
  private final CreateAccountInfoPerfectFragment fragment;

  private ContactDatePickerClickListener(CreateAccountInfoPerfectFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CreateAccountInfoPerfectFragment fragment) {
    return new ContactDatePickerClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.showDatePickerDialogContact(v);
  }
}
