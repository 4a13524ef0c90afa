package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.CreateAccountService;
import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;
import hk.com.evdavan.stock.data.model.ProtocolInfoCollection.ProtocolInfo;
import hk.com.evdavan.stock.ui.contract.ProtocolView;
import hk.com.evdavan.stock.view.AccountView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches agreement texts for the account flow in two ways. loadProtocols walks a list of category
 * names one request at a time and hands the gathered results to the callback once the list is used
 * up. loadProtocol fetches a single contract by its number. Both go through requestProtocol, which
 * picks the service call and the signed field from the function code. The shared protocols list is
 * cleared at the start of each loadProtocols run.
 */
public class ProtocolPresenter implements ProtocolView {
    private AccountView view;
    private List<ProtocolInfo> protocols;

    public ProtocolPresenter(AccountView view) {
        this.view = view;
        this.protocols = new ArrayList<>();
    }

    @Override
    public void loadProtocols(List<String> categoryIds, ProtocolCallback callback) {
        // Clearing first keeps results from an earlier run out of this one.
        this.protocols.clear();
        this.loadProtocolsRecursive(categoryIds, callback);
    }

    @Override
    public void loadProtocol(String econtractNo, String protocolName, ProtocolCallback callback) {
        this.requestProtocol("501559", econtractNo, new CollectionCallback<ProtocolInfoCollection>(this.view.getContext()) {
            @Override
            public void onResult(ProtocolInfoCollection response, int messageId) {
                // An empty result is reported as an error carrying the server's error info, not as
                // an empty list.
                if (!CollectionUtils.isEmpty(response.getResults()))
                    callback.onLoaded(response.getResults());
                else
                    callback.onError(response.getErrorInfo());
            }

            @Override
            public void reportError(String message, int messageId) {
                callback.onError(message);
            }
        });
    }

    /**
     * Consumes categoryNames in place. Each successful response removes the first name and
     * recurses, so requests run strictly one after another and the caller's list ends up empty.
     * For ["a", "b"], two requests are made, then onLoaded receives all their results. An error
     * stops the walk with the failed name still at the head of the list.
     */
    private void loadProtocolsRecursive(final List<String> categoryNames, final ProtocolCallback callback) {
        if (categoryNames.size() == 0) {
            callback.onLoaded(this.protocols);
        } else {
            this.requestProtocol("501558", categoryNames.get(0), new CollectionCallback<ProtocolInfoCollection>(this.view.getContext()) {
                @Override
                public void onResult(ProtocolInfoCollection response, int messageId) {
                    // A category with no results adds nothing, but the walk still moves on to the
                    // next name.
                    if (!CollectionUtils.isEmpty(response.getResults())) {
                        protocols.addAll(response.getResults());
                    }

                    categoryNames.remove(0);
                    ProtocolPresenter.this.loadProtocolsRecursive(categoryNames, callback);
                }

                @Override
                public void reportError(String message, int messageId) {
                    callback.onError(message);
                }
            });
        }
    }

    private void requestProtocol(String funcNo, String fieldValue, ResponseCallback<ProtocolInfoCollection> callback) {
        List<String> stringList = new ArrayList();
        CreateAccountService service = StockApplication.getInstance().getServiceRegistry().getCreateAccountService();

        // Code 501558 signs category_englishname and 501559 signs econtract_no. For any other code
        // no request is sent, and the callback is never called.
        if (funcNo.equals("501558")) {
            stringList.add("category_englishname=".concat(fieldValue));
            String urlParam = ApiHelper.encodeParams(stringList);
            String param = ApiHelper.signWithKey(urlParam);

            service.getProtocolInfo(funcNo, param, urlParam, fieldValue).enqueue(callback);
        } else if (funcNo.equals("501559")) {
            stringList.add("econtract_no=".concat(fieldValue));
            String urlParam = ApiHelper.encodeParams(stringList);
            String param = ApiHelper.signWithKey(urlParam);

            service.getProtocolDetail(funcNo, param, urlParam, fieldValue).enqueue(callback);
        }
    }
}
