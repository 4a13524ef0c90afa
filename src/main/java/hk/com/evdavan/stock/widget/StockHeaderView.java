/*
 * Shows a stock's price header: last price, change value and percent, index status, and today's
 * open and previous close, each of the last two prefixed by a localized caption. inflate applies
 * an initial background color. setMeta later replaces that color with one derived from meta's
 * status, so the inflate color shows only until the first non-null meta arrives.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.util.ViewInflater;

public class StockHeaderView extends LinearLayout {
    @Bind(R.id.price) TextView price;
    @Bind(R.id.change_value) TextView changeValue;
    @Bind(R.id.change_percent) TextView changePercent;
    @Bind(R.id.index_status) TextView indexStatus;
    @Bind(R.id.today_open) TextView todayOpen;
    @Bind(R.id.pre_close) TextView preClose;

    public StockHeaderView(Context context) {
        super(context);
    }

    public StockHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static StockHeaderView inflate(ViewGroup parent, int headerBgColor) {
        // The cast requires the root of this layout to be a StockHeaderView.
        StockHeaderView stockHeaderView = (StockHeaderView) ViewInflater.inflateWithParent(parent, R.layout.view_stock_detail_header);
        stockHeaderView.setBackgroundColor(headerBgColor);
        return stockHeaderView;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public void setMeta(StockDetailMeta meta) {
        // A null meta leaves the background and every text view exactly as they were.
        if (meta == null) return;
        setBackgroundColor(OrderTextHelper.getStatusColor(meta.getStatus()));
        price.setText(meta.getLastPrice());
        changeValue.setText(meta.getChangeValue());
        changePercent.setText(meta.getChangePercent());
        indexStatus.setText(meta.getIndexStatus());
        // The captions are read from the application context rather than this view's context.
        Context context = StockApplication.getInstance().getApplicationContext();
        todayOpen.setText(StringUtils2.joinWithSpace(context.getString(R.string.today_open), meta.getTodayOpen()));
        preClose.setText(StringUtils2.joinWithSpace(context.getString(R.string.pre_close), meta.getPreClose()));
    }
}
