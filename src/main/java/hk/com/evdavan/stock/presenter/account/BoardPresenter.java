package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.Board;
import hk.com.evdavan.stock.ui.contract.Dismissible;
import hk.com.evdavan.stock.view.BoardView;

/**
 * Loads one board's data when load() is called, and ignores further calls while a request is
 * still in flight.
 */
public class BoardPresenter implements Dismissible {
    private final BoardView view;
    private String boardCode;

    private boolean loading;

    public BoardPresenter(BoardView view, String board) {
        this.view = view;
        this.boardCode = board;
    }

    @Override
    public void load() {
        // The loading flag stops duplicate requests. It must be reset on both success and error,
        // or every later load() call is ignored.
        if (!this.loading) {
            this.loading = true;
            StockApplication.getInstance().getServiceRegistry().getStockService().getBoard(boardCode)
                    .enqueue(new ResponseCallback<Board>(R.string.data_market_board, false, view.getContext()) {
                        @Override
                        public void onSuccess(Board response, int messageId) {
                            view.showBoard(response);
                            view.stopRefreshing();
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
