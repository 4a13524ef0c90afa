package hk.com.evdavan.stock.data.cache;

import android.content.Context;
import android.text.TextUtils;

import c.a.c.bd;
import c.a.c.g_2;

import com.google.gson.reflect.TypeToken;

import hk.com.evdavan.stock.data.model.StockQuote;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's selected stocks, stored newest first.
 */
public class MySelectStockCache extends AbstractCache<StockQuote> {

    public MySelectStockCache(Context context) {
        super(context);
    }

    /**
     * Toggles membership and returns true only if the stock is selected after the call.
     */
    public boolean addOrRemove(StockQuote item) {
        if (containsItem(item)) {
            removeItem(item);
        } else {
            pushItem(item);
        }
        return containsItem(item);
    }

    /**
     * Joins the selected symbols with commas; an empty selection gives an empty string.
     */
    public String load() {
        return TextUtils.join(",",
                (List) bd.a(getItems())
                        .a(SymbolExtractor.getInstance())
                        .a(g_2.a()));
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
