/*
 * Row view for one ask or bid level that shows a label, a price and a volume. inflate builds it
 * from view_buy_bid_item without a parent, and onFinishInflate binds the three text views, so the
 * setters work only on an inflated instance. The label is the ask or bid string resource followed
 * by the level number, and the price is set as styled text but read back as plain text.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.ViewInflater;

public class BuyBidItemView extends LinearLayout {

    @Bind(R.id.txt_ask_bid_id)
    TextView txtId;

    @Bind(R.id.txt_ask_bid_price)
    TextView txtPrice;

    @Bind(R.id.txt_ask_bid_vol)
    TextView txtVolume;

    public BuyBidItemView(Context context) {
        super(context);
    }

    public BuyBidItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyBidItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static BuyBidItemView inflate(Context context) {
        return (BuyBidItemView) ViewInflater.inflateDetached(context, R.layout.view_buy_bid_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public void setAskOrBidLabel(boolean isAsk, int num) {
        Context context = StockApplication.getInstance().getApplicationContext();
        if (isAsk) {
            // Example: with num 3 the label is the ask string with 3 appended directly, with no
            // separator added.
            txtId.setText(context.getResources().getString(R.string.ask_item_txt) + num);
        } else {
            txtId.setText(context.getResources().getString(R.string.bid_item_txt) + num);
        }
    }

    public void setTxtPrice(SpannableStringBuilder spannableStringBuilder) {
        txtPrice.setText(spannableStringBuilder);
    }

    public void setTxtVolume(String volume) {
        txtVolume.setText(volume);
    }

    public String getPrice() {
        return txtPrice.getText().toString();
    }
}
