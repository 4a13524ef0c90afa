/*
 * One shared, stateless Function for Stream.map that turns a StockQuote into its symbol; an
 * element of any other type throws ClassCastException.
 */
package hk.com.evdavan.stock.data.cache;

import com.annimon.stream.function.Function;

import hk.com.evdavan.stock.data.model.StockQuote;

final class SymbolExtractor implements Function {

    private static final SymbolExtractor INSTANCE = new SymbolExtractor();

    private SymbolExtractor() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return ((StockQuote) o).getSymbol();
    }
}
