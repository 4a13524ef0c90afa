/*
 * Declares read-only GET calls for general news lists and items, a second news source with its own
 * list and item paths, and per-symbol news, notices, related quotes and research reports. Lists
 * are paged with a page query parameter, and item calls put the id or symbol in the path.
 * ApiClient builds this service on the news client, which adds no parameters or cookies.
 */
package hk.com.evdavan.stock.data.api.service;

import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.data.model.ResearchReportCollection;
import hk.com.evdavan.stock.data.model.StockDetailNews;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * News service
 */
public interface NewsService {
    /**
     * Uses the same path as getNewsCollection and differs only by the symbols parameter, one
     * string that the caller builds from several symbols.
     */
    @GET("news")
    Call<NewsCollection> getNewsCollectionBySymbols(@Query("symbols") String symbols, @Query("page") int page);

    @GET("news/{id}")
    Call<News> getNews(@Path("id") String newsId);

    @GET("news")
    Call<NewsCollection> getNewsCollection(@Query("page") int page);

    @GET("citic_news/{id}")
    Call<News> getCiticNews(@Path("id") String newsId);

    /**
     * privileged is sent in the query as true or false.
     */
    @GET("citic_news")
    Call<NewsCollection> getCiticNewsCollection(@Query("page") int page, @Query("privileged") boolean privileged);

    @GET("symbol/news/{symbol}")
    Call<StockDetailNews> getStockDetailNews(@Path("symbol") String symbol);

    @GET("symbol/news/list/news")
    Call<NewsCollection> getStockNewsCollection(@Query("symbol") String symbol, @Query("page") int page);

    @GET("symbol/news/list/notice")
    Call<NewsCollection> getStockAnnouncementCollection(@Query("symbol") String symbol, @Query("page") int page);

    @GET("symbol/news/list/related")
    Call<StockQuoteCollection> getStockRelatedCollection(@Query("symbol") String symbol, @Query("page") int page);

    @GET("symbol/news/list/research")
    Call<ResearchReportCollection> getStockResearchCollection(@Query("symbol") String symbol, @Query("page") int page);
}
