/*
 * Looks up a channel record by mobile number placed in the path, over the news client without
 * cookies.
 */
package hk.com.evdavan.stock.data.api.service;

import hk.com.evdavan.stock.data.model.BindChannel;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * 查询并绑定渠道号码
 */
public interface ChannelServer {
    @GET("api/search/customer/tiger/{mobile}")
    Call<BindChannel> getChannelNo(@Path("mobile") String mobile);
}
