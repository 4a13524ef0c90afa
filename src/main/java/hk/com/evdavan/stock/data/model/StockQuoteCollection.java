/*
 * Groups a list of quotes with the server time, identifying and sort fields, and an isEnd flag.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class StockQuoteCollection {


    private long serverTime;
    private String id;
    private String name;
    private boolean isEnd;
    private String sortName;
    private String descId;

    private List<StockQuote> items;
}
