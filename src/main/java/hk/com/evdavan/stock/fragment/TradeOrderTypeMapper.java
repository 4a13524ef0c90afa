package hk.com.evdavan.stock.fragment;

import core.func.mapper.Mapper;
import hk.com.evdavan.stock.data.model.OrderType;

/**
 * Maps an order type to its label through the fragment; any input that is not an OrderType throws
 * ClassCastException.
 */
final class TradeOrderTypeMapper implements Mapper {
    private final TradeBuySellFragment fragment;

    private TradeOrderTypeMapper(TradeBuySellFragment fragment) {
        this.fragment = fragment;
    }

    public static Mapper create(TradeBuySellFragment fragment) {
        return new TradeOrderTypeMapper(fragment);
    }

    @Override
    public Object mapOrderType(Object orderType) {
        return fragment.getOrderTypeLabel((OrderType) orderType);
    }
}
