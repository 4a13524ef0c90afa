/*
 * Fills CellphoneValidateDialog's five view fields from the ids in its layout. It also reads the
 * second_format string into secondFormatStr, using the resources of the source's context.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

 public class CellphoneValidateDialog$$ViewBinder<T extends CellphoneValidateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cellphone_number, "field 'txtCellphoneNumber'");
    target.txtCellphoneNumber = finder.castView(view, R.id.cellphone_number, "field 'txtCellphoneNumber'");
    view = finder.findRequiredView(source, R.id.code, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.code, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.error_tip, "field 'txtErrorTip'");
    target.txtErrorTip = finder.castView(view, R.id.error_tip, "field 'txtErrorTip'");
    view = finder.findRequiredView(source, R.id.btn_request_code, "field 'btnRequestCode'");
    target.btnRequestCode = finder.castView(view, R.id.btn_request_code, "field 'btnRequestCode'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_ok, "field 'btnSubmit'");
    // The string is read once, at bind time. startCountdown formats the remaining seconds into it
    // on every tick.
    Resources res = finder.getContext(source).getResources();
    target.secondFormatStr = res.getString(R.string.second_format);
  }

  /**
   * Only the five view references are cleared here; secondFormatStr keeps its bound value.
   */
  @Override public void unbind(T target) {
    target.txtCellphoneNumber = null;
    target.txtCode = null;
    target.txtErrorTip = null;
    target.btnRequestCode = null;
    target.btnSubmit = null;
  }
}
