/*
 * Loads the agreement documents for the account flow in two steps. loadProtocols asks the loader
 * for the two listed types and shows the name of the last returned entry. loadProtocolContent then
 * fetches the content of that same entry. The list from the first step is the only state the two
 * share.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;
import hk.com.evdavan.stock.ui.contract.PagerView;
import hk.com.evdavan.stock.ui.contract.ProtocolView;
import hk.com.evdavan.stock.view.ContactView;

import java.util.ArrayList;
import java.util.List;

public class ProtocolPresenterImpl implements PagerView {
    private ContactView view;
    private ProtocolView loader;

    /**
     * Starts empty and is replaced only by a non-empty loader result, so a later failed or empty
     * load keeps the previous list.
     */
    private List<ProtocolInfoCollection.ProtocolInfo> protocols;

    public ProtocolPresenterImpl(ContactView view, ProtocolView loader) {
        this.view = view;
        this.loader = loader;
        protocols = new ArrayList<ProtocolInfoCollection.ProtocolInfo>();
    }

    @Override
    public void loadProtocols() {
        List<String> types = new ArrayList<String>();
        types.add("certprotcl");
        types.add("zjcertprotcl");
        // The type codes are passed as given; the order of the returned list, which decides the
        // last entry, comes from the loader.
        loader.loadProtocols(types, new ProtocolView.ProtocolCallback() {
            @Override
            public void onLoaded(List<ProtocolInfoCollection.ProtocolInfo> result) {
                if (!CollectionUtils.isEmpty(result)) {
                    protocols = result;
                    // Example: a result of two entries uses the second entry's name, and an empty
                    // name falls back to a string resource.
                    String name = TextUtils.isEmpty(protocols.get(protocols.size() - 1).getEContractName()) ?
                            view.getContext().getString(R.string.protocol_person_certificate_apply_blame) :
                            protocols.get(protocols.size() - 1).getEContractName();
                    view.showProtocolName(name);
                } else {
                    // An empty or null result is reported as a list failure rather than ignored.
                    view.showError(view.getContext().getString(R.string.protocol_list_get_failure));
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.showError(errorMessage);
            }
        });
    }

    @Override
    public void loadProtocolContent() {
        // Does nothing until loadProtocols has loaded protocols; the constructor starts the list empty.
        if (!CollectionUtils.isEmpty(protocols)) {
            ProtocolInfoCollection.ProtocolInfo info = protocols.get(protocols.size() - 1);
            // Fetches the same last entry whose name loadProtocols showed, so both steps refer to one
            // protocol.
            loader.loadProtocol(info.getEContractNo(), info.getEContractName(), new ProtocolView.ProtocolCallback() {
                @Override
                public void onLoaded(List<ProtocolInfoCollection.ProtocolInfo> result) {
                    // An empty result shows nothing; only the first entry's name, with the same
                    // fallback, and its content are passed on.
                    if (!CollectionUtils.isEmpty(result)) {
                        String name = result.get(0).getEContractName();
                        name = TextUtils.isEmpty(name) ? view.getContext().getString(R.string.protocol_person_certificate_apply_blame) : name;
                        String content = result.get(0).getEContractContent();
                        view.showProtocolDetail(name, content);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    view.showError(errorMessage);
                }
            });
        }
    }
}
