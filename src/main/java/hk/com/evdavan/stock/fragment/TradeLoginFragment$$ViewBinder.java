/*
 * Attaches the seven views of the trading login screen to the fields of a TradeLoginFragment and
 * detaches them, so the fragment's handlers can reach the views through those fields.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class TradeLoginFragment$$ViewBinder<T extends TradeLoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source with findRequiredView, which fails when the view is absent, and
   * castView stores it in the field of that type. The quoted name labels the field in that
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_debug_tip, "field 'txtDebugTip'");
    target.txtDebugTip = finder.castView(view, R.id.txt_debug_tip, "field 'txtDebugTip'");
    view = finder.findRequiredView(source, R.id.account, "field 'txtAccount'");
    target.txtAccount = finder.castView(view, R.id.account, "field 'txtAccount'");
    view = finder.findRequiredView(source, R.id.btn_logo, "field 'btnLogo'");
    target.btnLogo = finder.castView(view, R.id.btn_logo, "field 'btnLogo'");
    view = finder.findRequiredView(source, R.id.password, "field 'txtPassword'");
    target.txtPassword = finder.castView(view, R.id.password, "field 'txtPassword'");
    view = finder.findRequiredView(source, R.id.error_tip, "field 'txtErrorTip'");
    target.txtErrorTip = finder.castView(view, R.id.error_tip, "field 'txtErrorTip'");
    view = finder.findRequiredView(source, R.id.submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'btnForgetPassword'");
    target.btnForgetPassword = finder.castView(view, R.id.forget_password, "field 'btnForgetPassword'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no views after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.txtDebugTip = null;
    target.txtAccount = null;
    target.btnLogo = null;
    target.txtPassword = null;
    target.txtErrorTip = null;
    target.btnSubmit = null;
    target.btnForgetPassword = null;
  }
}
