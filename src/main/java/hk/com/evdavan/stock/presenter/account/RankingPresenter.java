package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.ui.contract.Dismissible;
import hk.com.evdavan.stock.view.BoardView;

/**
 * Loads a ranking list of stock quotes into the view, allowing one request at a time through the
 * loading flag. After each success, the ranking type used by the next load() is replaced with the
 * id from the response, so later refreshes ask for whatever id the server returned.
 */
public class RankingPresenter implements Dismissible {
    private final BoardView view;
    private String rankingType;

    private boolean loading;

    public RankingPresenter(BoardView view, String rankType) {
        this.view = view;
        this.rankingType = rankType;
    }

    @Override
    public void load() {
        this.loadRanking(this.rankingType);
    }

    private void loadRanking(String rankingType) {
        // A call made while a request is in flight is dropped, not queued. Both callbacks clear
        // the flag, because if it stayed set every later load would be ignored.
        if (!this.loading) {
            this.loading = true;
            StockApplication.getInstance().getServiceRegistry().getStockService().getRanking(rankingType)
                    .enqueue(new ResponseCallback<StockQuoteCollection>(R.string.data_market_ranking, false, view.getContext()) {
                        @Override
                        public void onSuccess(StockQuoteCollection response, int messageId) {
                            view.showBoardQuotes(response);
                            view.stopRefreshing();
                            RankingPresenter.this.rankingType = response.getId();
                            loading = false;
                        }

                        @Override
                        public void onError(String errorMessage, int code) {
                            view.stopRefreshing();
                            loading = false;

                            StockApplication.getInstance().getWidgetHelper().showMessage(view.getContext(), errorMessage);
                        }
                    });
        }
    }
}
