/*
 * Account-data view for protocols: a description with a URL, the full protocol list, a success
 * flag with a message, or an empty state.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;

import java.util.List;

public interface ProtocolListView extends AccountView {

    void showProtocolPair(String description, String url);

    void showProtocols(List<ProtocolInfoCollection.ProtocolInfo> protocols);

    void showProtocolResult(boolean success, String message);

    void showProtocolEmpty();

}
