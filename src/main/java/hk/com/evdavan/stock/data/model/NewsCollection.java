/*
 * News items with server time and an end flag, with Lombok accessors.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

/**
 * @see News
 */
@Data
public class NewsCollection {
	private long serverTime;
	private boolean isEnd;
	private List<News> items;

}
