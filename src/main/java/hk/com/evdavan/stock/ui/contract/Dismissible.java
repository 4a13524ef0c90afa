package hk.com.evdavan.stock.ui.contract;

/**
 * Implemented by presenters that load their data when asked.
 */
public interface Dismissible {
    void load();
}
