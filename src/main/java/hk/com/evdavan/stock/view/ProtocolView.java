/*
 * Account-data view for one protocol: its info, two URLs, a message, and a call to show the
 * agreement.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;

public interface ProtocolView extends AccountView {

    void showProtocol(ProtocolInfoCollection.ProtocolInfo info);

    void showMessage(String message);

    void showProtocolUrls(String protocolUrl, String agreementUrl);

    void showAgreement();

}
