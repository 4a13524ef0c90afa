/*
 * Lets an object be handed the StockToolbar it should use.
 */
package hk.com.evdavan.stock.widget.listener;

import hk.com.evdavan.stock.widget.StockToolbar;

public interface ToolbarAware {
    void setToolbar(StockToolbar toolbar);
}
