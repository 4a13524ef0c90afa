/*
 * Declares the chart-data requests as a Retrofit interface: an intraday trend by symbol and
 * period, candlesticks, bargain data and price limits. Each method returns an unsent Call, and
 * symbols takes one string, so several symbols travel in a single query value.
 */
package hk.com.evdavan.stock.data.api.service;

import hk.com.evdavan.stock.data.model.Bargain;
import hk.com.evdavan.stock.data.model.CandleStick;
import hk.com.evdavan.stock.data.model.PriceLimits;
import hk.com.evdavan.stock.data.model.TimeTrend;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TrendService {

    @GET("chart/realtime/{symbol}")
    Call<TimeTrend> getTrend(@Path("symbol") String symbol,
                             @Query("period") String period);

    /**
     * Two path segments are filled, brType before candle and the symbol after it, while period,
     * end and count go in the query string.
     */
    @GET("chart/{brType}/candle/{symbol}")
    Call<CandleStick> getCandleStick(@Path("symbol") String symbol,
                                     @Path(value = "brType") String brType,
                                     @Query(value = "period") String period,
                                     @Query(value = "end") String end,
                                     @Query(value = "count") int count);

    @GET("chart/bargain/{symbol}")
    Call<Bargain> getBargain(@Path("symbol") String symbol);

    @GET("limits")
    Call<PriceLimits> getLimits(@Query("symbols") String symbols);
}
