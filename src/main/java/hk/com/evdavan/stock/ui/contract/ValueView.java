package hk.com.evdavan.stock.ui.contract;

/**
 * Sets the account's reject status; the callback reports the outcome.
 */
public interface ValueView {
    void setRejectStatus(String state);
    
    interface ValueCallback {
        void onStatusFailed(String message);
        
        void onStatusSet();
    }
}
