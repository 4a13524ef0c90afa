/*
 * Builds the app's REST services with Retrofit over five OkHttp clients, each with its own network
 * interceptors, and exposes them through getters. Market requests get app version and OS query
 * parameters. Login responses have their user cookie captured into the shared AuthorizationCache,
 * and trade requests send that token back as a Cookie header and report 401 replies to an
 * UnauthorizedListener. Account-creation requests get a session path segment and merchant, time
 * and type parameters from BuildAccountData. The interceptors read context, sessionStore and
 * tradeAccount when a request runs, not at construction, so the matching setter must be called
 * before the first request on each client or its assertion fails.
 */
package hk.com.evdavan.stock.data.api;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import hk.com.evdavan.stock.util.AppInfoUtils;
import hk.com.evdavan.stock.data.api.service.AuthorizationService;
import hk.com.evdavan.stock.data.api.service.ChannelServer;
import hk.com.evdavan.stock.data.api.service.CreateAccountService;
import hk.com.evdavan.stock.data.api.service.LoginService;
import hk.com.evdavan.stock.data.api.service.NewsService;
import hk.com.evdavan.stock.data.api.service.ServerTimeService;
import hk.com.evdavan.stock.data.api.service.StockService;
import hk.com.evdavan.stock.data.api.service.TradeService;
import hk.com.evdavan.stock.data.api.service.TrendService;
import hk.com.evdavan.stock.data.api.service.VersionService;
import hk.com.evdavan.stock.data.cache.AuthorizationCache;
import hk.com.evdavan.stock.data.cache.BuildAccountData;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.Assert;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * API client
 */
public class ApiClient {
    /**
     * Set once in the constructor. The four market services share one client, and the
     * authorization and trade services share another, so each group shares interceptors, timeouts
     * and connection pool.
     */
    private NewsService newsService;
    private StockService stockService;
    private TrendService trendService;
    private VersionService versionService;
    private ServerTimeService serverTimeService;
    private LoginService loginService;
    private AuthorizationService authorizationService;
    private TradeService tradeService;
    private CreateAccountService createAccountService;
    private ChannelServer channelServer;

    public NewsService getNewsService() {
        return newsService;
    }

    public StockService getStockService() {
        return stockService;
    }

    public TrendService getTrendService() {
        return trendService;
    }

    public VersionService getVersionService() {
        return versionService;
    }

    public ServerTimeService getServerTimeService() {
        return serverTimeService;
    }

    public LoginService getLoginService() {
        return loginService;
    }

    public AuthorizationService getAuthorizationService() {
        return authorizationService;
    }

    public TradeService getTradeService() {
        return tradeService;
    }

    public CreateAccountService getCreateAccountService() {
        return createAccountService;
    }

    public ChannelServer getChannelServer() {
        return channelServer;
    }

    /**
     * The interceptors read these fields on every request, so replacing one later affects all
     * following requests on the clients that use it.
     */
    private Context context;
    private AuthorizationCache sessionStore;
    private BuildAccountData tradeAccount;
    private UnauthorizedListener unauthorizedListener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSessionStore(AuthorizationCache sessionStore) {
        this.sessionStore = sessionStore;
    }

    public void setTradeAccount(BuildAccountData tradeAccount) {
        this.tradeAccount = tradeAccount;
    }

    /**
     * Runs on whichever thread executes the call, not necessarily the main thread, once per 401
     * from the trade client. With null, a 401 only reaches the caller's callback.
     */
    public void setUnauthorizedListener(UnauthorizedListener unauthorizedListener) {
        this.unauthorizedListener = unauthorizedListener;
    }

    /**
     * With isDebug, Stetho is added last on every client, so it sees each request after the app's
     * own interceptors have rewritten it.
     */
    public ApiClient(boolean isDebug) {
        OkHttpClient newsHttpClient = new OkHttpClient();
        OkHttpClient marketHttpClient = new OkHttpClient();
        marketHttpClient.networkInterceptors().add(new QueryParamInterceptor());
        OkHttpClient loginHttpClient = new OkHttpClient();
        // Login is the only client given 5-second connect and read timeouts; the others keep
        // OkHttp's defaults.
        loginHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
        loginHttpClient.setReadTimeout(5, TimeUnit.SECONDS);
        loginHttpClient.networkInterceptors().add(new SetCookieInterceptor());
        OkHttpClient tradeHttpClient = new OkHttpClient();
        tradeHttpClient.networkInterceptors().add(new CookieInterceptor());
        OkHttpClient createAccountClient = new OkHttpClient();
        createAccountClient.networkInterceptors().add(new SignatureInterceptor());

        if (isDebug) {
            newsHttpClient.networkInterceptors().add(new StethoInterceptor());
            marketHttpClient.networkInterceptors().add(new StethoInterceptor());
            loginHttpClient.networkInterceptors().add(new StethoInterceptor());
            tradeHttpClient.networkInterceptors().add(new StethoInterceptor());
            createAccountClient.networkInterceptors().add(new StethoInterceptor());
        }

        newsService = createService(newsHttpClient, "https://news.example/v1/", NewsService.class);
        stockService = createService(marketHttpClient, "https://quotes.example/v1/", StockService.class);
        trendService = createService(marketHttpClient, "https://quotes.example/v1/", TrendService.class);
        versionService = createService(marketHttpClient, "https://quotes.example/v1/", VersionService.class);
        serverTimeService = createService(marketHttpClient, "https://quotes.example/v1/", ServerTimeService.class);
        loginService = createService(loginHttpClient, "https://trade.example/v1/", LoginService.class);
        authorizationService = createService(tradeHttpClient, "https://trade.example/v1/", AuthorizationService.class);
        tradeService = createService(tradeHttpClient, "https://trade.example/v1/", TradeService.class);
        createAccountService = createService(createAccountClient, "https://account.example/thirdFap/", CreateAccountService.class);
        // Channel lookups reuse the news client, so they get no cookie, query or signature
        // rewriting, only Stetho in debug builds.
        channelServer = createService(newsHttpClient, "https://trade.example/", ChannelServer.class);
    }

    /**
     * Creates a separate Retrofit instance per service with a Gson converter. The base URL ends in
     * a slash so that relative paths such as quote/{symbol} resolve under v1/ rather than
     * replacing it.
     */
    private <T> T createService(OkHttpClient httpClient, String baseUrl, Class<T> clazz) {
        // Setting stock.api.base (e.g. http://127.0.0.1:8080/) sends https://HOST/PATH to
        // <stock.api.base>HOST/PATH instead, such as a local stand-in server.
        String apiBase = System.getProperty("stock.api.base");
        if (!TextUtils.isEmpty(apiBase)) {
            // Only the scheme is dropped, and the host and path are joined directly onto apiBase,
            // so apiBase needs its own trailing slash.
            baseUrl = apiBase + baseUrl.substring("https://".length());
        }
        Retrofit restAdapter = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return restAdapter.create(clazz);
    }

    /**
     * Appends two parameters after any the service method already set. For example,
     * search?word=A&filter=B becomes search?word=A&filter=B&appVer=<version>&os=android.
     */
    private class QueryParamInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Assert.assertNotNull(context);
            Request request = chain.request();
            HttpUrl url = request.httpUrl().newBuilder()
                    .addQueryParameter("appVer", AppInfoUtils.getFullVersion(context))
                    .addQueryParameter("os", "android")
                    .build();
            request = request.newBuilder().url(url).build();
            return chain.proceed(request);
        }
    }

    /**
     * Turns servlet?funcNo=F&sign=S into
     * servlet/<session>?funcNo=F&sign=S&merid=<merId>&currentTime=<millis>&stype=<type>. The time
     * is read when the request is sent, not when the call was built.
     */
    private class SignatureInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Assert.assertNotNull(tradeAccount);
            Request request = chain.request();
            HttpUrl url = request.httpUrl().newBuilder()
                    .addPathSegment(tradeAccount.getSession())
                    .addQueryParameter("merid", tradeAccount.getMerId())
                    .addQueryParameter("currentTime", String.valueOf(System.currentTimeMillis()))
                    .addQueryParameter("stype", tradeAccount.getType())
                    .build();
            request = request.newBuilder().url(url).build();
            return chain.proceed(request);
        }
    }

    /**
     * A non-empty stored token replaces any Cookie header the service method set, such as logout's
     * parameter. With no token, the request goes out unchanged. A 401 notifies the listener and
     * the response is still returned, so the caller's callback also handles that 401.
     */
    private class CookieInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Assert.assertNotNull(sessionStore);
            String token = sessionStore.getToken();
            Request request = chain.request();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("Cookie", token).build();
            }
            Response response = chain.proceed(request);
            if (response.code() == 401 && unauthorizedListener != null) {
                unauthorizedListener.onUnauthorized();
            }
            return response;
        }
    }

    /**
     * Checks every Set-Cookie header of the login response and stores the match from each one, so
     * with several matching headers the last one wins. For user="abc"; Path=/ the stored token is
     * user="abc", which CookieInterceptor later sends verbatim. The response itself passes through
     * unchanged.
     */
    private class SetCookieInterceptor implements Interceptor {
        private final Pattern cookiePattern = Pattern.compile("(user=\".*\")");

        @Override
        public Response intercept(Chain chain) throws IOException {
            Assert.assertNotNull(sessionStore);
            Response response = chain.proceed(chain.request());
            for (int index = 0; index < response.headers().size(); index++) {
                if ("Set-Cookie".equals(response.headers().name(index))) {
                    String cookieHeader = response.headers().value(index);
                    Matcher matcher = cookiePattern.matcher(cookieHeader);
                    if (matcher.find()) {
                        String token = matcher.group(1);
                        sessionStore.setToken(token);
                    }
                }
            }
            return response;
        }
    }

    public interface UnauthorizedListener {
        void onUnauthorized();
    }
}
