/*
 * Attaches the change-password screen's views to the fields of a TradeChangePasswordFragment and
 * detaches them again. bind must run before the fragment touches any of those fields. unbind drops
 * every reference so the fragment keeps no views once its layout is gone.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.StockToolbar;

public class TradeChangePasswordFragment$$ViewBinder<T extends TradeChangePasswordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id in source with findRequiredView, which fails when the id is absent,
   * and castView then assigns it to the field of that type. The quoted name labels the field in
   * that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_main, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.error_tip, "field 'txtErrorTip'");
    target.txtErrorTip = finder.castView(view, R.id.error_tip, "field 'txtErrorTip'");
    view = finder.findRequiredView(source, R.id.current_password, "field 'txtCurrentPassword'");
    target.txtCurrentPassword = finder.castView(view, R.id.current_password, "field 'txtCurrentPassword'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'txtNewPassword'");
    target.txtNewPassword = finder.castView(view, R.id.new_password, "field 'txtNewPassword'");
    view = finder.findRequiredView(source, R.id.confirm_new_password, "field 'tatConfirmNewPassword'");
    target.tatConfirmNewPassword = finder.castView(view, R.id.confirm_new_password, "field 'tatConfirmNewPassword'");
    view = finder.findRequiredView(source, R.id.submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.submit, "field 'btnSubmit'");
  }

  /**
   * Clears the same six fields that bind set, leaving them null until the next bind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.txtErrorTip = null;
    target.txtCurrentPassword = null;
    target.txtNewPassword = null;
    target.tatConfirmNewPassword = null;
    target.btnSubmit = null;
  }
}
