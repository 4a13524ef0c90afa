/*
 * Backs the trade form: it looks up a stock's exchange and price precision, its available position
 * and how many can be bought at a price, and it submits buy or sell orders. Each method issues one
 * TradeService request and reports back only through the StockQuoteView; nothing besides the view
 * is kept between calls. Failures differ by method: the exchange lookup shows an error dialog, the
 * others a toast.
 */
package hk.com.evdavan.stock.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.api.service.TradeService;
import hk.com.evdavan.stock.data.model.ActionResult;
import hk.com.evdavan.stock.data.model.BuyableCount;
import hk.com.evdavan.stock.data.model.OrderType;
import hk.com.evdavan.stock.data.model.StockPosition;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.portfolio.StockUtils;
import hk.com.evdavan.stock.ui.contract.TradeActions;
import hk.com.evdavan.stock.view.StockQuoteView;

import retrofit.Call;

public class TradePresenter implements TradeActions {

    private final StockQuoteView view;

    public TradePresenter(StockQuoteView view) {
        this.view = view;
    }

    @Override
    public void requestExchange(String code) {
        StockApplication.getInstance().getServiceRegistry().getTradeService()
                .getStockExchange(code)
                .enqueue(new ResponseCallback<StockQuote>(R.string.data_stock_exchange, false, view.getContext()) {
                    @Override
                    public void onSuccess(StockQuote quote, int dataType) {
                        // A quote without a type is treated as unsupported, and neither the
                        // precision nor the exchange is shown.
                        if (quote.getType() == null) {
                            view.showUnsupportedType();
                        } else {
                            // The decimal places come from the quote type via StockUtils and are
                            // shown before the exchange.
                            view.showQuoteCount(StockUtils.getQuoteDecimalPlaces(quote.getType()));
                            view.showExchange(quote.getExchange());
                        }
                    }

                    @Override
                    public void onError(String errorMsg, int dataType) {
                        StockApplication.getInstance().getWidgetHelper().showErrorDialog(view.getContext(), errorMsg);
                    }
                });
    }

    @Override
    public void requestPosition(final String code) {
        StockApplication.getInstance().getServiceRegistry().getTradeService()
                .getStockPosition(code)
                .enqueue(new ResponseCallback<StockPosition>(R.string.data_stock_position, false, view.getContext()) {
                    @Override
                    public void onSuccess(StockPosition position, int dataType) {
                        try {
                            // Integer.parseInt limits the count to int range before widening to
                            // long. A null, empty, non-numeric or out-of-range value such as
                            // "1,500" throws and is swallowed, so nothing is shown; "1500" passes
                            // 1500 with the code.
                            long count = Integer.parseInt(position.getAvailablePosition());
                            view.showQuoteStamp(code, count);
                        } catch (NumberFormatException ex) {
                            // Ignored
                        }
                    }

                    @Override
                    public void onError(String errorMsg, int dataType) {
                        // On failure, the refresh indicator is stopped before the toast is shown.
                        view.stopRefreshing();
                        StockApplication.getInstance().getWidgetHelper().showToast(view.getContext(), errorMsg);
                    }
                });
    }

    @Override
    public void requestBuyableCount(String code, double price, OrderType type) {
        // A null or empty code returns at once with no request and no callback, so the view gets
        // no reply.
        if (!TextUtils.isEmpty(code)) {
            StockApplication.getInstance().getServiceRegistry().getTradeService()
                    .getBuyableCount(code, price, type.getType())
                    .enqueue(new ResponseCallback<BuyableCount>(R.string.data_stock_position, false, view.getContext()) {
                        @Override
                        public void onSuccess(BuyableCount response, int dataType) {
                            view.showQuoteTime(response.getBuyableAmount());
                        }

                        @Override
                        public void onError(String errorMsg, int dataType) {
                            StockApplication.getInstance().getWidgetHelper().showToast(view.getContext(), errorMsg);
                        }
                    });
        }
    }

    @Override
    public void submitOrder(final boolean isBuy, String code, final String displayName, 
                           double price, long quantity, OrderType type) {
        TradeService service = StockApplication.getInstance().getServiceRegistry()
                .getTradeService();
        
        // isBuy picks the endpoint here and, below, the progress text and the success tip, so buy
        // and sell follow the same path.
        Call<ActionResult> call = isBuy ? 
            service.actionBuy(code, price, quantity, type.getType()) :
            service.actionSell(code, price, quantity, type.getType());
        
        int progressMessage = isBuy ? R.string.buy : R.string.sell;
        call.enqueue(new ResponseCallback<ActionResult>(progressMessage, true, view.getContext()) {
            @Override
            public void onSuccess(ActionResult response, int dataType) {
                // Loading is hidden on both outcomes before anything else.
                view.hideQuoteLoading();
                Context ctx = view.getContext();
                // If the view no longer has a context, the success toast is skipped; loading has
                // already been hidden.
                if (ctx != null) {
                    String template = ctx.getString(
                        isBuy ? R.string.buy_success_tip_format : R.string.sell_success_tip_format);
                    StockApplication.getInstance().getWidgetHelper().showToast(
                        ctx, String.format(template, displayName));
                }
            }

            @Override
            public void onError(String errorMsg, int dataType) {
                view.hideQuoteLoading();
                StockApplication.getInstance().getWidgetHelper().showToast(view.getContext(), errorMsg);
            }
        });
    }
}
