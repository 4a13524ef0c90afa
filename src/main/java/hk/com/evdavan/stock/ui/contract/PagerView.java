package hk.com.evdavan.stock.ui.contract;

/**
 * Moves one page backward or forward.
 */
public interface PagerView {
    void prev();
    void next();
}
