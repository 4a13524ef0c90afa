/*
 * Binds the two views of TradeOpenAccountFragment by layout id and clears them again.
 * findRequiredView fails with the quoted field description if the id is missing from the inflated
 * layout, and castView fails if the view does not match the field's Button or TextView type.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class TradeOpenAccountFragment$$ViewBinder<T extends TradeOpenAccountFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.create_account, "field 'btnCreateAccount'");
        target.btnCreateAccount = finder.castView(view, R.id.create_account, "field 'btnCreateAccount'");
        view = finder.findRequiredView(source, R.id.query_process, "field 'btnQueryProcess'");
        target.btnQueryProcess = finder.castView(view, R.id.query_process, "field 'btnQueryProcess'");
    }

    @Override public void unbind(T target) {
        target.btnCreateAccount = null;
        target.btnQueryProcess = null;
    }
}
