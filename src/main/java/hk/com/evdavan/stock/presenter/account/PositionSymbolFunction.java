/*
 * Stateless shared mapper that turns an AssetPosition.AssetPositionItem into its symbol, used by
 * AssetPresenter to collect codes for the quote request; any other argument type fails the cast.
 */
package hk.com.evdavan.stock.presenter.account;

import com.annimon.stream.function.Function;
import hk.com.evdavan.stock.data.model.AssetPosition;

final class PositionSymbolFunction implements Function {

    private PositionSymbolFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((AssetPosition.AssetPositionItem) obj).getSymbol();
    }

    private static final PositionSymbolFunction INSTANCE = new PositionSymbolFunction();

}
