package hk.com.evdavan.stock.data.api;

import android.content.Context;

import hk.com.evdavan.stock.data.model.BaseCollection;

/**
 * 带有Collection的回调, 处理逻辑相同, 无需重复写
 */
public abstract class CollectionCallback<T> extends ResponseCallback<T> {
    public CollectionCallback(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(T data, int code) {
        // A response that is not a BaseCollection is dropped silently: neither onResult nor
        // reportError runs.
        if (data instanceof BaseCollection) {
            // Only the exact string "0" counts as success; a null error number goes to
            // reportError.
            if ("0".equals(((BaseCollection) data).getErrorNo())) {
                onResult(data, code);
            } else {
                reportError(((BaseCollection) data).getErrorInfo(), code);
            }
        }
    }

    @Override
    public void onError(String message, int code) {
        reportError(message, code);
    }

    /**
     * Empty by default, so HTTP failures and collection errors are ignored unless a subclass
     * overrides this.
     */
    public void reportError(String message, int code) {

    }

    /**
     * Empty by default, for callbacks that override onSuccess themselves.
     */
    public void onResult(T data, int code) {

    }
}
