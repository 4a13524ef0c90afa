/*
 * Copies the four views of the stock-to-bank transfer layout into the fragment's bound fields, and
 * clears those fields again when the fragment is unbound.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

// Generated code from Butter Knife. Do not modify!
public class TransferToBankFragment$$ViewBinder<T extends hk.com.evdavan.stock.fragment.TransferToBankFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id makes binding fail with the quoted field name in the
   * message. castView gives each view the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'txtBankName'");
    target.txtBankName = finder.castView(view, R.id.bank_name, "field 'txtBankName'");
    view = finder.findRequiredView(source, R.id.transfer_count, "field 'txtTransferCount'");
    target.txtTransferCount = finder.castView(view, R.id.transfer_count, "field 'txtTransferCount'");
    view = finder.findRequiredView(source, R.id.password, "field 'txtPassword'");
    target.txtPassword = finder.castView(view, R.id.password, "field 'txtPassword'");
    view = finder.findRequiredView(source, R.id.submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.submit, "field 'btnSubmit'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.txtBankName = null;
    target.txtTransferCount = null;
    target.txtPassword = null;
    target.btnSubmit = null;
  }
}
