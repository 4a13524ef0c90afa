/*
 * Plain news data with Lombok-generated accessors, plus one helper that picks the first related
 * stock.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

/**
 * One news item of the news lists and the article screens; time is in seconds.
 */
@Data
public class News {
    private String id;
    private String title;
    private String author;
    private long time;
    private String digest;
    private String thumbnailUrl;
    private String content;
    private String url;
    private List<StockQuote> relatedStocks;

    /**
     * Null when the item names no related stock.
     */
    public StockQuote getFirstRelatedStock() {
        // A null list and an empty list both give null, so callers need only one null check.
        return relatedStocks == null || relatedStocks.isEmpty() ? null : relatedStocks.get(0);
    }

    public enum NewsType {
        SIMPLE, IMPORTANT, SELECT, CITIC_ALL, CITIC_PRIVILEGED
    }
}
