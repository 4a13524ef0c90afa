/*
 * Fetches server time over the market client, which appends appVer and os.
 */
package hk.com.evdavan.stock.data.api.service;

import hk.com.evdavan.stock.data.model.ServerTime;

import retrofit.Call;
import retrofit.http.GET;

public interface ServerTimeService {
    @GET("time")
    Call<ServerTime> getServerTime();
}
