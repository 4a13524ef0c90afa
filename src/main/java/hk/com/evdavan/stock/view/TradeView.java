package hk.com.evdavan.stock.view;

/**
 * Trade screen contract; enabled, loading and visible states are set independently.
 */
public interface TradeView extends AccountView {

    void showTradeMessage(String message);

    void setTradeEnabled(boolean enabled);

    void showTradeResult(boolean success, String businessDirection);

    void setTradeLoading(boolean loading);

    void showTradeStatus(boolean success, String status);

    void showTradeOutcome(boolean success, String message);

    void hideTradeView();

    void showTradeView();

}
