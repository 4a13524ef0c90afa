/*
 * Butter Knife binder that looks up the add, sub and number views in the source and stores them in
 * the matching AddAndSubView fields; unbind sets those same three fields back to null.
 * findRequiredView fails when an id is missing, using the quoted field description in its error.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

// Generated code from Butter Knife. Do not modify!
public class AddAndSubView$$ViewBinder<T extends AddAndSubView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add, "field 'btnAdd'");
        target.btnAdd = finder.castView(view, R.id.add, "field 'btnAdd'");
        view = finder.findRequiredView(source, R.id.sub, "field 'btnSub'");
        target.btnSub = finder.castView(view, R.id.sub, "field 'btnSub'");
        view = finder.findRequiredView(source, R.id.number, "field 'txtNumber'");
        target.txtNumber = finder.castView(view, R.id.number, "field 'txtNumber'");
    }

    @Override public void unbind(T target) {
        target.btnAdd = null;
        target.btnSub = null;
        target.txtNumber = null;
    }
}
