package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.fragment.SelectStockFragment;

import java.util.List;

/**
 * Stock selection screen; display type and sort order use the enums of SelectStockFragment.
 */
public interface StockSelectView extends BaseView {

    void setSelectListener(SelectStockFragment.RangeDisplayType displayType);

    void showSelectedStocks(List<StockQuote> stocks);

    void setSelectEnabled(boolean enabled);

    void showSelectResult(boolean success, SelectStockFragment.SortOrder sortOrder);

    void setSelectLoading(boolean loading);

    void showRefreshing();

    void hideSelectList();

}
