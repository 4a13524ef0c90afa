/*
 * Builds the app-wide objects when the process starts and exposes them through getters and a
 * static instance. attachBaseContext records the instance and installs MultiDex before onCreate
 * runs. onCreate then installs crash reporting, analytics and the ActiveAndroid database, creates
 * the cache bundle, wires the API client to it, and creates the remaining helpers. The cache
 * getters all delegate to that bundle, so they depend on onCreate having run. When the API client
 * reports an unauthorized response, StartupCallback calls logout.
 */
package hk.com.evdavan.stock;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.bugsnag.android.Bugsnag;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.tools.ConfigStore;

import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.CrashHandler;
import hk.com.evdavan.stock.analytics.LifecycleTracker;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.ServerTimeSyncer;
import hk.com.evdavan.stock.data.api.ApiClient;
import hk.com.evdavan.stock.data.cache.AnnouncementHistoryCache;
import hk.com.evdavan.stock.data.cache.AuthorizationCache;
import hk.com.evdavan.stock.data.cache.BuildAccountData;
import hk.com.evdavan.stock.data.cache.DataProviders;
import hk.com.evdavan.stock.data.cache.HotSearchStockCache;
import hk.com.evdavan.stock.data.cache.MySelectStockCache;
import hk.com.evdavan.stock.data.cache.MySelectStockSearchHistoryCache;
import hk.com.evdavan.stock.data.cache.SettingsStore;
import hk.com.evdavan.stock.data.database.DatabaseHolder;
import hk.com.evdavan.stock.widget.ToastHelper;
import hk.com.evdavan.stock.widget.font.FontApplier;

public class StockApplication extends CoreApplication {
    /**
     * Set in attachBaseContext, which runs before onCreate, so getInstance returns this object
     * during the rest of startup, though the fields it exposes stay null until onCreate assigns
     * them.
     */
    private static StockApplication instance;

    private DataProviders serviceProvider;
    private ApiClient serviceRegistry;
    private DatabaseHolder dataStore;
    private ServerTimeSyncer accountManager;
    private FontApplier fontManager;
    private ToastHelper widgetHelper;
    private EventBus sdkManager;

    private LifecycleTracker appMonitor;

    public ApiClient getServiceRegistry() {
        return serviceRegistry;
    }

    public DatabaseHolder getDataStore() {
        return dataStore;
    }

    public ServerTimeSyncer getAccountManager() {
        return accountManager;
    }

    public FontApplier getFontManager() {
        return fontManager;
    }

    public ToastHelper getWidgetHelper() {
        return widgetHelper;
    }

    public EventBus getSdkManager() {
        return sdkManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed ahead of the other setup so an exception thrown later in onCreate goes to this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        Bugsnag.init(this);
        AnalyticsHelper.initAnalytics(this);
        ActiveAndroid.initialize(this);

        // Order matters: initServiceRegistry reads the authorization and account caches from the
        // provider built here.
        initServiceProvider();
        initServiceRegistry();

        dataStore = new DatabaseHolder();

        accountManager = new ServerTimeSyncer();

        fontManager = new FontApplier(this);
        widgetHelper = new ToastHelper();
        sdkManager = EventBus.getDefault();
        appMonitor = new LifecycleTracker(this);
    }

    public static StockApplication getInstance() {
        return instance;
    }

    public MySelectStockCache getQuoteService() {
        return serviceProvider.getMySelectStock();
    }

    public MySelectStockSearchHistoryCache getTradeService() {
        return serviceProvider.getSearchHistory();
    }

    public AuthorizationCache getMarketService() {
        return serviceProvider.getAuthorization();
    }

    public HotSearchStockCache getSessionManager() {
        return serviceProvider.getHotSearch();
    }

    public SettingsStore getUserService() {
        return serviceProvider.getSettings();
    }

    public BuildAccountData getPortfolioService() {
        return serviceProvider.getAccountData();
    }

    public AnnouncementHistoryCache getCacheService() {
        return serviceProvider.getAnnouncementHistory();
    }

    private void initServiceProvider() {
        serviceProvider = new DataProviders(this);
        // Passes the response format, the merchant id read from the config store and the channel
        // type into the cache bundle.
        serviceProvider.setAccountInfo(
                ApiHelper.getResponseFormat(),
                ConfigStore.getConfigValue("merchant", "merid"),
                ApiHelper.getChannelType());
    }

    private void initServiceRegistry() {
        serviceRegistry = new ApiClient(false);
        // The client is handed the same authorization and account cache objects that
        // getMarketService and getPortfolioService return.
        serviceRegistry.setSessionStore(serviceProvider.getAuthorization());
        serviceRegistry.setTradeAccount(serviceProvider.getAccountData());
        serviceRegistry.setContext(this);
        serviceRegistry.setUnauthorizedListener(StartupCallback.create(this));

        // Runs last, after the session store, context and listener are set, so the hot search
        // refresh uses a fully configured client.
        getSessionManager().refresh(this, serviceRegistry);
    }

    /**
     * Called by StartupCallback; overwrites the token in the authorization cache, then posts the
     * trade navigation through Navigator.
     */
    final void logout() {
        getMarketService().setToken("");
        Navigator.postToTrade();
    }
}
