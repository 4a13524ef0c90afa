/*
 * Portfolio arithmetic over quotes and position items. The two extract methods remove matching
 * quotes from the caller's list in place and return them. calculateProfit indexes market quotes by
 * symbol followed by name, refreshes each matching position item, then sums item profit and cost
 * basis into portfolio totals; the package-private helpers back the singleton stream functions in
 * this package. The remaining methods round share counts to lots, size a purchase after commission
 * and pick decimal places by type.
 */
package hk.com.evdavan.stock.portfolio;

import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

import hk.com.evdavan.stock.util.DoubleUtils;
import hk.com.evdavan.stock.data.model.AssetPosition;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.data.model.StockStatus;

import java.util.List;
import java.util.Map;

public class StockUtils {
    public static List<StockQuote> extractInactiveQuotes(List<StockQuote> quotes) {
        // Suspended quotes are gathered first and delisted ones appended after, so the returned
        // list keeps that grouping; a status cannot equal both values, so no quote is collected
        // twice.
        final List<StockQuote> inactive = (List<StockQuote>) Stream.of(quotes)
            .filter(SuspendedQuoteFilter.getInstance())
            .collect(Collectors.toList());
        // special care for the delisted
        final List<StockQuote> delisted = (List<StockQuote>) Stream.of(quotes)
            .filter(DelistedQuoteFilter.getInstance())
            .collect(Collectors.toList());
        inactive.addAll(delisted);
        // Mutates the caller's list, which must therefore be modifiable; removeAll drops every
        // element equal to any extracted quote, duplicates included.
        quotes.removeAll(inactive);// remove!!!
        return inactive;
    }

    static boolean isSuspended(final StockQuote quote) {
        return quote.getStatus() == StockStatus.SUSPENDED;
    }

    static boolean isDelisted(final StockQuote quote) {
        return quote.getStatus() == StockStatus.DELISTED;
    }

    public static List<StockQuote> extractNoMarketValueQuotes(final List<StockQuote> quotes) {
        final List<StockQuote> noMarketValueQuotes = (List<StockQuote>) Stream.of(quotes)
            .filter(NoMarketValueFilter.getInstance())
            .collect(Collectors.toList());
        // Same in-place split: the caller keeps quotes with a market value, the returned list
        // holds the rest.
        quotes.removeAll(noMarketValueQuotes);// remove!!!
        return noMarketValueQuotes;
    }

    static boolean hasNoMarketValue(final StockQuote quote) {
        // Trimming first means padded dashes still match; a null market value throws here.
        return "--".equals(quote.getMarketValue().trim());
    }

    public static void calculateProfit(final AssetPosition portfolio, final StockQuoteCollection market) {
        // Indexing by key lets each position item find its quote with one map lookup instead of a
        // scan.
        final Map<String, StockQuote> marketMap = (Map<String, StockQuote>)
            Stream.of(market.getItems())
                .collect(Collectors.toMap(QuoteKeyFunction.getInstance(),
                    QuoteIdentityFunction.getInstance()));

        // Must run before the sums below, because ProfitFunction reads the profit this pass
        // writes.
        Stream.of(portfolio.getItems())
            .forEach(PositionItemUpdater.of(marketMap));

        final double profit = Stream.of(portfolio.getItems())
            .mapToDouble(ProfitFunction.getInstance())
            .sum();
        final double cost = Stream.of(portfolio.getItems())
            .mapToDouble(CostBasisFunction.getInstance())
            .sum();
        portfolio.setProfit(profit);
        // Example: profit 50 over cost basis 1000 gives 0.05. With zero cost, 0/0 is NaN and a
        // nonzero profit over zero is infinite; both are stored as 0.0.
        final double profitRate = profit / cost;
        portfolio.setProfitPercent(Double.isNaN(profitRate) || Double.isInfinite(profitRate) ? 0.0 : profitRate);
    }

    static StockQuote identityQuote(final StockQuote q) {
        return q;
    }

    static String quoteKey(final StockQuote q) {
        return buildKey(q.getSymbol(), q.getName());
    }

    static void updatePositionItem(final Map<String, StockQuote> marketMap,
                                          final AssetPosition.AssetPositionItem p) {
        // Items with no matching quote are left untouched, keeping their previous status, price
        // and profit.
        final String key = buildKey(p.getSymbol(), p.getName());
        final StockQuote quote = marketMap.get(key);
        if (quote != null) {
            p.setStatus(quote.getStatus());
            p.setLastPrice(Double.valueOf(quote.getLastPrice()));
            // Example: last price 12, cost 10, position 200 gives profit 400 and percent (12 - 10)
            // / 10 = 0.2, a fraction rather than a value scaled by 100.
            p.setProfit((p.getLastPrice() - p.getCost()) * p.getPosition());
            if (DoubleUtils.isNearZero(p.getProfit())) {
                p.setProfitPercent(0.0);
            } else {
                // A near-zero cost yields 0.0 instead of being divided by.
                p.setProfitPercent(DoubleUtils.isNearZero(p.getCost()) ? 0.0
                        : (p.getLastPrice() - p.getCost()) / p.getCost());
            }
        }
    }

    static double costBasis(final AssetPosition.AssetPositionItem p) {
        return p.getCost() * p.getPosition();
    }

    /**
     * With oddLot set, shares are divided by the lot size and truncated to a multiple of 100: 2500
     * at lot size 10 gives 250, then 200. Otherwise, when lot size is not 1 and shares exceed 100,
     * lots = shares / lotSize; up to 100 lots yields 100, more yields lots truncated to a multiple
     * of 100, e.g. 25000 at lot size 100 gives 250, then 200. Shares of 100 or less, or lot size
     * 1, pass through; a zero lot size throws ArithmeticException wherever it divides.
     */
    public static long roundToLot(final long shares, final int lotSize, boolean oddLot) {
        long roundShares = shares;
        if (oddLot) {
            roundShares = roundShares / lotSize / 100 * 100;
        } else if (lotSize != 1 && roundShares > 100) {
            final long lots = roundShares / lotSize;
            if (lots <= 100) {
                roundShares = 100;
            } else {
                roundShares = lots / 100 * 100;
            }
        }
        return roundShares;
    }

    public static boolean isValidLotSize(final int lotSize) {
        // Example: 100 and 200 pass, 150 fails on the remainder, zero or negatives fail the first
        // test.
        return lotSize > 0 && lotSize % 100 == 0;
    }

    public static int calculateMaxLots(final double totalYuan, final double price) {
        if (totalYuan == Double.NaN) {
            return 0;
        }
        // commission is 0.025% of the amount, at least 5
        final double commission = Math.max(0.00025 * totalYuan, 5.0);
        // Example: 10000 at price 12.5 gives commission max(2.5, 5) = 5, then 9995 / 12.5 = 799.6,
        // cast to 799, truncated to 700.
        return (int) ((totalYuan - commission) / price) / 100 * 100;
    }

    public static int getDecimalPlaces(final StockDetailMeta.StockType type) {
        // FUND gets three places, every other type two; a null type throws at the switch.
        switch (type) {
            case FUND:
                return 3;
            default:
                return 2;
        }
    }

    public static int getQuoteDecimalPlaces(final StockQuote.Type type) {
        // GEM and STOCK get two places, any other quote type three.
        switch (type) {
            case GEM:
            case STOCK:
                return 2;
            default:
                return 3;
        }
    }

    private static String buildKey(final String symbol, final String name) {
        // Concatenation with no separator; quoteKey and updatePositionItem both call this, so
        // changing it changes both sides of the lookup together.
        return symbol + name;
    }
}
