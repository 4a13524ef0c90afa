/*
 * View contract for a board and its stock quotes, with a call to stop refreshing.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.Board;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;

public interface BoardView extends BaseView {

    void showBoard(Board board);

    void showBoardQuotes(StockQuoteCollection quotes);

    void stopRefreshing();

}
