/*
 * Caches the hot-search stock list and refreshes it asynchronously from the stock service. A
 * successful response replaces the stored list as a whole, but only when it holds exactly maxCount
 * items. Any other size, or a null list, keeps the previous cache.
 */
package hk.com.evdavan.stock.data.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import hk.com.evdavan.stock.data.ResourceIds;
import hk.com.evdavan.stock.data.api.ApiClient;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotSearchStockCache extends AbstractCache<StockQuote> {

    public static int maxCount = 9;

    public HotSearchStockCache(Context context) {
        super(context);
    }

    public void refresh(Context context, ApiClient client) {
        client.getStockService().getHotSearch()
                .enqueue(new ResponseCallback<StockQuoteCollection>(
                        ResourceIds.StringIds.data_hot_search_stock,
                        false,
                        context) {

                    @Override
                    public void onSuccess(StockQuoteCollection response, int statusCode) {
                        List<StockQuote> items = response.getItems();
                        // With maxCount at 9, a response with 8 or 10 stocks is ignored, so
                        // changing maxCount changes which responses are accepted.
                        if (items != null && items.size() == maxCount) {
                            replaceItems(items);
                        }
                    }
                });
    }

    /**
     * Clears and then appends, which saves twice, so the stored list is empty for a moment between
     * the two steps.
     */
    private void replaceItems(List<StockQuote> items) {
        super.clearItems();
        super.addAllItems(items);
    }

    @Override
    protected String getKey() {
        return "HOT_SEARCH_STOCK_KEY";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<StockQuote>>() {}.getType();
    }
}
