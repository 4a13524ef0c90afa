/*
 * Receives the raw body of an HTTP reply: handler gets it on success, exception gets it with the
 * status code.
 */
package com.jalvirex.adf.invocation.http;

/**
 * HTTP请求结果回调
 */
public interface ResponseCallBack {

    void handler(byte[] result);

    void exception(int statusCode, byte[] result);
}
