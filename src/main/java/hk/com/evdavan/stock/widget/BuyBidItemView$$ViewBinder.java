/*
 * Butter Knife binder that finds the label, price and volume text views of a BuyBidItemView by id
 * and assigns them to its txtId, txtPrice and txtVolume fields; unbind clears the same three
 * fields. A missing id makes findRequiredView fail, naming the field in its message.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

// Generated code from Butter Knife. Do not modify!
public class BuyBidItemView$$ViewBinder<T extends BuyBidItemView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_ask_bid_id, "field 'txtId'");
        target.txtId = finder.castView(view, R.id.txt_ask_bid_id, "field 'txtId'");
        view = finder.findRequiredView(source, R.id.txt_ask_bid_price, "field 'txtPrice'");
        target.txtPrice = finder.castView(view, R.id.txt_ask_bid_price, "field 'txtPrice'");
        view = finder.findRequiredView(source, R.id.txt_ask_bid_vol, "field 'txtVolume'");
        target.txtVolume = finder.castView(view, R.id.txt_ask_bid_vol, "field 'txtVolume'");
    }

    @Override public void unbind(T target) {
        target.txtId = null;
        target.txtPrice = null;
        target.txtVolume = null;
    }
}
