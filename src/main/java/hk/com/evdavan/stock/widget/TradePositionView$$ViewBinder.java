/*
 * Binds the six TextView fields of a TradePositionView to child views found by id, and clears them
 * again on unbind. Each lookup uses findRequiredView, whose quoted field name describes the view
 * in the error raised when an id is absent. castView then converts the result to the field's type.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class TradePositionView$$ViewBinder<T extends hk.com.evdavan.stock.widget.TradePositionView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is searched and target receives the views; TradePositionView passes itself as both.
    view = finder.findRequiredView(source, R.id.profit, "field 'txtProfitValue'");
    target.txtProfitValue = finder.castView(view, R.id.profit, "field 'txtProfitValue'");
    view = finder.findRequiredView(source, R.id.profit_percent, "field 'txtProfitPercent'");
    target.txtProfitPercent = finder.castView(view, R.id.profit_percent, "field 'txtProfitPercent'");
    view = finder.findRequiredView(source, R.id.available_cashes, "field 'txtCashes'");
    target.txtCashes = finder.castView(view, R.id.available_cashes, "field 'txtCashes'");
    view = finder.findRequiredView(source, R.id.available_funds, "field 'txtFunds'");
    target.txtFunds = finder.castView(view, R.id.available_funds, "field 'txtFunds'");
    view = finder.findRequiredView(source, R.id.stock_value, "field 'txtStockValue'");
    target.txtStockValue = finder.castView(view, R.id.stock_value, "field 'txtStockValue'");
    view = finder.findRequiredView(source, R.id.net_liquidation, "field 'txtNetLiquidation'");
    target.txtNetLiquidation = finder.castView(view, R.id.net_liquidation, "field 'txtNetLiquidation'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the references to the old views, so the target must be bound again
    // before these fields are used.
    target.txtProfitValue = null;
    target.txtProfitPercent = null;
    target.txtCashes = null;
    target.txtFunds = null;
    target.txtStockValue = null;
    target.txtNetLiquidation = null;
  }
}
