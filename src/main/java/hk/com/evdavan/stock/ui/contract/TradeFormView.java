package hk.com.evdavan.stock.ui.contract;

/**
 * Order entry form; buttons are enabled independently for buy, sell and cancel.
 */
public interface TradeFormView {
    void clearForm();
    void fillForm(String code, String price);
    void setButtonsEnabled(boolean buyEnabled, boolean sellEnabled, boolean cancelEnabled);
}
