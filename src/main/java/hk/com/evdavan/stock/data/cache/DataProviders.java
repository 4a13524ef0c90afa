/*
 * Builds and holds the local stores: caches backed by preferences, the settings and an in-memory
 * BuildAccountData. After creating them, the constructor seeds the selected-stock list once. That
 * step needs settings and mySelectStock to exist already, so it must stay last.
 */
package hk.com.evdavan.stock.data.cache;

import android.content.Context;

import com.annimon.stream.Stream;

import hk.com.evdavan.stock.data.defaults.DefaultStockList;
import hk.com.evdavan.stock.data.model.StockQuote;

import java.util.List;

import lombok.Getter;

public class DataProviders {

    private AuthorizationCache authorization;
    @Getter private BuildAccountData accountData;
    @Getter private AnnouncementHistoryCache announcementHistory;
    @Getter private MySelectStockSearchHistoryCache searchHistory;
    @Getter private MySelectStockCache mySelectStock;
    @Getter private SettingsStore settings;
    @Getter private HotSearchStockCache hotSearch;

    public AuthorizationCache getAuthorization() {
        return authorization;
    }

    public DataProviders(Context context) {
        authorization = new AuthorizationCache(context);
        searchHistory = new MySelectStockSearchHistoryCache(context);
        mySelectStock = new MySelectStockCache(context);
        settings = new SettingsStore(context);
        hotSearch = new HotSearchStockCache(context);
        accountData = new BuildAccountData();
        announcementHistory = new AnnouncementHistoryCache(context);
        migrateStockSelections(context);
    }

    /**
     * Changes only the in-memory account data and writes nothing to storage.
     */
    public void setAccountInfo(String session, String merId, String type) {
        accountData.setSession(session);
        accountData.setMerId(merId);
        accountData.setType(type);
    }

    /**
     * Each default stock is pushed to the front, so defaults [A, B, C] end up as [C, B, A]. The
     * flag is then cleared and saved, so later launches skip this step.
     */
    private void migrateStockSelections(Context context) {
        if (settings.isFirstLaunch()) {
            List<StockQuote> list = DefaultStockList.getDefaultStocks(context);
            // Uses toggleSelected, so a duplicate in the default list would toggle that stock back
            // out.
            Stream.of(list).forEach(StockAddConsumer.create(mySelectStock));
            settings.setFirstLaunch(false);
            settings.save();
        }
    }
}
