/*
 * Connects the ten view fields of a StockDetailFragment to views in a layout, and disconnects them
 * again. bind looks up each id in the source with findRequiredView, then casts the result to the
 * field's type with castView. The quoted field name only labels the failure report when an id is
 * missing or the view has the wrong type. unbind sets the same ten fields back to null so the
 * fragment stops holding references to the views.
 */
package hk.com.evdavan.stock.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.PullRefurbishView;
import hk.com.evdavan.stock.widget.StockToolbar;

/**
 * Binder for any StockDetailFragment subtype, so subclasses reuse the same field wiring.
 */
public class StockDetailFragment$$ViewBinder<T extends StockDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup runs against the same source, and every binding is required, so one absent id
   * stops the whole bind with an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullRefurbishView'");
    target.pullRefurbishView = finder.castView(view, R.id.pull_to_refresh, "field 'pullRefurbishView'");
    // No castView here because pullRefurbishContainer is declared as a plain View, so the found
    // view is assigned as is.
    view = finder.findRequiredView(source, R.id.refresh_container, "field 'pullRefurbishContainer'");
    target.pullRefurbishContainer = view;
    view = finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_main, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.select, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.select, "field 'btnSelect'");
    view = finder.findRequiredView(source, R.id.action_container, "field 'actionContainer'");
    target.actionContainer = finder.castView(view, R.id.action_container, "field 'actionContainer'");
    view = finder.findRequiredView(source, R.id.index_select, "field 'indexSelect'");
    target.indexSelect = finder.castView(view, R.id.index_select, "field 'indexSelect'");
    view = finder.findRequiredView(source, R.id.text_index_select, "field 'txtIndexSelect'");
    target.txtIndexSelect = finder.castView(view, R.id.text_index_select, "field 'txtIndexSelect'");
    view = finder.findRequiredView(source, R.id.action_buy, "field 'btnBuy'");
    target.btnBuy = finder.castView(view, R.id.action_buy, "field 'btnBuy'");
    view = finder.findRequiredView(source, R.id.action_sell, "field 'btnSell'");
    target.btnSell = finder.castView(view, R.id.action_sell, "field 'btnSell'");
  }

  /**
   * Must clear exactly the fields that bind set, or the released layout stays reachable through
   * the fragment.
   */
  @Override public void unbind(T target) {
    target.pullRefurbishView = null;
    target.pullRefurbishContainer = null;
    target.toolbar = null;
    target.listView = null;
    target.btnSelect = null;
    target.actionContainer = null;
    target.indexSelect = null;
    target.txtIndexSelect = null;
    target.btnBuy = null;
    target.btnSell = null;
  }
}
