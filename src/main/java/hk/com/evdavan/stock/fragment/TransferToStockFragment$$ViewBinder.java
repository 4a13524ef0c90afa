/*
 * Copies the seven views of the bank-to-stock transfer layout into the fragment's bound fields and
 * clears them on unbind. Besides the bank name, amount, password and submit views, it binds the
 * help document text, the help call text and the password container, which the fragment shows or
 * hides per bank.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

// Generated code from Butter Knife. Do not modify!
public class TransferToStockFragment$$ViewBinder<T extends hk.com.evdavan.stock.fragment.TransferToStockFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a missing id makes binding fail with the quoted field name.
   * castView gives each view the field's declared type.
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
    view = finder.findRequiredView(source, R.id.txt_document, "field 'txtDocument'");
    target.txtDocument = finder.castView(view, R.id.txt_document, "field 'txtDocument'");
    view = finder.findRequiredView(source, R.id.txt_help_call, "field 'txtHelpCall'");
    target.txtHelpCall = finder.castView(view, R.id.txt_help_call, "field 'txtHelpCall'");
    view = finder.findRequiredView(source, R.id.password_container, "field 'passwordContainer'");
    target.passwordContainer = finder.castView(view, R.id.password_container, "field 'passwordContainer'");
  }

  /**
   * Drops all seven view references so none of them outlive the unbound layout.
   */
  @Override public void unbind(T target) {
    target.txtBankName = null;
    target.txtTransferCount = null;
    target.txtPassword = null;
    target.btnSubmit = null;
    target.txtDocument = null;
    target.txtHelpCall = null;
    target.passwordContainer = null;
  }
}
