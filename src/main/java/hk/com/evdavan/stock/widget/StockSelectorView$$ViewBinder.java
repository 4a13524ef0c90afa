/*
 * Connects the seven views a StockSelectorView needs to its package-visible fields through
 * ButterKnife, and releases them in unbind. The first three fields make up the search side
 * (container, query box and result list). The last four make up the display side (container,
 * title, symbol and price), and StockSelectorView switches between the two sides.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class StockSelectorView$$ViewBinder<T extends StockSelectorView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;

		// Each lookup is required: a missing id makes bind fail with the field's name, and
		// castView fails if the view does not match the field's type.
		view = finder.findRequiredView(source, R.id.stock_query_container, "field 'stockQueryContainer'");
		target.stockQueryContainer = finder.castView(view, R.id.stock_query_container, "field 'stockQueryContainer'");

		view = finder.findRequiredView(source, R.id.query, "field 'txtQuery'");
		target.txtQuery = finder.castView(view, R.id.query, "field 'txtQuery'");

		view = finder.findRequiredView(source, R.id.recycler_view, "field 'listView'");
		target.listView = finder.castView(view, R.id.recycler_view, "field 'listView'");

		view = finder.findRequiredView(source, R.id.stock_present_container, "field 'stockPresentContainer'");
		target.stockPresentContainer = finder.castView(view, R.id.stock_present_container, "field 'stockPresentContainer'");

		view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
		target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");

		view = finder.findRequiredView(source, R.id.symbol, "field 'textViewSymbol'");
		target.textViewSymbol = finder.castView(view, R.id.symbol, "field 'textViewSymbol'");

		view = finder.findRequiredView(source, R.id.price, "field 'textViewPrice'");
		target.textViewPrice = finder.castView(view, R.id.price, "field 'textViewPrice'");
	}

	/**
	 * Clearing every reference lets the views be released. After this the widget must not be used,
	 * because its methods would reach null fields.
	 */
	@Override public void unbind(T target) {
		target.stockQueryContainer = null;
		target.txtQuery = null;
		target.listView = null;
		target.stockPresentContainer = null;
		target.textViewTitle = null;
		target.textViewSymbol = null;
		target.textViewPrice = null;
	}
}
