/*
 * Forwards the API client's unauthorized notice to the application, whose logout overwrites the
 * stored token and posts navigation; create is the only way to build one.
 */
package hk.com.evdavan.stock;

import hk.com.evdavan.stock.data.api.ApiClient;

final class StartupCallback implements ApiClient.UnauthorizedListener {
    private final StockApplication application;

    private StartupCallback(StockApplication application) {
        this.application = application;
    }

    public static ApiClient.UnauthorizedListener create(StockApplication application) {
        return new StartupCallback(application);
    }

    @Override
    public void onUnauthorized() {
        application.logout();
    }
}
