/*
 * Sends clicks on a view to the message-validate fragment's onStart(View), a click handler that
 * takes a view, passing the clicked view through.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

final class MessageValidateStartClickListener implements View.OnClickListener {
  private final MessageValidateFragment fragment;

  private MessageValidateStartClickListener(MessageValidateFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MessageValidateFragment fragment) {
    return new MessageValidateStartClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.onStart(v);
  }
}
