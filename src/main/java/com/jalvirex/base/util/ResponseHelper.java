/*
 * Writes content to a servlet response through its writer, optionally setting the content type
 * first. Any IOException from obtaining the writer is dropped silently, so callers get no error
 * signal.
 */
package com.jalvirex.base.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public class ResponseHelper {

    public static void print(HttpServletResponse response, String content) {
        try {
            response.getWriter().print(content);
        }
        catch (IOException e) {
        }
    }

    public static void print(HttpServletResponse response, Object content) {
        try {
            response.getWriter().print(content);
        }
        catch (IOException e) {
        }
    }

    public static void print(HttpServletResponse response, Object content,String contentType) {
        try {
            // The content type is set before getWriter is called, because the writer's character
            // encoding is fixed once the writer is obtained.
            response.setContentType(contentType);
            response.getWriter().print(content);
        }
        catch (IOException e) {
        }
    }

    public static void println(HttpServletResponse response, Object content) {
        try {
            response.getWriter().print(content);
        }
        catch (IOException e) {
        }
    }

    public static void println(HttpServletResponse response, String content) {
        try {
            response.getWriter().print(content);
        }
        catch (IOException e) {
        }
    }
}
