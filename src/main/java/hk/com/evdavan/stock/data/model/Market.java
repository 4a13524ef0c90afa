/*
 * Market overview data: index quotes, boards and quote rankings, stamped with server time.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

/**
 * @see Board
 * @see StockQuoteCollection
 */
@Data
public class Market {
	private long serverTime;
	private List<StockQuote> indexes;// 指数
	private List<Board> boards;
	private List<StockQuoteCollection> rankings;
}
