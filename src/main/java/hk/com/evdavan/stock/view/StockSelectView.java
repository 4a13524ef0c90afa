/*
 * View contract for a selected-stocks screen: the stock list, the range display type, the sort
 * order with a by-price flag, edit mode, an empty state, and refresh toggles, using
 * SelectStockFragment's enums.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.fragment.SelectStockFragment;

import java.util.List;

public interface StockSelectView extends BaseView {

    void showRangeType(SelectStockFragment.RangeDisplayType displayType);

    void showSelectedStocks(List<StockQuote> stocks);

    void setEditMode(boolean enabled);

    void showSortOrder(boolean byPrice, SelectStockFragment.SortOrder sortOrder);

    void showEmpty(boolean empty);

    void showRefreshing();

    void hideRefreshing();

}
