package hk.com.evdavan.stock.ui.contract;

/**
 * Displays a value; the callback reports whether the user confirmed or cancelled it.
 */
public interface ValueView {
    void setValue(String value);
    
    interface ValueCallback {
        void onConfirm(String value);
        
        void onCancel();
    }
}
