package hk.com.evdavan.stock.presenter.account;

import c.a.b.g_2;
import hk.com.evdavan.stock.data.model.AssetPosition;

/**
 * Stateless singleton that maps a position item to its symbol.
 */
final class PositionSymbolFunction implements g_2 {

    private PositionSymbolFunction() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        // Throws ClassCastException for anything other than an AssetPositionItem.
        return ((AssetPosition.AssetPositionItem) obj).getSymbol();
    }

    private static final PositionSymbolFunction INSTANCE = new PositionSymbolFunction();

}
