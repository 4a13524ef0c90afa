/*
 * Turns Retrofit's per-call outcome into two hooks: onSuccess for 2xx responses, with the parsed
 * body and code, and onError for all other outcomes, with a user-facing message. Codes 401, 403
 * and 500 map to fixed string resources. Other error codes use the server's ActionResult message,
 * or failing that the HTTP reason phrase with an optional prefix. Transport failures use a
 * network-error string with code -1. Subclasses must implement onSuccess and may override onError,
 * which does nothing by default.
 */
package hk.com.evdavan.stock.data.api;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.ResponseBody;

import logging.core.Logger;
import hk.com.evdavan.stock.data.ResourceIds;
import hk.com.evdavan.stock.data.model.ActionResult;

import retrofit.Callback;
import retrofit.Converter;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Retrofit response callback
 */
public abstract class ResponseCallback<T> implements Callback<T> {
    /**
     * actionNameResId stays 0 with the context-only constructor, which turns the failure prefix
     * off; isActionMode picks one of two prefix wordings.
     */
    private Context context;
    private int actionNameResId;
    private boolean isActionMode;

    public ResponseCallback(Context context) {
        this.context = context;
    }

    public ResponseCallback(int actionNameResId, boolean isActionMode, Context context) {
        this.actionNameResId = actionNameResId;
        this.isActionMode = isActionMode;
        this.context = context;
    }

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        // Only codes 200 to 299 count as success; every other status takes the error branch.
        if (response.isSuccess()) {
            // body() can be null on a success with no content, for example 204, so it is logged
            // through String.valueOf.
            Logger.debug("Http success: %s", String.valueOf(response.body()));
            onSuccess(response.body(), response.code());
        } else {
            if (response.code() == 401) {
                showResourceError(ResourceIds.StringIds.un_authorized, response.code());
            } else if (response.code() == 403) {  // forbidden
                showResourceError(ResourceIds.StringIds.fund_password_error, response.code());
            } else if (response.code() == 500) {  // server error
                showResourceError(ResourceIds.StringIds.operation_failed_retry, response.code());
            } else {
                // For example, a 404 whose body converts to an ActionResult with message Quota
                // exceeded shows Quota exceeded. With an unreadable body, or a message of none,
                // the user sees the optional prefix followed by the reason phrase, such as Not
                // Found.
                String message = parseErrorMessage(response, retrofit);
                if (!TextUtils.isEmpty(message)) {
                    dispatchError(message, response.code());
                } else {
                    dispatchError(getFailurePrefix() + response.message(), response.code());
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Failures that carry no HTTP status use -1, so callers can tell them apart from real
        // status codes.
        showResourceError(ResourceIds.StringIds.network_error, -1);
    }

    public abstract void onSuccess(T data, int code);

    public void onError(String message, int code) {

    }

    private void showResourceError(int stringId, int errorCode) {
        dispatchError(context.getString(stringId), errorCode);
    }

    private void dispatchError(String message, int code) {
        Logger.debug("Http failure with code %d: %s", code, message);
        onError(message, code);
    }

    /**
     * Reads the error body with Retrofit's configured converter, Gson here. Any exception, a null
     * result, an empty message or the word none in any case gives "", which makes the caller fall
     * back.
     */
    private String parseErrorMessage(Response<T> response, Retrofit retrofit) {
        try {
            Converter<ResponseBody, ?> converter = retrofit.responseConverter(ActionResult.class, ActionResult.class.getAnnotations());
            ActionResult result = (ActionResult) converter.convert(response.errorBody());
            if (result != null && !TextUtils.isEmpty(result.getMessage()) && !result.getMessage().equalsIgnoreCase("none")) {
                return result.getMessage();
            }
        } catch (Exception e) {
            // unreadable error body: fall back to the default message
        }
        return "";
    }

    /**
     * With action name Buy and isActionMode true, this returns action_data_failed_tip formatted
     * with Buy. onResponse then appends the reason phrase directly, with nothing in between.
     */
    private String getFailurePrefix() {
        if (actionNameResId == 0) {
            return "";
        }
        String action = context.getString(actionNameResId);
        int messageId = isActionMode ? ResourceIds.StringIds.action_data_failed_tip : ResourceIds.StringIds.get_data_failed_tip;
        return context.getString(messageId, action);
    }
}
