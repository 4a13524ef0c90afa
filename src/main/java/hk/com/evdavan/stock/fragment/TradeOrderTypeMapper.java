/*
 * A raw Function that maps an OrderType to the fragment's label for it through getOrderTypeLabel;
 * an argument that is not an OrderType fails with ClassCastException at the cast.
 */
package hk.com.evdavan.stock.fragment;

import com.annimon.stream.function.Function;
import hk.com.evdavan.stock.data.model.OrderType;

final class TradeOrderTypeMapper implements Function {
    private final TradeBuySellFragment fragment;

    private TradeOrderTypeMapper(TradeBuySellFragment fragment) {
        this.fragment = fragment;
    }

    public static Function create(TradeBuySellFragment fragment) {
        return new TradeOrderTypeMapper(fragment);
    }

    @Override
    public Object apply(Object orderType) {
        return fragment.getOrderTypeLabel((OrderType) orderType);
    }
}
