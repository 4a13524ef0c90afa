/*
 * Loads one titled protocol, or several by URL; results and failures come back through
 * ProtocolCallback as a list of protocol infos or an error message.
 */
package hk.com.evdavan.stock.ui.contract;

import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;

import java.util.List;

public interface ProtocolView {
    void loadProtocol(String title, String url, ProtocolCallback callback);
    
    void loadProtocols(List<String> urls, ProtocolCallback callback);
    
    interface ProtocolCallback {
        void onLoaded(List<ProtocolInfoCollection.ProtocolInfo> protocols);
        void onError(String message);
    }
}
