/*
 * Fills the asset screen through a chain of three requests: the account asset, then the held
 * positions, then quotes for the positions' symbols. Each step starts only from the previous
 * step's onSuccess, so the asset is on screen before positions are requested, and profit is
 * computed only once quotes arrive. An error at any step stops the refresh indicator, shows the
 * message as a toast and ends the chain. The view is the only state, and every callback reads it
 * for its context.
 */
package hk.com.evdavan.stock.presenter.account;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.Asset;
import hk.com.evdavan.stock.data.model.AssetPosition;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.portfolio.StockUtils;
import hk.com.evdavan.stock.ui.contract.AssetLoader;
import hk.com.evdavan.stock.view.AssetView;

import java.util.List;

public class AssetPresenter implements AssetLoader {

    private final AssetView view;

    public AssetPresenter(AssetView view) {
        this.view = view;
    }

    @Override
    public void loadAsset() {
        StockApplication.getInstance().getServiceRegistry().getTradeService()
                .getAsset()
                .enqueue(new ResponseCallback<Asset>(R.string.data_trade_asset, false, view.getContext()) {
                    @Override
                    public void onSuccess(Asset asset, int dataType) {
                        view.showAsset(asset);
                        loadPosition();
                    }

                    @Override
                    public void onError(String errorMsg, int dataType) {
                        view.stopRefreshing();
                        StockApplication.getInstance().getWidgetHelper().showToast(view.getContext(), errorMsg);
                    }
                });
    }

    /**
     * Load position info
     */
    private void loadPosition() {
        StockApplication.getInstance().getServiceRegistry().getTradeService()
                .getPosition()
                .enqueue(new ResponseCallback<AssetPosition>(R.string.data_asset_item, false, view.getContext()) {
                    @Override
                    public void onSuccess(AssetPosition position, int dataType) {
                        fillPositions(position);
                        // stopRefreshing runs after every end of the chain, success or error.
                        view.stopRefreshing();
                    }

                    @Override
                    public void onError(String errorMsg, int dataType) {
                        view.stopRefreshing();
                        StockApplication.getInstance().getWidgetHelper().showToast(view.getContext(), errorMsg);
                    }
                });
    }

    /**
     * With no items the position is shown as it came, with no quote request and no profit
     * calculation. Otherwise the item symbols, with empty ones dropped and repeats removed, are
     * joined by commas into one quote request; for symbols 600000, empty, 600000 and 000001 the
     * codes string holds 600000 and 000001 once each.
     */
    private void fillPositions(final AssetPosition position) {
        if (CollectionUtils.isEmpty(position.getItems())) {
            view.showPosition(position);
            view.stopRefreshing();
        } else {
            String codes = TextUtils.join(",",
                    (List) Stream.of(position.getItems())
                            .map(PositionSymbolFunction.getInstance())  // symbol
                            .filter(NonEmptyPredicate.getInstance()) // non empty
                            .distinct().collect(com.annimon.stream.Collectors.toList()));
            StockApplication.getInstance().getServiceRegistry().getStockService()
                    .getQuoteCollection(codes)
                    .enqueue(new ResponseCallback<StockQuoteCollection>(R.string.data_select_stock, false, view.getContext()) {
                        @Override
                        public void onSuccess(StockQuoteCollection collection, int dataType) {
                            // The position captured from fillPositions is passed with the fetched
                            // quotes to calculateProfit before that same object is shown.
                            StockUtils.calculateProfit(position, collection);
                            view.showPosition(position);
                            view.stopRefreshing();
                        }

                        @Override
                        public void onError(String errorMsg, int dataType) {
                            view.stopRefreshing();
                            StockApplication.getInstance().getWidgetHelper().showToast(view.getContext(), errorMsg);
                        }
                    });
        }
    }

    /**
     * Used by NonEmptyPredicate; TextUtils.isEmpty is true for null and for a zero-length string,
     * so both are rejected.
     */
    static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

}
