/*
 * Wraps an Apache HttpClient for server calls: synchronous GET and POST that return the body
 * bytes, callback variants that route those bytes by status, a multipart upload, and an image
 * fetch. The constructor reads the charset from ConfigStore and then builds one pooled client,
 * which get, post and getBitmapFromUrl share; uploadTo gets its client from HttpFactory instead.
 * In get and post, network failures become small JSON bodies with errorNo -110, -111 or -119
 * instead of exceptions, while a non-200 reply yields null. The last status seen is kept in
 * responseCode, and the callback variants read it right after their synchronous call.
 */
package com.jalvirex.mobile.video.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpFactory;
import com.jalvirex.adf.invocation.http.ResponseCallBack;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @description: 封装的HTTP请求对象，支持GET/POST/上传/回调等操作
 */
public class HttpRequest {

    //HTTP编码设置
    private String charset = "UTF-8";

    //HTTP请求结果状态编码
    private int responseCode = -1;

    //HttpClient对象
    private HttpClient httpClient = null;

    public HttpRequest() {
        //设置HTTP请求的字符编码
        this.charset = ConfigStore.getConfigValue("system", "CHARSET");
        // This runs after charset is assigned because getHttpClient copies charset into the
        // protocol params; with the two lines swapped, the client would use the field's initial
        // "UTF-8" instead of the configured value.
        httpClient = this.getHttpClient();
    }

    /**
     * 获得HTTP请求对象
     *
     */
    public HttpClient getHttpClient() {
        // 创建 HttpParams 以用来设置 HTTP 参数
        HttpParams httpParams = new BasicHttpParams();
        // 设置 HTTP 协议参数
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        // This charset applies to request and response entities that declare none of their own.
        HttpProtocolParams.setContentCharset(httpParams, charset);
        // With Expect: 100-continue the client sends the headers first and waits for the server's
        // go-ahead before sending a POST body.
        HttpProtocolParams.setUseExpectContinue(httpParams, true);
        HttpProtocolParams.setUserAgent(httpParams,
                "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
        // 超时设置
        // 从连接池中取连接的超时时间
        ConnManagerParams.setTimeout(httpParams, 1000);
        // 连接超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        // 请求超时
        HttpConnectionParams.setSoTimeout(httpParams, 50000);

        // 设置我们的 HttpClient 支持 HTTP 和 HTTPS 两种模式
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // The timeouts above are in milliseconds: 1 s to lease a pooled connection, 10 s to
        // connect, and 50 s without socket data. Plain sockets are registered on port 80 and the
        // default SSL socket factory on 443.
        schemeRegistry.register(new Scheme("http",
                PlainSocketFactory.getSocketFactory(), 80));

        //SSL
        schemeRegistry.register(new Scheme("https",
                SSLSocketFactory.getSocketFactory(), 443));
        // 使用 ThreadSafeClientConnManager 管理 HttpClient 连接

        ClientConnectionManager conn = new ThreadSafeClientConnManager(
                httpParams, schemeRegistry);
        // The thread-safe manager lets one client serve several threads. Each call builds a new
        // pool, so calling this method directly gives a client separate from the httpClient field.
        return new DefaultHttpClient(conn, httpParams);
    }

    /**
     * HTTP POST
     *
     * @param url   接口地址
     * @param param 请求参数
     */
    public byte[] post(String url, Parameter param) {
        // The stub-server setting, as in ApiClient: https://HOST/PATH becomes BASE/HOST/PATH.
        String base = System.getProperty("stock.api.base");
        url = base == null ? url : url.replaceFirst("^https?://", base);
        // This stays null when the server answers with any status other than 200, or when an error
        // body cannot be encoded in charset.
        byte[] result = null;

        //POST请求
        HttpPost httpPost = new HttpPost(url);
        StringBuilder cookie = new StringBuilder();
        // The session id is read from a static field of ApplyVideoActivity at call time. A null id
        // is appended as the text "null", giving "JSESSIONID=null;".
        cookie.append("JSESSIONID").append("=").append(ApplyVideoActivity.jsessionid).append(";");
        Header addCookie = new BasicHeader("Cookie", cookie.toString());
        httpPost.addHeader(addCookie);
        //请求参数设置
        try {
            // With null or empty parameters, the POST carries no body.
            if (param != null && !param.isEmpty()) {
                //参数对象列表
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                //遍历所有参数并设置
                Iterator iter = param.keys();
                while (iter.hasNext()) {
                    // A key that is not a String throws ClassCastException, which the generic
                    // catch below turns into errorNo -119.
                    String key = (String) iter.next();
                    //将请求参数转换为编码了的表单参数，以支持中文
                    params.add(new BasicNameValuePair(key, param.getString(key)));
                }

                // Form fields are always encoded as UTF-8 here, whatever the configured charset;
                // for example a=1 and b=中 are sent as a=1&b=%E4%B8%AD.
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            }

            Logger.info(HttpRequest.class, "请求URL: " + " " + url + "参数: " + param);

            //执行并返回结果
            HttpResponse response = httpClient.execute(httpPost);

            //获取返回结果状态
            responseCode = response.getStatusLine().getStatusCode();
            // Only status 200 yields a body. For any other status, responseCode holds that status
            // and result stays null, so callers get null rather than the server's error page.
            if (responseCode == HttpStatus.SC_OK) {
                //获取返回结果实体
                HttpEntity entity = response.getEntity();

                //将实体内容转换成为byte格式
                result = EntityUtils.toByteArray(entity);

                //释放资源
                entity.consumeContent();
            } else {
                //释放资源
                httpPost.abort();
            }
        } catch (SocketException sex) {
            try {
                // A connection reset maps to errorNo -110. The body imitates a server reply, so
                // the request classes that parse errorNo/errorInfo treat it the same way.
                result = ("{\"errorInfo\":\"连接被重置,数据无法返回\",\"errorNo\":\"-110\"}").getBytes(charset);
            } catch (UnsupportedEncodingException e1) {

                Logger.info(HttpRequest.class, "", sex);
            }

            //释放资源
            httpPost.abort();

            // responseCode is not updated on these failure paths, so it keeps the status of the
            // previous call on this instance, or -1 on a fresh one.
            Logger.info(HttpRequest.class, "HttpRequest.post", sex);
        } catch (SocketTimeoutException sex) {
            try {
                // SocketTimeoutException does not extend SocketException, so read timeouts past
                // the 50 s socket limit reach this branch and get errorNo -111.
                result = ("{\"errorInfo\":\"请求数据超时,请检查网络或服务是否运行正常.\",\"errorNo\":\"-111\"}").getBytes(charset);
            } catch (UnsupportedEncodingException e1) {

                Logger.info(HttpRequest.class, "", sex);
            }

            //释放资源
            httpPost.abort();

            Logger.info(HttpRequest.class, "HttpFactory.post", sex);
        } catch (Exception ex) {
            try {
                // Every other exception ends up here as errorNo -119, for example an unknown host,
                // a connect or pool-lease timeout, or a parameter error.
                result = ("{\"errorInfo\":\"网络或系统错误!.\",\"errorNo\":\"-119\"}").getBytes(charset);
            } catch (UnsupportedEncodingException e1) {

                Logger.info(HttpRequest.class, "", ex);
            }

            //释放资源
            httpPost.abort();

            Logger.info(HttpRequest.class, HttpRequest.class + "HttpFactory.post", ex);
        }

        return result;
    }


    /**
     * HTTP GET
     *
     * @param url   接口地址
     * @param param 请求参数
     */
    public byte[] get(String url, Parameter param) {
        Logger.info(HttpRequest.class.getName() + "进入同步get()");
        byte[] result = null;
        //GET请求
        HttpGet httpGet = null;
        //请求参数设置
        try {
            // Query parameters use the configured charset, unlike post, which always encodes form
            // fields as UTF-8.
            if (param != null && !param.isEmpty()) {
                //参数对象列表
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                //遍历所有参数并设置
                Iterator iter = param.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    //将请求参数转换为编码了的表单参数，以支持中文
                    params.add(new BasicNameValuePair(key, param.getString(key)));
                }

                //参数转换成为String
                String nameValuePairs = URLEncodedUtils.format(params, charset);

                //GET请求
                httpGet = new HttpGet(url + "?" + nameValuePairs);

                Logger.info(HttpRequest.class.getName() + "[" + url + "?" + nameValuePairs + "]");
                Logger.info(HttpRequest.class.getName() + "[" + httpGet.getURI()
                        + "]");
            } else {
                //GET请求
                httpGet = new HttpGet(url);
            }

            //执行并返回结果
            HttpResponse response = httpClient.execute(httpGet);


            //获取返回结果状态
            responseCode = response.getStatusLine().getStatusCode();
            // Here too, a non-200 status leaves result null and keeps that status in responseCode.
            if (responseCode == HttpStatus.SC_OK) {
                //获取返回结果实体
                HttpEntity entity = response.getEntity();

                //将实体内容转换成为byte格式
                result = EntityUtils.toByteArray(entity);

                //释放资源
                entity.consumeContent();
            } else {
                //释放资源
                httpGet.abort();
            }
        } catch (SocketException sex) {
            try {
                result = ("{\"errorInfo\":\"连接被重置,数据无法返回\",\"errorNo\":\"-110\"}").getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                Logger.info(HttpRequest.class, "", sex);
            }

            //释放资源
            httpGet.abort();

            Logger.info(HttpRequest.class, "HttpRequest.GET", sex);
        } catch (SocketTimeoutException sex) {
            try {
                result = ("{\"errorInfo\":\"请求数据超时,请检查网络或服务是否运行正常.\",\"errorNo\":\"-111\"}").getBytes(charset);
            } catch (UnsupportedEncodingException e) {

                Logger.info(HttpRequest.class, "", sex);
            }

            //释放资源
            httpGet.abort();

            Logger.info(HttpRequest.class, "HttpFactory.GET", sex);
        } catch (Exception ex) {
            try {
                // Like post, this uses errorNo -119, with a shorter message.
                result = ("{\"errorInfo\":\"系统错误!.\",\"errorNo\":\"-119\"}").getBytes(charset);
            } catch (UnsupportedEncodingException e) {

                Logger.info(HttpRequest.class, "", ex);
            }

            //释放资源（请求对象可能尚未创建）
            if (httpGet != null) {
                // httpGet is still null if building the parameters or the URI failed, because an
                // invalid URI makes the HttpGet constructor throw. The reset and timeout branches
                // can only come from execute, after httpGet is set, so they abort without this
                // check.
                httpGet.abort();
            }

            Logger.info(HttpRequest.class, HttpRequest.class + "HttpFactory.GET", ex);
        }

        return result;
    }


    /**
     * HttpPost 回调
     *
     * @param url      接口地址
     * @param param    请求参数
     * @param callBack 回调对象
     */
    public void post(String url, Parameter param, ResponseCallBack callBack) {
        // On 200 the handler receives the body. Otherwise exception receives null with the reply's
        // status, or the error JSON after a network failure, paired with whatever status an
        // earlier call left (-1 on a fresh instance).
        byte[] result = HttpRequest.this.post(url, param);

        //判断是否有返回结果
        if (responseCode == HttpStatus.SC_OK) {
            callBack.handler(result);
        } else {
            callBack.exception(responseCode, result);
        }
    }

    /**
     * HttpGet 回调
     *
     * @param url      接口地址
     * @param param    请求参数
     * @param callBack 回调对象
     */
    public void get(String url, Parameter param, ResponseCallBack callBack) {
        // This routes the result the same way as the callback post.
        byte[] result = this.get(url, param);

        //判断是否有返回结果
        if (responseCode == HttpStatus.SC_OK) {
            callBack.handler(result);
        } else {
            callBack.exception(responseCode, result);
        }
    }

    /**
     * @param url      接口地址
     * @param param    上传参数
     * @param callBack 响应回调
     * @return 上传结果信息(JSON)
     */
    public String uploadTo(String url, Parameter param, ResponseCallBack callBack) {
        HttpPost post = null;
        String errorInfo = null;
        try {
            // The client comes from HttpFactory, so the client built by getHttpClient is not used
            // and no session cookie header is sent.
            HttpClient client = HttpFactory.getHttpClient(charset);
            post = new HttpPost(url);

            // Browser-compatible mode writes part headers the way web browsers do.
            MultipartEntity multipartEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);

            // A null param throws NullPointerException here, which the catch turns into the -119
            // JSON.
            Iterator iterator = param.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = param.getObject(key);
                // String values become trimmed text parts. Any other value must be a FileBody;
                // otherwise the cast throws and the method returns the -119 JSON.
                if (value instanceof String) {
                    //普通参数
                    multipartEntity.addPart(key, new StringBody(value.toString().trim()));
                } else {
                    //文件
                    multipartEntity.addPart(key, (FileBody) value);
                }
            }
            post.setEntity(multipartEntity);

            //发送POST请求
            HttpResponse response = client.execute(post);

            //根据返回状态处理数据
            int statusCode = response.getStatusLine().getStatusCode();

            // The body is read whatever the status, so on failure the callback also gets the
            // server's error body.
            byte[] result = EntityUtils.toByteArray(response.getEntity());

            //调用回调结果处理
            if (callBack != null) {
                // A null callBack is allowed; then only the returned JSON reports the outcome.
                if (statusCode == HttpStatus.SC_OK) {
                    callBack.handler(result);
                } else {
                    callBack.exception(statusCode, result);
                }
            }

            // Only a 200 status is reported as success; any other status is returned as errorNo.
            errorInfo = statusCode == HttpStatus.SC_OK ? "{\"errorInfo\":\"文件上传成功!\",\"errorNo\":\"0\"}"
                    : "{\"errorInfo\":\"文件上传失败!\",\"errorNo\":\"" + statusCode + "\"}";

            //释放资源
            post.abort();
        } catch (Exception e) {
            // The stack trace is quoted as a JSON string, so its quotes and newlines are escaped.
            errorInfo = "{\"errorInfo\":" + JSONObject.quote(Log.getStackTraceString(e)) + ",\"errorNo\":\"-119\"}";

            Logger.info(HttpRequest.class, "HttpFactory.uploadFile", e);

            //释放资源（请求对象可能尚未创建）
            if (post != null) {
                // post is still null if HttpFactory or the HttpPost constructor threw.
                post.abort();
            }
        }

        // The result is one of three JSON strings: errorNo 0 on success, the HTTP status as
        // errorNo on failure (a 500 reply gives errorNo "500"), or -119 with the stack trace.
        return errorInfo;
    }

    /*
     * 建立链接取得图片
     */
    public Bitmap getBitmapFromUrl(String url) {
        Bitmap result = null;
        // The image is fetched with a bare POST, with no parameters or cookie, through the
        // instance's pooled client.
        HttpPost post = new HttpPost(url);
        InputStream inputStream = null;
        try {
            HttpResponse response = httpClient.execute(post);
            responseCode = response.getStatusLine().getStatusCode();
            // decodeStream returns null for data it cannot decode, so a null result covers a
            // non-200 reply, an exception and undecodable data alike.
            if (responseCode == HttpStatus.SC_OK) {
                inputStream = response.getEntity().getContent();
                result = BitmapFactory.decodeStream(inputStream);
            } else {
                post.abort();
            }
        } catch (Exception ex) {

            Logger.info(HttpRequest.class, "HttpFactory.post", ex);

            //释放资源
            post.abort();
        } finally {
            // Closing the stream after decoding does not affect the Bitmap, which holds its own
            // pixel data.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (result != null && result.isRecycled()) {
                    result.recycle();
                }
            } catch (Exception ex) {

                Logger.info(HttpRequest.class, "", ex);
            }
        }
        return result;
    }

    //得到上传返回的结果
    private byte[] getResult(InputStream inputStream) throws IOException {
        // This copies the stream in 1024-byte chunks until read returns -1. It does not close the
        // stream; closing it is left to the caller.
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        while (true) {
            int len = inputStream.read(b);
            if (len == -1) {
                break;
            } else {
                ba.write(b, 0, len);
            }
        }
        return ba.toByteArray();

    }
}
