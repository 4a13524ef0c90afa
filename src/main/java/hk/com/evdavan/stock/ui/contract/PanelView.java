package hk.com.evdavan.stock.ui.contract;

/**
 * A panel that can be shown or hidden and may be disabled.
 */
public interface PanelView {
    void show();
    void hide();
    boolean isShowing();
    boolean isEnabled();
}
