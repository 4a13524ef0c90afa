/*
 * Assigns CommonDialog's two title views, its content view and its cancel and OK buttons from the
 * dialog_common ids. A required view that is absent fails with the quoted field name, and unbind
 * nulls the same five fields.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

 /**
  * The type bound T lets one binder fill any CommonDialog subclass, such as AboutDialog or
  * AnnouncementDialog, because the fields live on the base class.
  */
 public class CommonDialog$$ViewBinder<T extends CommonDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_tip_title, "field 'txtTipTitle'");
    target.txtTipTitle = finder.castView(view, R.id.txt_tip_title, "field 'txtTipTitle'");
    view = finder.findRequiredView(source, R.id.txt_dialog_title, "field 'txtDialogTitle'");
    target.txtDialogTitle = finder.castView(view, R.id.txt_dialog_title, "field 'txtDialogTitle'");
    view = finder.findRequiredView(source, R.id.txt_dialog_content, "field 'txtDialogContent'");
    target.txtDialogContent = finder.castView(view, R.id.txt_dialog_content, "field 'txtDialogContent'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
  }

  @Override public void unbind(T target) {
    target.txtTipTitle = null;
    target.txtDialogTitle = null;
    target.txtDialogContent = null;
    target.btnCancel = null;
    target.btnOk = null;
  }
}
