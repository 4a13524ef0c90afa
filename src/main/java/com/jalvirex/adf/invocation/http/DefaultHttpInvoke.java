/*
 * Performs a synchronous HTTP GET or POST through HttpRequest and decodes the response bytes to
 * text. It then wraps that text in a Results object of the class given at construction, which is
 * DefaultResults by default.
 */
package com.jalvirex.adf.invocation.http;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.Invoke;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.Results;
import com.jalvirex.adf.invocation.results.DefaultResults;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ObjectFactory;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.mobile.video.requests.HttpRequest;

public class DefaultHttpInvoke implements Invoke {
    private HttpRequest request = null;
    private Class resultsClazz = null;


    public DefaultHttpInvoke(Class resultsClazz) {
        super();
        this.request = new HttpRequest();
        this.resultsClazz = resultsClazz;
    }

    public DefaultHttpInvoke() {
        this(DefaultResults.class);
    }

    public Results invoke(String url, Parameter parameter, int method) {
        Logger.info("同步HTTP 请求  URL:[" + url + "] METHOD:[" + (method == HttpFactory.GET ? "GET" : "POST") + "]");
        // The parameter must be non-null, since its toString is called here before any request is
        // sent.
        Logger.info(DefaultHttpInvoke.class.getName() + "请求参数:[" + parameter.toString() + "]");
        byte[] body = null;
        if (method == HttpFactory.POST) {
            body = request.post(url, parameter);
        } else if (method == HttpFactory.GET) {
            body = request.get(url, parameter);
        }
        String result = Utilities.decodeString(body);
        Logger.info(HttpRequest.class, "返回结果:  " + result);
        // The class name and decoded text go to ObjectFactory.getInstance and the result is cast,
        // so resultsClazz must implement Results or a ClassCastException follows.
        return (Results) ObjectFactory.getInstance(this.resultsClazz.getName(), result);
    }

    @Override
    public void invoke(String url, Parameter param, int method, CallBack callBack) {

    }
}
