/*
 * Candlestick data for one symbol and period, with items kept as strings.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class CandleStick {
	private long serverTime;
	private String period;
	private String symbol;
	/**
	 * Lombok names these accessors isEnd() and setEnd().
	 */
	private boolean isEnd;
	private List<String> items;

}
