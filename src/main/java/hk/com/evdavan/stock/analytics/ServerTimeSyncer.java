/*
 * Polls the server time from a Timer that the constructor starts, and records whether that time
 * falls within trading time. isServerTimeSynced reports the recorded value.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;

import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.ServerTimeService;
import hk.com.evdavan.stock.data.model.ServerTime;
import hk.com.evdavan.stock.portfolio.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ServerTimeSyncer {
    // 是否为交易时间
    private boolean serverTimeSynced;

    public boolean isServerTimeSynced() {
        return serverTimeSynced;
    }

    public ServerTimeSyncer() {
        // The first run starts at once with delay 0 and then repeats every 60 * 3 * 1000 = 180000
        // ms.
        Timer timer = new Timer();
        //noinspection Convert2Lambda
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ServerTimeService service = StockApplication.getInstance().getServiceRegistry().getServerTimeService();
                Context context = StockApplication.getInstance().getApplicationContext();
                // The request is enqueued, so the flag changes later in the callback. It is
                // written only in onSuccess, so a failed request keeps the previous value.
                service.getServerTime().enqueue(new ResponseCallback<ServerTime>(context) {
                    @Override
                    public void onSuccess(ServerTime data, int code) {

                        serverTimeSynced = TimeUtils.isTradingTime(data.getServerTime());
                    }
                });
            }
        }, 0, 60 * 3 * 1000);
    }
}
