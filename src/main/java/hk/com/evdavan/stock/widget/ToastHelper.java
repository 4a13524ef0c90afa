/*
 * Shows short or long custom toasts from text or string resources, plus two kinds of message
 * dialog. The public toast methods are thin aliases that all end in the private showToast. That
 * method inflates layout_stock_toast, cancels the previous toast and places the new one at a third
 * of a cached screen height. The helper keeps the current toast and that height between calls, so
 * one instance shows only its latest toast.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.util.ViewInflater;

public class ToastHelper {
  private Toast toast;
  /**
   * Cached result of ViewInflater.getScreenHeight; zero means it has not been measured yet.
   */
  private int topOffset;

  public void showShortResource(Context context, int resId) {
    String text = context.getResources().getString(resId);
    this.showToast(context, text, false);
  }

  public void showShort(Context context, String text) {
    this.showToast(context, text, false);
  }

  public void showLong(Context context, String text) {
    this.showToast(context, text, true);
  }

  public void showLongResource(Context context, int resId) {
    String text = context.getResources().getString(resId);
    this.showToast(context, text, true);
  }

  public void showToast(Context context, int resId) {
    this.showShortResource(context, resId);
  }

  public void showToast(Context context, String text) {
    this.showShort(context, text);
  }

  public void showMessage(Context context, int resId) {
    this.showShortResource(context, resId);
  }

  public void showMessage(Context context, String text) {
    this.showShort(context, text);
  }

  public void showTip(Context context, int resId) {
    this.showShortResource(context, resId);
  }

  public void showError(Context context, String text) {
    this.showShort(context, text);
  }

  public void showErrorMessage(Context context, int resId) {
    this.showLongResource(context, resId);
  }

  public void showCertificate(Context context, String path) {
    this.showLong(context, path);
  }

  public void showErrorDialog(Context context, String text) {
    DialogInterface.OnClickListener nullListener = null;
    // Even with a null listener, pressing the OK button still dismisses the dialog.
    new AlertDialog.Builder(context).setMessage(text).setPositiveButton(R.string.ok, nullListener).show();
  }

  public void showMessageDialog(Context context, String text) {
    DialogUtils.showMessageDialog(context, text);
  }

  private void showToast(Context context, String text, boolean isLong) {
    // A null context shows nothing and leaves the current toast as it is.
    if (context != null) {
      if (this.topOffset == 0) {
        this.topOffset = ViewInflater.getScreenHeight(context);
      }

      View view = ViewInflater.inflateDetached(context, R.layout.layout_stock_toast);
      TextView txtMessage = (TextView) view.findViewById(R.id.text);
      txtMessage.setText(text);
      if (this.toast != null) {
        // Cancelling first stops rapid calls from queuing toasts behind each other.
        this.toast.cancel();
      }

      this.toast = new Toast(context);
      // With a cached height of 1920, the y offset is 640.
      this.toast.setGravity(49, 0, this.topOffset / 3);
      this.toast.setDuration(isLong ? 1 : 0);
      this.toast.setView(view);
      this.toast.show();
    }
  }
}
