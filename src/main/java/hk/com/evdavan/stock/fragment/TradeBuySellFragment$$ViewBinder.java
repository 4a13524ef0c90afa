/*
 * Looks up each of nine views in the inflated layout by id, casts it to the declared type of the
 * matching field and stores it on the target fragment. unbind later sets those same fields back to
 * null. The description string passed with each id names the field, so ButterKnife's required-view
 * lookup can report which field failed when the id is missing or the view has the wrong type.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.AddAndSubView;
import hk.com.evdavan.stock.widget.PositionSelectorView;
import hk.com.evdavan.stock.widget.StockSelectorView;
import hk.com.evdavan.stock.widget.charts.ChartBargainView;

/**
 * T is bounded to TradeBuySellFragment, so every assignment writes straight into that fragment's
 * package-visible fields.
 */
public class TradeBuySellFragment$$ViewBinder<T extends TradeBuySellFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and the cast result is what reaches the field.
    View view;
    view = finder.findRequiredView(source, R.id.stock_selector, "field 'stockSelectorView'");
    target.stockSelectorView = finder.castView(view, R.id.stock_selector, "field 'stockSelectorView'");
    view = finder.findRequiredView(source, R.id.bargain_view, "field 'chartBargainView'");
    target.chartBargainView = finder.castView(view, R.id.bargain_view, "field 'chartBargainView'");
    view = finder.findRequiredView(source, R.id.view_add_and_sub, "field 'addAndSubView'");
    target.addAndSubView = finder.castView(view, R.id.view_add_and_sub, "field 'addAndSubView'");
    view = finder.findRequiredView(source, R.id.market_price_order, "field 'txtMarketPriceOrder'");
    target.txtMarketPriceOrder = finder.castView(view, R.id.market_price_order, "field 'txtMarketPriceOrder'");
    view = finder.findRequiredView(source, R.id.trade_count, "field 'txtTradeCount'");
    target.txtTradeCount = finder.castView(view, R.id.trade_count, "field 'txtTradeCount'");
    view = finder.findRequiredView(source, R.id.position_selector_view, "field 'positionSelectorView'");
    target.positionSelectorView = finder.castView(view, R.id.position_selector_view, "field 'positionSelectorView'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'spinnerOrderType'");
    target.spinnerOrderType = finder.castView(view, R.id.order_type, "field 'spinnerOrderType'");
    view = finder.findRequiredView(source, R.id.buy_sell_price, "field 'buySellPrice'");
    target.buySellPrice = finder.castView(view, R.id.buy_sell_price, "field 'buySellPrice'");
    view = finder.findRequiredView(source, R.id.action_buy, "field 'btnBuySell'");
    target.btnBuySell = finder.castView(view, R.id.action_buy, "field 'btnBuySell'");
  }

  /**
   * Clears every field set in bind, so the fragment keeps no reference to views from a destroyed
   * layout.
   */
  @Override
  public void unbind(T target) {
    target.stockSelectorView = null;
    target.chartBargainView = null;
    target.addAndSubView = null;
    target.txtMarketPriceOrder = null;
    target.txtTradeCount = null;
    target.positionSelectorView = null;
    target.spinnerOrderType = null;
    target.buySellPrice = null;
    target.btnBuySell = null;
  }
}
