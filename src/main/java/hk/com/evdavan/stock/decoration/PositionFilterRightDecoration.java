/*
 * Gives a right gap only where the market adapter reports a divider, replacing the grid's column
 * rule. spanCount stays zero, and the inherited grid onDraw still paints right and bottom dividers
 * into each child's insets.
 */
package hk.com.evdavan.stock.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hk.com.evdavan.stock.adapter.MarketAdapter;

public class PositionFilterRightDecoration extends GridDecoration {

    private MarketAdapter filter;

    public PositionFilterRightDecoration(MarketAdapter filter) {
        this.filter = filter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (filter.hasDivider(position)) {
            outRect.right = spacing;
        }
    }
}
