/*
 * Supplies a fallback list of two quotes, named from string resources and both in HOLD status.
 * Each call builds a new fixed-size list, so callers cannot add or remove entries.
 */
package hk.com.evdavan.stock.data.defaults;

import android.content.Context;

import hk.com.evdavan.stock.data.ResourceIds;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockStatus;

import java.util.Arrays;
import java.util.List;

public class DefaultStockList {
    public static List<StockQuote> getDefaultStocks(Context context) {
        return Arrays.asList(new StockQuote("000001.SH", context.getString(ResourceIds.StringIds.stock_name_000001_sh), StockStatus.HOLD),
                new StockQuote("399001", context.getString(ResourceIds.StringIds.stock_name_399001), StockStatus.HOLD));
    }

}
