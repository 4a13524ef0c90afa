package com.jalvirex.adf.core;

/**
 * 服务调用接口
 */
public interface Invoke {

    /**
     * Two forms of a service call by URL, parameters and method code: one returns Results, the
     * other reports through a CallBack.
     */
    Results invoke(String url, Parameter parameter, int method);

    void invoke(String url, Parameter param, int method, CallBack callBack);
}
