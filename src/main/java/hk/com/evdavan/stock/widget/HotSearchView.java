/*
 * Shows the names of hot stocks in nine fixed text views and opens a stock's detail screen when
 * its name is tapped. setHotItems fills txtList index by index from the quote list. Each view's
 * click listener carries its own quote into onItemClick.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.StockQuote;

import java.util.List;

public class HotSearchView extends LinearLayout {

    @Bind({R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5,
            R.id.txt6, R.id.txt7, R.id.txt8, R.id.txt9})
    List<TextView> txtList;

    public HotSearchView(Context context) {
        super(context);
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The root of view_hot_search must be a HotSearchView, or the cast throws.
     */
    public static HotSearchView inflate(ViewGroup parent) {
        return (HotSearchView) ViewInflater.inflateWithParent(parent, R.layout.view_hot_search);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public void setHotItems(List<StockQuote> quoteList) {
        // The views stay untouched unless there are at least as many quotes as views. With nine
        // views, eight quotes do nothing and twelve quotes show only the first nine.
        if (CollectionUtils.isEmpty(quoteList) || quoteList.size() < txtList.size()) {
            return;
        }

        for (int i = 0; i < txtList.size(); i++) {
            StockQuote quote = quoteList.get(i);
            txtList.get(i).setText(quote.getName());

            txtList.get(i).setOnClickListener(HotSearchClickListener.create(this, quote));
        }
    }

    final void onItemClick(StockQuote quote, View v) {
        Navigator.openStockDetail(getContext(), quote.getSymbol(), quote.getName(), quote.getStatus());
    }
}
