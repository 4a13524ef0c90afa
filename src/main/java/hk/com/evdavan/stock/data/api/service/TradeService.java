/*
 * Declares the trading back end as a Retrofit interface. Each method maps to one HTTP request on a
 * path relative to the client's base URL, and returns a Call that sends nothing until it is
 * executed or enqueued. Reads of accounts, assets, positions, orders, transfers, quotes and banks
 * are GETs whose bodies are converted into the named model types. Actions such as account binding,
 * transfers, buying, selling and cancelling go out as PUT or POST and mostly come back as an
 * ActionResult. The methods share no state, so any order between calls is up to the callers.
 */
package hk.com.evdavan.stock.data.api.service;

import com.squareup.okhttp.ResponseBody;

import hk.com.evdavan.stock.data.model.AccountCollection;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.Asset;
import hk.com.evdavan.stock.data.model.AssetPosition;
import hk.com.evdavan.stock.data.model.BankCollection;
import hk.com.evdavan.stock.data.model.BindChannel;
import hk.com.evdavan.stock.data.model.BuyableCount;
import hk.com.evdavan.stock.data.model.MessageSession;
import hk.com.evdavan.stock.data.model.OrderCollection;
import hk.com.evdavan.stock.data.model.StockPosition;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.TransferCollection;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TradeService {

    @GET("stock/account/list")
    Call<AccountCollection> shareHolderAccountList();

    /**
     * Form-encoded PUT that sends the two accounts in the body as shStockAccount and
     * szStockAccount; Retrofit leaves out a field whose value is null.
     */
    @FormUrlEncoded
    @PUT("stock/account")
    Call<ActionResult> setShareHolderAccount(@Field("shStockAccount") String shAccount,
                                             @Field("szStockAccount") String szAccount);

    @GET("trade/asset")
    Call<Asset> getAsset();

    @GET("trade/position")
    Call<AssetPosition> getPosition();

    /**
     * The symbol is URL-encoded into the path, and a null symbol makes Retrofit throw before any
     * request is built.
     */
    @GET("trade/position/{symbol}")
    Call<StockPosition> getStockPosition(@Path("symbol") String symbol);

    @GET("trade/order/list/today")
    Call<OrderCollection> getOrderToday();

    @GET("trade/order/list/cancel")
    Call<OrderCollection> getOrderCancelable();

    /**
     * start and end are sent exactly as given, and page is sent as decimal text, so page 2 becomes
     * page=2.
     */
    @GET("trade/order/list/history")
    Call<OrderCollection> getOrderHistory(
            @Query("start") String start,
            @Query("end") String end,
            @Query("page") int page);

    /**
     * Uses the same paging as order history, with bankNo added to the query; Retrofit omits bankNo
     * when it is null.
     */
    @GET("bank/history")
    Call<TransferCollection> getTransferHistory(
            @Query("start") String start,
            @Query("end") String end,
            @Query("page") int page,
            @Query("bankNo") String bankNo);

    @GET("exchange/{symbol}")
    Call<StockQuote> getStockExchange(@Path("symbol") String symbol);

    /**
     * The session id and verification code go in the URL query, while forward_url and data go in
     * the form-encoded body.
     */
    @FormUrlEncoded
    @POST("register/sms/validation")
    Call<ValidateResultCollection> checkMobileValidateCode(
            @Query("messageSessionID") String messageSessionID,
            @Query("messageVerificationCode") String messageVerificationCode,
            @Field("forward_url")String forwardUrl,
            @Field("data") String data);

    @GET("register/sms/request")
    Call<MessageSession> getMobileValidateCode(@Query("mobile") String mobile);

    @GET("banks")
    Call<BankCollection> getBankList();

    /**
     * All four values are sent as form text, and the double amount uses Java's default formatting,
     * so an amount of 100 is sent as 100.0.
     */
    @FormUrlEncoded
    @POST("bank/transfer")
    Call<ActionResult> actionTransfer(@Field("direction") int direction,
                                      @Field("password") String password,
                                      @Field("bankNo") String bankNo,
                                      @Field("amount") double amount);

    @GET("trade/en_buy/{symbol}")
    Call<BuyableCount> getBuyableCount(@Path("symbol") String symbol,
                                       @Query("price") double price,
                                       @Query("type") String type);

    /**
     * Buy and sell have the same shape: the symbol goes in the path, and price, number and type go
     * in the form body, with the long number written as plain digits such as 1500.
     */
    @FormUrlEncoded
    @POST("trade/buy/{symbol}")
    Call<ActionResult> actionBuy(@Path("symbol") String symbol,
                                 @Field("price") double price,
                                 @Field("number") long number,
                                 @Field("type") String type);

    @FormUrlEncoded
    @POST("trade/sell/{symbol}")
    Call<ActionResult> actionSell(@Path("symbol") String symbol,
                                  @Field("price") double price,
                                  @Field("number") long number,
                                  @Field("type") String type);

    /**
     * This call is not form-encoded, so entrustNo is the raw request body and the client's
     * converter decides its encoding; the order id goes in the path.
     */
    @PUT("trade/order/{id}")
    Call<ActionResult> actionCancel(@Path("id") String orderID,
                                    @Body String entrustNo);

    @GET("api/search/customer/tiger/{mobile}")
    Call<BindChannel> getChannelNo(@Path("mobile") String mobile);


    @GET("zdca")
    Call<ActionResult> downloadCertification(@Query("ID") String idNo);

    /**
     * Typed as ResponseBody, so the page comes back unconverted, and the caller must read the body
     * and close it.
     */
    @GET("bulletin/announcement.html")
    Call<ResponseBody> getBulletinAnnouncement();
}
