/*
 * Gives a bottom gap only to positions the detail adapter reports as full span; other items get no
 * offsets, and the inherited onDraw paints the divider into whatever bottom insets result.
 */
package hk.com.evdavan.stock.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hk.com.evdavan.stock.adapter.StockDetailAdapter;

public class PositionFilterBottomDecoration extends BaseDecoration {

    private StockDetailAdapter filter;

    /**
     * The adapter must be non-null, since every offset query calls it.
     */
    public PositionFilterBottomDecoration(StockDetailAdapter filter) {
        this.filter = filter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (filter.isFullSpan(position)) {
            outRect.bottom = spacing;
        }
    }
}
