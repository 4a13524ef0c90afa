/*
 * Declares market-data GET calls: search and hot search, market overview, boards and rankings by
 * id, single and multiple quotes, and per-symbol meta and publicity data. It runs on the market
 * client, so every call also carries the appVer and os query parameters.
 */
package hk.com.evdavan.stock.data.api.service;

import hk.com.evdavan.stock.data.model.Board;
import hk.com.evdavan.stock.data.model.Market;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.StockDetailPublicity;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * 正股相关
 */
public interface StockService {
    @GET("search")
    Call<StockQuoteCollection> getSearchStock(@Query("word") String prefix, @Query("filter") String filter);

    @GET("hot_search")
    Call<StockQuoteCollection> getHotSearch();

    @GET("market")
    Call<Market> getMarket();

    @GET("board/{id}")
    Call<Board> getBoard(@Path("id") String id);

    @GET("ranking/{id}")
    Call<StockQuoteCollection> getRanking(@Path("id") String id);

    @GET("quote/{symbol}")
    Call<StockQuote> getQuote(@Path("symbol") String symbol);

    /**
     * symbols is one query value, so the caller joins several symbols into a single string.
     */
    @GET("quotes")
    Call<StockQuoteCollection> getQuoteCollection(@Query("symbols") String symbols);

    @GET("symbol/meta/{symbol}")
    Call<StockDetailMeta> getStockDetailMeta(@Path("symbol") String symbol);

    @GET("symbol/publicity/{symbol}")
    Call<StockDetailPublicity> getStockDetailPublicity(@Path("symbol") String symbol);
}
