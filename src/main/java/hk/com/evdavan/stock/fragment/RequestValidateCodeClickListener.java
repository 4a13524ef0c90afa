/*
 * Sends clicks on a view to the message-validate fragment's requestValidateCode, passing the
 * clicked view through; instances are made only through create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class RequestValidateCodeClickListener implements View.OnClickListener {
  private final MessageValidateFragment fragment;

  private RequestValidateCodeClickListener(MessageValidateFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MessageValidateFragment fragment) {
    return new RequestValidateCodeClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.requestValidateCode(v);
  }
}
