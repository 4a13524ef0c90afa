/*
 * Renders one row of a four-column table, either as a header or as an info line. inflate picks the
 * header layout only for PUBLICITY_ITEM_HEADER and the line layout for every other type;
 * setLineType then sets the row background and setLine fills the columns. setLine first hides
 * every column and resets each column after the first to end alignment with weight 1, then shows
 * one column per item. Because of that reset, a row reused for another line keeps no text or
 * widths from its earlier content.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.StockDetailAdapter;
import hk.com.evdavan.stock.data.model.StockDetailPublicity;
import hk.com.evdavan.stock.util.ViewInflater;

import java.util.List;

public class StockDetailTableLine extends LinearLayout {
    @Bind({R.id.column1, R.id.column2, R.id.column3, R.id.column4}) List<TextView> textViewList;

    public StockDetailTableLine(Context context) {
        super(context);
    }

    public StockDetailTableLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockDetailTableLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static StockDetailTableLine inflate(ViewGroup parent, StockDetailAdapter.ViewType lineType) {
        int rId = lineType == StockDetailAdapter.ViewType.PUBLICITY_ITEM_HEADER ? R.layout.list_item_stock_detail_pub_header : R.layout.list_item_stock_detail_pub_line;
        return (StockDetailTableLine) ViewInflater.inflateWithParent(parent, rId);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    /**
     * Only the three publicity types are accepted, and any other value throws. Colors are resolved
     * against the application context, not this view's context.
     */
    public void setLineType(StockDetailAdapter.ViewType lineType) {
        int colorId;
        switch (lineType) {
            case PUBLICITY_ITEM_HEADER:
                colorId = R.color.list_decoration;
                break;
            case PUBLICITY_ITEM_INFO_LIGHT:
                colorId = android.R.color.white;
                break;
            case PUBLICITY_ITEM_INFO_DARK:
                colorId = R.color.grey_light;
                break;
            default:
                throw new IllegalArgumentException("lineType");
        }
        setBackgroundColor(ContextCompat.getColor(StockApplication.getInstance().getApplicationContext(), colorId));
    }

    public void setLine(StockDetailPublicity.InfoTable.TableLine tableLine) {
        for (TextView textView : textViewList) {
            textView.setVisibility(GONE);
            // Columns are compared by reference, so the first column keeps its layout-defined
            // gravity and weight.
            if (textView != textViewList.get(0)) {
                applyColumnStyle(textView, Gravity.END | Gravity.CENTER_VERTICAL, 1);
            }
        }
        // A line may hold at most four items, because a fifth would make textViewList.get throw
        // IndexOutOfBoundsException.
        int itemCount = tableLine.getItems().size();
        for (int i = 0; i < itemCount; ++i) {
            TextView textView = textViewList.get(i);
            textView.setText(tableLine.getItems().get(i));
            textView.setVisibility(VISIBLE);
        }

        // The last shown column becomes start-aligned with weight 2. Example: with three items,
        // column3 gets weight 2 and column4 stays hidden. This also requires at least one item,
        // since itemCount - 1 is otherwise -1.
        if (tableLine.isAlignLeft()) {
            TextView textView = textViewList.get(itemCount - 1);
            applyColumnStyle(textView, Gravity.START | Gravity.CENTER_VERTICAL, 2);
        }
    }

    /**
     * Sets both the text gravity and the layout gravity, and assumes the parent uses
     * LinearLayout.LayoutParams. Passing the params back through setLayoutParams makes the new
     * weight take effect in the next layout pass.
     */
    private void applyColumnStyle(TextView textView, int gravity, int weight) {
        textView.setGravity(gravity);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.gravity = gravity;
        layoutParams.weight = weight;
        textView.setLayoutParams(layoutParams);
    }
}
