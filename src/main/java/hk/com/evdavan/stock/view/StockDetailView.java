/*
 * View contract for a stock detail screen. Data arrives as metadata, detail news, a news list,
 * publicity, or a news list and publicity together, and showDetailEmpty covers the case where
 * there is nothing to show.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.StockDetailNews;
import hk.com.evdavan.stock.data.model.StockDetailPublicity;

public interface StockDetailView extends BaseView {

    void showNewsList(NewsCollection news);

    void showNewsWithPublicity(NewsCollection news, StockDetailPublicity publicity);

    void showDetailMeta(StockDetailMeta meta);

    void showDetailNews(StockDetailNews detailNews);

    void showPublicity(StockDetailPublicity publicity);

    void showDetailEmpty();

}
