/*
 * Fills VersionDownloadDialog's progress bar, status text, action container, and cancel and retry
 * buttons from the layout ids. A required view that is missing fails with the quoted field name,
 * and unbind nulls the same five fields.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

 public class VersionDownloadDialog$$ViewBinder<T extends VersionDownloadDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_update_progress, "field 'progressBarDownload'");
    target.progressBarDownload = finder.castView(view, R.id.version_update_progress, "field 'progressBarDownload'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.action_container, "field 'actionContainer'");
    target.actionContainer = finder.castView(view, R.id.action_container, "field 'actionContainer'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // btnRetry gets the retry listener, and showDownloadState shows it only after a failure.
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
  }

  /**
   * unbind only clears references; it neither stops a running download nor removes click
   * listeners.
   */
  @Override public void unbind(T target) {
    target.progressBarDownload = null;
    target.txtContent = null;
    target.actionContainer = null;
    target.btnCancel = null;
    target.btnRetry = null;
  }
}
