package hk.com.evdavan.stock.ui.contract;

/**
 * Sets the checked state of the item identified by key.
 */
public interface Toggleable {
    void setChecked(String key, boolean stocksOnly);
}
