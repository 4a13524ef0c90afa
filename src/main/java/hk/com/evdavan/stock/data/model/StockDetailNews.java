/*
 * Holds a server time with lists of news, announcements, research reports and related quotes, and
 * Lombok supplies accessors and equality.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class StockDetailNews {
    private long serverTime;
    private List<News> news;
    private List<News> announcement;
    private List<ResearchReport> researchReport;
    private List<StockQuote> relatedStocks;

    public boolean canEqual(Object o) {
        return o instanceof StockDetailNews;
    }
}
