/*
 * Sends clicks on a view to the message-validate fragment's submitValidateCode, passing the
 * clicked view through; instances are made only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class SubmitValidateCodeClickListener implements View.OnClickListener {
  private final MessageValidateFragment fragment;

  private SubmitValidateCodeClickListener(MessageValidateFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MessageValidateFragment fragment) {
    return new SubmitValidateCodeClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.submitValidateCode(v);
  }
}
