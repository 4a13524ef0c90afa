package hk.com.evdavan.stock.ui.contract;

import hk.com.evdavan.stock.fragment.SelectStockFragment;

/**
 * Stock picker list; getAdapter returns the current range display type.
 */
public interface SelectStockView {
    void showList();
    
    void setSearching(boolean searching);
    
    void clear();
    
    void reload();
    
    void dismiss();
    
    SelectStockFragment.RangeDisplayType getAdapter();
    
    /**
     * isEmpty lets callers decide between showing the list and showing an empty state.
     */
    boolean isEmpty();
    
    void notifyChanged();
}
