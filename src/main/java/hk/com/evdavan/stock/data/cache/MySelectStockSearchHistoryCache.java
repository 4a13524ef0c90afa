/*
 * A stock search history kept newest first; pushing a stock that is already present moves it to
 * the front instead of adding a second copy, using StockQuote equality.
 */
package hk.com.evdavan.stock.data.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import hk.com.evdavan.stock.data.model.StockQuote;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 我的股票的搜索历史删除时，只删除在本地保存的数据
 */
public class MySelectStockSearchHistoryCache extends AbstractCache<StockQuote> {

    public MySelectStockSearchHistoryCache(Context context) {
        super(context);
    }

    @Override
    public void pushItem(StockQuote item) {
        super.pushItem(item);
    }

    @Override
    protected String getKey() {
        return "MY_SELECT_STOCK_SEARCH_HISTORY_KEY";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<StockQuote>>() {}.getType();
    }
}
