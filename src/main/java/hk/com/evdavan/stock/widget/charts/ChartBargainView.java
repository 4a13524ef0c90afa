/*
 * A ten-row order-book view with five ask rows stacked above five bid rows, filled from the trend
 * service's bargain response. loadBargain is skipped while a request is pending, attaches row
 * click handlers if clicking is enabled, and then enqueues the request. On success, each "price
 * volume" string becomes a PriceLevel, and showBook writes the volumes and coloured prices into
 * the rows. A clicked row's displayed price is parsed back to a float and passed, with the row
 * index, to the registered listener.
 */
package hk.com.evdavan.stock.widget.charts;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.data.api.ResponseCallback;
import hk.com.evdavan.stock.data.model.Bargain;
import hk.com.evdavan.stock.widget.BuyBidItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartBargainView extends LinearLayout {

    /**
     * Rows in on-screen order: indices 0 to 4 are ask rows and 5 to 9 are bid rows, and both
     * render methods index into this list.
     */
    public List<BuyBidItemView> items = new ArrayList<>();
    /**
     * Set before the request is enqueued and cleared in both callbacks, so a loadBargain call made
     * while a request is pending does nothing.
     */
    private boolean loading;

    private static class PriceLevel {
        private float price;
        private int volume;

        // Parses a "price volume" entry separated by a space
        private static PriceLevel parse(String s) {
            // The first token must parse as a float and the second as an int; otherwise the parse
            // throws NumberFormatException, and with fewer than two tokens the array index throws.
            String[] strings = s.split(" ");
            return new PriceLevel(Float.parseFloat(strings[0]), Integer.parseInt(strings[1]));
        }

        private PriceLevel(float price, int volume) {
            this.price = price;
            this.volume = volume;
        }
    }

    /**
     * Decimal places handed to NumberUtils.formatDigitsValue for every rendered price.
     */
    private int digits = 2;

    private boolean clickEnabled = false;

    OnBargainClickListener clickListener;

    public void setDigits(int digits) {
        this.digits = digits;
    }

    /**
     * Only records the flag and does not call super; handlers are attached on the next
     * loadBargain, and turning the flag off later leaves existing handlers in place.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickEnabled = clickable;
    }

    public ChartBargainView(Context context) {
        this(context, null);
    }

    public ChartBargainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setChartBargainClickListener(OnBargainClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnBargainClickListener {
        void onPriceClicked(int index, float price);
    }

    public ChartBargainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A height of zero with weight 1 splits the view's height equally among the ten rows.
        for (int i = 0; i < 10; i++) {

            BuyBidItemView bbiv = BuyBidItemView.inflate(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1f;
            bbiv.setLayoutParams(layoutParams);
            addView(bbiv);

            // Gap between the ask rows and the bid rows
            if (i == 4) {
                LayoutParams lp = (LayoutParams) bbiv.getLayoutParams();
                lp.setMargins(0, 0, 0, 10);
                bbiv.setLayoutParams(lp);
            }

            items.add(bbiv);
        }

        // Ask rows get labels 5 down to 1 from top to bottom, and bid rows get labels 1 up to 5.
        for (int i = 0; i < items.size(); i++) {
            if (i < 5) {
                items.get(i).setAskOrBidLabel(true, 5 - i);
            } else {
                items.get(i).setAskOrBidLabel(false, i - 4);
            }
        }

    }

    public void setItemBackground(int resId) {
        for (View view : items) {
            view.setBackgroundResource(resId);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public void loadBargain(String security) {
        if (!loading) {

            // Runs on every load while enabled, so each row's previous handler is replaced by one
            // that captures its own index.
            if (clickEnabled) {
                for (int i = 0; i < items.size(); i++) {
                    final int index = i;
                    items.get(i).setOnClickListener(v -> onItemClicked(index, v));
                }
            }

            loading = true;
            StockApplication.getInstance().getServiceRegistry().getTrendService().getBargain(security).enqueue(
                    new ResponseCallback<Bargain>(R.string.data_bargain, false, getContext()) {
                        @Override
                        public void onSuccess(Bargain data, int status) {
                            // Cleared before parsing, so a malformed level that throws still lets
                            // the next loadBargain call go ahead.
                            loading = false;
                            List<PriceLevel> ask = parseLevels(data.getAsk());
                            List<PriceLevel> bid = parseLevels(data.getBid());
                            showBook(ask, bid, data.getPreClose());
                        }

                        @Override
                        public void onError(String message, int statusCode) {
                            loading = false;
                        }
                    }
            );
        }
    }

    void onItemClicked(int i, View v) {
        if (clickListener != null) {
            // The row's getPrice text must be parseable by Float.parseFloat, or this throws.
            float price = Float.parseFloat(items.get(i).getPrice());
            clickListener.onPriceClicked(i, price);
        }
    }

    private List<PriceLevel> parseLevels(List<String> levels) {
        List<PriceLevel> ret = new ArrayList<>();
        for (String level : levels) {
            ret.add(PriceLevel.parse(level));
        }
        return ret;
    }

    /**
     * Asks are read from the end, so for [a1..a5] row 0 shows a5 and row 4 shows a1. Bids are
     * reversed in place (this mutates the list) and then read from the end, so for [b1..b5] row 5
     * shows b1 and row 9 shows b5. Each side has room for at most five levels.
     */
    private void showBook(List<PriceLevel> ask, List<PriceLevel> bid, float preClose) {
        renderAskRows(ask, preClose);
        Collections.reverse(bid);
        renderBidRows(bid, preClose);
    }

    private String formatPrice(float price) {
        return NumberUtils.formatDigitsValue(digits, price);
    }

    private void renderAskRows(List<PriceLevel> ask, float preClose) {
        // The arrays are sized by the level count, so row i gets the i-th level counted from the
        // end of the list.
        String[] priceTexts = new String[ask.size()];
        int[] priceColors = new int[ask.size()];
        for (int i = 0; i < ask.size(); i++) {
            PriceLevel priceLevel = ask.get(ask.size() - 1 - i);
            String volume = NumberUtils.formatCount(priceLevel.volume, getContext());

            priceTexts[i] = formatPrice(priceLevel.price);
            // The colour comes from comparing this level's price with the previous close.
            priceColors[i] = OrderTextHelper.getChangeColorBetween(priceLevel.price, preClose);

            items.get(i).setTxtVolume(volume);
        }

        // A single builder is reused and cleared after each row, so each span runs from 0 over
        // just that row's price text.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < priceTexts.length; i++) {
            builder.append(priceTexts[i]);
            int endIndex = 0 + priceTexts[i].length();
            builder.setSpan(new ForegroundColorSpan(priceColors[i]), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items.get(i).setTxtPrice(builder);
            builder.clear();
        }
    }


    private void renderBidRows(List<PriceLevel> bid, float preClose) {
        String[] priceTexts = new String[bid.size()];
        int[] priceColors = new int[bid.size()];
        for (int i = 0; i < bid.size(); i++) {
            PriceLevel priceLevel = bid.get(bid.size() - 1 - i);
            String volume = NumberUtils.formatCount(priceLevel.volume, getContext());

            priceTexts[i] = formatPrice(priceLevel.price);
            priceColors[i] = OrderTextHelper.getChangeColorBetween(priceLevel.price, preClose);

            // Bid rows start at index 5, right after the five ask rows.
            items.get(i + 5).setTxtVolume(volume);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < priceTexts.length; i++) {
            builder.append(priceTexts[i]);
            int endIndex = 0 + priceTexts[i].length();
            // The span covers the whole price text, as in the ask rendering.
            builder.setSpan(new ForegroundColorSpan(priceColors[i]), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items.get(i + 5).setTxtPrice(builder);
            builder.clear();
        }
    }
}
