/*
 * Builds Apache HttpClient instances configured from the "http" section of ConfigStore and keeps
 * one shared client plus its cookie store in static fields. getHttpClient creates the shared
 * client lazily on its first call. getHttpClientForce always builds a new client and can
 * optionally install it as the shared one. getSession exposes the cookie store of whichever client
 * was last installed. Every client built here uses the same static retry handler.
 */
package com.jalvirex.adf.invocation.http;

import com.jalvirex.adf.tools.ConfigStore;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

public final class HttpFactory {

    public static final int GET = 0;

    public static final int POST = 1;

    private static HttpClient httpClient = null;

    /**
     * Stays null until getHttpClient or getHttpClientForce with isSetDefault true has run.
     */
    private static CookieStore cookieStore = null;

    private static HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {

        // Read once, when this handler is created during class initialisation.
        final int tryCount = ConfigStore.getIntConfigValue("http", "REQUEST_RETRY_COUNT");

        // executionCount starts at 1, so with tryCount 3 the first two failures may retry and the
        // third stops, giving at most three attempts; the count check runs first so even dropped
        // connections stop at the limit.
        @Override
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {

            // 最大重试次数
            if (executionCount >= tryCount) {
                return false;
            }

            // 如果服务器丢掉了连接，那么就重试
            if (exception instanceof NoHttpResponseException) {
                return true;
            }

            // 对SockectException处理
            if (exception instanceof SocketException) {
                return true;
            }

            // 对SockectTimeoutException异常处理
            if (exception instanceof SocketTimeoutException) {
                return true;
            }

            // A request with a body (an HttpEntityEnclosingRequest such as POST) is not retried; a
            // null attribute fails instanceof and counts as idempotent, so it is retried.
            org.apache.http.HttpRequest request = (org.apache.http.HttpRequest) context.getAttribute("http.request");
            boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);

            // 如果请求被认为是幂等的，那么就重试
            return idempotent;
        }
    };

    private HttpFactory() {
    }

    public static HttpClient getHttpClient(String charset) {

        // The charset only matters on the first call; later calls return the existing client
        // whatever charset they pass.
        if (httpClient == null) {
            httpClient = initHttpClient(charset);
            // The cast holds because initHttpClient builds a DefaultHttpClient.
            cookieStore = ((DefaultHttpClient) httpClient).getCookieStore();
        }

        return httpClient;
    }

    /**
     * 强制重新实例化HttpClient顺便设置当前使用的httpClient
     * @param isSetDefault 是否设置当前client为jvm使用的client
     */
    public static HttpClient getHttpClientForce(String charset, boolean isSetDefault) {

        HttpClient client = initHttpClient(charset);

        // When false, the returned client stands alone and the shared client and getSession's
        // cookie store stay unchanged.
        if (isSetDefault) {
            httpClient = client;
            cookieStore = ((DefaultHttpClient) httpClient).getCookieStore();
        }

        return client;
    }

    private static DefaultHttpClient initHttpClient(String charset) {

        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, charset);
        // Requests carrying a body first send an Expect: 100-continue header and wait for the
        // server before sending the body.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
        // Connection setup uses CONNECTION_TIMEOUT, and waiting for response data uses
        // REQUEST_TIMEOUT.
        HttpConnectionParams.setConnectionTimeout(params, ConfigStore.getIntConfigValue("http", "CONNECTION_TIMEOUT"));
        HttpConnectionParams.setSoTimeout(params, ConfigStore.getIntConfigValue("http", "REQUEST_TIMEOUT"));

        // ConnManagerParams

        ConnManagerParams.setTimeout(params, ConfigStore.getIntConfigValue("http", "WAIT_TIMEOUT"));
        // WAIT_TIMEOUT bounds the wait for a free pooled connection, and MAX_CONNECTION caps the
        // pool across all hosts.
        ConnManagerParams.setMaxTotalConnections(params, ConfigStore.getIntConfigValue("http", "MAX_CONNECTION"));
        // MAX_LINK_ROUTE is the default cap applied to each route, that is, each target host and
        // port.
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(ConfigStore.getIntConfigValue("http", "MAX_LINK_ROUTE"));
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

        // 设置支持http和https两种协议
        SchemeRegistry schemeReg = new SchemeRegistry();
        schemeReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        // 开启测试模式时由EasySSLSocketFactory建立https连接，证书与主机名同样校验
        if (ConfigStore.getBooleanConfigValue("system", "isDebug")) {
            schemeReg.register(new Scheme("https", new EasySSLSocketFactory(), 443));
        } else {
            schemeReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        }

        // The thread-safe manager pools connections, so one client can serve several threads at
        // once.
        ThreadSafeClientConnManager clientConn = new ThreadSafeClientConnManager(params, schemeReg);
        DefaultHttpClient httpClient = new DefaultHttpClient(clientConn, params);

        // Every client gets this same handler instance, and with it the tryCount read at class
        // load.
        httpClient.setHttpRequestRetryHandler(retryHandler);

        return httpClient;
    }

    public static CookieStore getSession() {
        // Returns null until a shared client exists.
        return cookieStore;
    }

}
