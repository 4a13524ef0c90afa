/*
 * A single Retrofit GET that sends the given current name, code and channel id as query parameters
 * and returns a VersionInfo.
 */
package hk.com.evdavan.stock.data.api.service;

import hk.com.evdavan.stock.data.model.VersionInfo;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface VersionService {

    @GET("version")
    Call<VersionInfo> getVersionInfo(@Query("currentName") String name,
                                     @Query("currentCode") String code,
                                     @Query("channelId") String channelId);
}
