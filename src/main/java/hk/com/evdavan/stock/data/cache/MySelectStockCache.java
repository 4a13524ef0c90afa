/*
 * Stores the selected stocks newest first, supports toggling a stock on or off, and can return all
 * their symbols as one comma-separated string.
 */
package hk.com.evdavan.stock.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

import com.google.gson.reflect.TypeToken;

import hk.com.evdavan.stock.data.model.StockQuote;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MySelectStockCache extends AbstractCache<StockQuote> {

    public MySelectStockCache(Context context) {
        super(context);
    }

    /**
     * Returns the state after the toggle: true when the stock was just added at the front, false
     * when it was removed.
     */
    public boolean toggleSelected(StockQuote item) {
        if (containsItem(item)) {
            removeItem(item);
        } else {
            pushItem(item);
        }
        return containsItem(item);
    }

    public boolean isSelected(StockQuote item) {
        return containsItem(item);
    }

    /**
     * Joins the symbols in list order, so stocks 600000 then 000001 give 600000,000001, and an
     * empty list gives an empty string. The raw List cast is needed because the raw Function
     * yields Objects.
     */
    public String getSelectedSymbols() {
        return TextUtils.join(",",
                (List) Stream.of(getItems())
                        .map(SymbolExtractor.getInstance())
                        .collect(Collectors.toList()));
    }

    public String getSelectedStockCodes() {
        return getSelectedSymbols();
    }

    @Override
    protected String getKey() {
        return "MY_SELECT_STOCK_OBJECT_KEY";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<StockQuote>>() {}.getType();
    }
}
