package hk.com.evdavan.stock.ui.contract;

import hk.com.evdavan.stock.fragment.SelectStockFragment;

/**
 * Stock picker list; getRangeDisplayType returns the current range display type.
 */
public interface SelectStockView {
    void load();
    
    void cycleSort(boolean byPrice);
    
    void nextRangeColumn();
    
    void toggleEditMode();
    
    void clearList();
    
    SelectStockFragment.RangeDisplayType getRangeDisplayType();
    
    /**
     * isEditMode tells whether the list is in edit (select) mode.
     */
    boolean isEditMode();
    
    void resetModes();
}
