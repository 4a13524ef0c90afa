/*
 * Shows nine labelled figures for one security in three rows of three text views, with the third
 * row held in its own container. The view is inflated from a layout, ButterKnife binds its
 * children once inflation finishes, and setMeta then fills in the text. setMeta picks one of three
 * row binders by the security's type. Each binder writes label-and-value text from
 * OrderTextHelper.formatLabel into fixed list positions, so the meaning of each slot depends on
 * the type last shown.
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
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.StockDetailMeta;

import java.util.List;

public class StockMetaView extends LinearLayout {
    /**
     * Indices 0 to 8 follow txt1 to txt9, and every binder below writes by index, so reordering
     * these ids changes which label lands in which place.
     */
    @Bind({R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt8, R.id.txt9})
    List<TextView> txtList;
    @Bind(R.id.container_row3)
    LinearLayout containerRow3;

    public StockMetaView(Context context) {
        super(context);
    }

    public StockMetaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockMetaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the meta layout into parent through ViewInflater; the cast assumes that layout's
     * root is a StockMetaView.
     */
    public static StockMetaView inflate(ViewGroup parent) {
        return (StockMetaView) ViewInflater.inflateWithParent(parent, R.layout.view_stock_detail_meta);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The fields are bound only here, so setMeta must not run before inflation finishes, or
        // txtList and containerRow3 are still null.
        ButterKnife.bind(this, this);
    }

    /**
     * A null meta leaves the current text untouched rather than clearing it, and any stock type
     * other than the three handled throws IllegalArgumentException.
     */
    public void setMeta(StockDetailMeta meta) {
        if (meta != null) {
            switch (meta.getStockType()) {
                case STOCK:
                    bindStockRows(meta);
                    break;
                case INDEX:
                    bindIndexRows(meta);
                    break;
                case FUND:
                    bindFundRows(meta);
                    break;
                default:
                    throw new IllegalArgumentException("stock type");
            }
        }
    }

    private void bindStockRows(StockDetailMeta meta) {
        // Shows the third row again, since an earlier fund binding may have hidden it.
        containerRow3.setVisibility(View.VISIBLE);

        txtList.get(0).setText(OrderTextHelper.formatLabel(R.string.day_low, meta.getDayLow()));
        txtList.get(1).setText(OrderTextHelper.formatLabel(R.string.day_high, meta.getDayHigh()));
        txtList.get(2).setText(OrderTextHelper.formatLabel(R.string.amplitude, meta.getAmplitude()));

        txtList.get(3).setText(OrderTextHelper.formatLabel(R.string.turnover_rate, meta.getTurnoverRate()));
        txtList.get(4).setText(OrderTextHelper.formatLabel(R.string.pe_rate, meta.getPeRate()));
        txtList.get(5).setText(OrderTextHelper.formatLabel(R.string.turnover_amount, meta.getTurnoverAmount()));

        txtList.get(6).setText(OrderTextHelper.formatLabel(R.string.market_value, meta.getMarketValue()));
        txtList.get(7).setText(OrderTextHelper.formatLabel(R.string.circulated_value, meta.getCirculatedValue()));
        txtList.get(8).setText(OrderTextHelper.formatLabel(R.string.turnover_share, meta.getTurnoverShare()));
    }

    private void bindIndexRows(StockDetailMeta meta) {
        // Re-shows the third row for the same reason as for stocks.
        containerRow3.setVisibility(View.VISIBLE);

        txtList.get(0).setText(OrderTextHelper.formatLabel(R.string.day_low, meta.getDayLow()));
        txtList.get(1).setText(OrderTextHelper.formatLabel(R.string.day_high, meta.getDayHigh()));
        txtList.get(2).setText(OrderTextHelper.formatLabel(R.string.market_value, meta.getMarketValue()));

        txtList.get(3).setText(OrderTextHelper.formatLabel(R.string.amplitude, meta.getAmplitude()));
        txtList.get(4).setText(OrderTextHelper.formatLabel(R.string.turnover_amount, meta.getTurnoverAmount()));
        txtList.get(5).setText(OrderTextHelper.formatLabel(R.string.turnover_share, meta.getTurnoverShare()));

        // For an index, the third row holds the counts from getIncreases, getFlats and
        // getDecrements instead of values.
        txtList.get(6).setText(OrderTextHelper.formatLabel(R.string.increases_count, meta.getIncreases()));
        txtList.get(7).setText(OrderTextHelper.formatLabel(R.string.flats_count, meta.getFlats()));
        txtList.get(8).setText(OrderTextHelper.formatLabel(R.string.decrements_count, meta.getDecrements()));
    }

    private void bindFundRows(StockDetailMeta meta) {
        // Funds fill only slots 0 to 5. Hiding the third row keeps slots 6 to 8 from showing text
        // left over from an earlier stock or index binding, because this method never rewrites
        // them.
        containerRow3.setVisibility(View.GONE);

        txtList.get(0).setText(OrderTextHelper.formatLabel(R.string.day_low, meta.getDayLow()));
        txtList.get(1).setText(OrderTextHelper.formatLabel(R.string.day_high, meta.getDayHigh()));
        txtList.get(2).setText(OrderTextHelper.formatLabel(R.string.turnover_share, meta.getTurnoverShare()));

        txtList.get(3).setText(OrderTextHelper.formatLabel(R.string.net_worth, meta.getNetWorth()));
        txtList.get(4).setText(OrderTextHelper.formatLabel(R.string.discount_rate, meta.getDiscountRate()));
        txtList.get(5).setText(OrderTextHelper.formatLabel(R.string.turnover_amount, meta.getTurnoverAmount()));
    }
}
