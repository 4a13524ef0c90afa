/*
 * Looks up the toolbar, the two account spinners, the error text and the submit button by id, and
 * assigns each one to its field on the target fragment. It also reads the disabled-account label
 * from the resources of the source's context into a String field. unbind nulls only the view
 * fields and leaves the string in place.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.StockToolbar;

/**
 * T is bounded to TradeChangeAccountFragment so the fields can be assigned directly.
 */
public class TradeChangeAccountFragment$$ViewBinder<T extends TradeChangeAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_main, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sh_share_holder_list, "field 'shShareHolderList'");
    target.shShareHolderList = finder.castView(view, R.id.sh_share_holder_list, "field 'shShareHolderList'");
    view = finder.findRequiredView(source, R.id.sz_share_holder_list, "field 'szShareHolderList'");
    target.szShareHolderList = finder.castView(view, R.id.sz_share_holder_list, "field 'szShareHolderList'");
    view = finder.findRequiredView(source, R.id.error_tip, "field 'txtErrorTip'");
    target.txtErrorTip = finder.castView(view, R.id.error_tip, "field 'txtErrorTip'");
    view = finder.findRequiredView(source, R.id.submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.submit, "field 'btnSubmit'");
    // A resource string, not a view, so it is read once per bind and is not cleared in unbind.
    target.stringShareHolderAccountDisable = finder.getContext(source).getResources().getString(R.string.share_holder_account_disable);
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.shShareHolderList = null;
    target.szShareHolderList = null;
    target.txtErrorTip = null;
    target.btnSubmit = null;
  }
}
