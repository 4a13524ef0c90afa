/*
 * Manages the user's selected-stock list. load fetches quotes for the saved symbols, and the
 * result is kept in server order in items and as a copy in sortedItems, which applySort reorders.
 * cycleSort and nextRangeColumn change the sort key and direction, and toggleEditMode switches
 * between viewing and editing. The loading and selecting flags block overlapping loads and mode
 * changes, and the view is refreshed by passing one of the two lists to showSelectedStocks.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.portfolio.StockUtils;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.fragment.SelectStockFragment;
import hk.com.evdavan.stock.ui.contract.SelectStockView;
import hk.com.evdavan.stock.view.StockSelectView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Call;

public class StockSelectPresenterImpl implements SelectStockView {

    private final StockSelectView view;
    /**
     * Quotes in the order the server returned them. They are shown when no sort is active and are
     * the source for edit mode.
     */
    private List<StockQuote> items = null;
    /**
     * Working copy, rebuilt on each load and reordered in place by applySort, so it keeps its
     * previous order between sorts.
     */
    private List<StockQuote> sortedItems = null;
    /**
     * selecting means edit mode. loading is true from the start of a request until its success or
     * error callback.
     */
    private boolean selecting, loading;
    /**
     * True when the active sort is on price instead of the range column chosen by sortType.
     */
    private boolean sortByPriceMode;
    private SelectStockFragment.SortOrder sortOrder;
    private SelectStockFragment.RangeDisplayType sortType;

    public StockSelectPresenterImpl(StockSelectView view) {
        this.view = view;
        this.items = new ArrayList<>();
        this.sortedItems = new ArrayList<>();
        this.sortOrder = SelectStockFragment.SortOrder.NONE;
        this.sortType = SelectStockFragment.RangeDisplayType.CHANGE_PERCENT;
    }

    @Override
    public void load() {
        // A load during a request or while editing is ignored, so edit mode never has its list
        // replaced.
        if (loading || selecting) return;
        String codes = StockApplication.getInstance().getQuoteService().getSelectedSymbols();
        // Symbols come from the quote service as one string. An empty string skips the network and
        // shows the empty state.
        if (!TextUtils.isEmpty(codes)) {
            view.showRefreshing();
            loading = true;
            loadQuotes(codes);
        } else {
            view.hideRefreshing();
            view.showEmpty(true);
        }
    }

    @Override
    public void resetModes() {
        selecting = false;
        sortOrder = SelectStockFragment.SortOrder.NONE;
        sortType = SelectStockFragment.RangeDisplayType.CHANGE_PERCENT;
        view.setEditMode(false);
        view.showSortOrder(false, SelectStockFragment.SortOrder.NONE);
    }

    @Override
    public void toggleEditMode() {
        toggleSelectMode();
    }

    @Override
    public void clearList() {
        // Clears the saved selection in the quote service as well as both local lists, then shows
        // the now-empty list.
        StockApplication.getInstance().getQuoteService().clearItems();
        items.clear();
        sortedItems.clear();
        view.showSelectedStocks(sortedItems);
    }


    @Override
    public void cycleSort(boolean byPrice) {
        // Switching between the price column and the range column restarts from NONE. The first
        // press on the new column therefore gives NONE.next() instead of continuing the old
        // direction.
        if (sortByPriceMode != byPrice) {
            sortOrder = SelectStockFragment.SortOrder.NONE;
        }
        sortByPriceMode = byPrice;
        sortOrder = sortOrder.next();
        view.showSortOrder(byPrice, sortOrder);
        applySort();
    }

    @Override
    public void nextRangeColumn() {
        // Changes which range value is shown and compared; the current sort direction is kept and
        // applied again.
        sortType = sortType.next();
        view.showRangeType(sortType);
        applySort();
    }

    @Override
    public SelectStockFragment.RangeDisplayType getRangeDisplayType() {
        return sortType;
    }

    @Override
    public boolean isEditMode() {
        return selecting;
    }

    private void loadQuotes(String codes) {
        Call<StockQuoteCollection> call = StockApplication.getInstance().getServiceRegistry().getStockService().getQuoteCollection(codes);
        call.enqueue(new ResponseCallback<StockQuoteCollection>(R.string.data_select_stock, false,
                view.getContext()) {
            @Override
            public void onSuccess(StockQuoteCollection data, int resultCode) {
                items = data.getItems();
                // sortedItems gets a new copy, so sorting never reorders items. applySort then
                // shows whichever list the current order calls for.
                sortedItems = new ArrayList<>(items);
                applySort();
                loading = false;
                view.hideRefreshing();
            }

            @Override
            public void onError(String message, int resultCode) {
                // The flag is also cleared on failure; otherwise every later load would be
                // ignored.
                loading = false;
                view.hideRefreshing();
                StockApplication.getInstance().getWidgetHelper().showError(view.getContext(), message);
            }
        });
    }

    private void toggleSelectMode() {
        // Does nothing while loading and will not enter edit mode with no items. Leaving edit mode
        // is still allowed with an empty list.
        if (loading || !(selecting || !CollectionUtils.isEmpty(items))) return;
        // An active sort is cleared first. This press only restores server order, and a further
        // press is needed to enter edit mode.
        if (sortOrder != SelectStockFragment.SortOrder.NONE) {
            sortOrder = SelectStockFragment.SortOrder.NONE;
            view.showSortOrder(false, SelectStockFragment.SortOrder.NONE);
            applySort();
        } else {
            selecting = !selecting;
            if (selecting) {
                // The view gets its own copy, so changes to the shown list leave items untouched.
                List<StockQuote> mutableItems = new ArrayList<>(items);
                view.setEditMode(true);
                view.showSelectedStocks(mutableItems);
            } else {
                // Leaving edit mode resets sorting and then reloads. load is not blocked here
                // because selecting is already false.
                resetModes();
                load();
            }
        }
    }

    private void applySort() {
        switch (sortOrder) {
            case NONE:
                // NONE shows the server-ordered items, not sortedItems.
                view.showSelectedStocks(items);
                break;

            case ASC:
            case DESC:
                // Inactive quotes, and for the MARKET_VALUE column the quotes without a market
                // value, are set aside before sorting.
                List<StockQuote> inactiveItems = StockUtils.extractInactiveQuotes(sortedItems);
                List<StockQuote> noMarketValueItems = null;
                if (sortType == SelectStockFragment.RangeDisplayType.MARKET_VALUE) {
                    noMarketValueItems = StockUtils.extractNoMarketValueQuotes(sortedItems);
                }
                Collections.sort(sortedItems, createComparator());
                // DESC is the ascending comparator order reversed.
                if (sortOrder == SelectStockFragment.SortOrder.DESC) {
                    Collections.reverse(sortedItems);
                }
                // The set-aside quotes are appended after the sort and the reverse, so they come
                // last in both directions. For example, active A<B and inactive C give A,B,C
                // ascending and B,A,C descending.
                sortedItems.addAll(inactiveItems);
                if (!CollectionUtils.isEmpty(noMarketValueItems)) {
                    sortedItems.addAll(noMarketValueItems);
                }
                view.showSelectedStocks(sortedItems);
                break;
            default:
                throw new IllegalArgumentException("sort order");
        }

    }

    private Comparator<StockQuote> createComparator() {
        Comparator<StockQuote> comparator;
        // Price mode ignores sortType; otherwise the comparator follows the chosen range column.
        if (sortByPriceMode) {
            comparator = new StockQuote.PriceComparator();
        } else {
            switch (sortType) {
                case CHANGE_PERCENT:
                    comparator = new StockQuote.ChangePercentComparator();
                    break;

                case CHANGE_VALUE:
                    comparator = new StockQuote.ChangeValueComparator();
                    break;

                case MARKET_VALUE:
                    comparator = new StockQuote.MarketValueComparator();
                    break;
                default:
                    throw new IllegalArgumentException("range display type");
            }
        }
        return comparator;
    }

}
