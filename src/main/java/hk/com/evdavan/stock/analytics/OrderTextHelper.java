/*
 * Static helpers that color and fill text for orders and quotes, resolving every resource through
 * the application context from StockApplication. Buys and rises map to red, sells and drops to
 * green, and anything else to a grey. The three setOrder methods choose their color from the
 * order's direction in the same way and differ only in the text they set. formatLabel and
 * getDashLabel build two-line colored spans through formatLabelSpan.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.Order;
import hk.com.evdavan.stock.data.model.StockStatus;
import hk.com.evdavan.stock.util.DoubleUtils;

public class OrderTextHelper {

    public static void setOrderStatus(TextView tvStatus, Order order) {
        int colorRes;
        Context context = StockApplication.getInstance().getApplicationContext();
        String format = context.getResources().getString(R.string.buy_sell_format);
        // The status's value is used as a string resource id, so it must be a valid one.
        String orderStatus = context.getResources().getString(order.getStatus().getValue());

        if (order.getBsDirection() == Order.OrderAspect.BUY) {
            colorRes = R.color.red;
            // buy_sell_format receives the direction word first and the status word second.
            tvStatus.setText(String.format(format, context.getResources().getString(R.string.buy), orderStatus));
        } else if (order.getBsDirection() == Order.OrderAspect.SELL) {
            colorRes = R.color.green;
            tvStatus.setText(String.format(format, context.getResources().getString(R.string.sell), orderStatus));
        } else {
            colorRes = R.color.grey_dark;
            // With no buy or sell direction, the bare status text is shown without the format.
            tvStatus.setText(orderStatus);
        }
        int color = ContextCompat.getColor(context, colorRes);
        tvStatus.setTextColor(color);
    }

    public static void setOrderBusiness(TextView tvBusiness, Order order) {
        int colorRes;
        Context context = StockApplication.getInstance().getApplicationContext();
        if (order.getBsDirection() == Order.OrderAspect.BUY) {
            colorRes = R.color.red;
        } else if (order.getBsDirection() == Order.OrderAspect.SELL) {
            colorRes = R.color.green;
        } else {
            colorRes = R.color.grey_dark;
        }
        tvBusiness.setText(order.getBusinessName());
        int color = ContextCompat.getColor(context, colorRes);
        tvBusiness.setTextColor(color);
    }

    public static void setOrderDirection(TextView tvDirection, Order order) {
        int colorRes;
        Context context = StockApplication.getInstance().getApplicationContext();
        if (order.getBsDirection() == Order.OrderAspect.BUY) {
            colorRes = R.color.red;
            tvDirection.setText(R.string.buy);
        } else if (order.getBsDirection() == Order.OrderAspect.SELL) {
            colorRes = R.color.green;
            tvDirection.setText(R.string.sell);
        } else {
            colorRes = R.color.grey_dark;
            // The text is set to empty rather than left alone, so earlier text in the view does
            // not remain.
            tvDirection.setText("");
        }
        int color = ContextCompat.getColor(context, colorRes);
        tvDirection.setTextColor(color);
    }

    public static int getStatusColor(StockStatus status) {
        int colorId = getStatusColorRes(status);
        return ContextCompat.getColor(StockApplication.getInstance().getApplicationContext(), colorId);
    }

    /**
     * This returns a color resource id, not a resolved color; getStatusColor does the resolving.
     * Any status other than UP or DROP falls back to grey_normal.
     */
    public static int getStatusColorRes(StockStatus status) {
        int color = R.color.grey_normal;
        if (status == StockStatus.UP) {
            color = R.color.red;
        } else if (status == StockStatus.DROP) {
            color = R.color.green;
        }
        return color;
    }

    public static int getChangeColor(double change) {
        int color = R.color.grey_normal;
        // The sign alone picks the color: -0.5 gives green, 1.2 gives red, and exactly 0 gives
        // grey.
        if (change < 0) {
            color = R.color.green;
        } else if (change > 0) {
            color = R.color.red;
        }
        return ContextCompat.getColor(StockApplication.getInstance().getApplicationContext(), color);
    }

    public static int getChangeColorBetween(float firstFloat, float secondFloat) {
        // A first value near zero is treated as having no data and gets grey; otherwise the
        // difference decides, so 10.5 against 10.2 gives +0.3, which is red.
        if (DoubleUtils.isNearZero(firstFloat)) {
            return getGreyColor();
        } else {
            return getChangeColor(firstFloat - secondFloat);
        }
    }

    public static int getGreyColor() {
        return ContextCompat.getColor(StockApplication.getInstance().getApplicationContext(), R.color.grey_normal);
    }

    public static String trimDecimal(String value) {
        // This truncates instead of rounding, so "12.98" becomes "12" and "-0.5" becomes "-0"; the
        // value must not be null.
        if (value.contains(".")) {
            return value.substring(0, value.indexOf("."));
        }
        return value;
    }

    public static String getStatusText(StockStatus status) {
        // Starts empty, so any status other than SUSPENDED or DELISTED yields "" and never null.
        String suspended = "";
        if (status == StockStatus.SUSPENDED) {
            suspended = StockApplication.getInstance().getApplicationContext().getString(R.string.suspended);
        } else if (status == StockStatus.DELISTED) {
            suspended = StockApplication.getInstance().getApplicationContext().getString(R.string.delisted);
        }
        return suspended;
    }

    public static SpannableString formatLabel(int resId, String value) {
        Resources resources = StockApplication.getInstance().getApplicationContext().getResources();
        String label = resources.getString(resId);
        return formatLabelSpan(label, value);
    }

    public static SpannableString formatLabelSpan(String label, String value) {
        Context context = StockApplication.getInstance().getApplicationContext();
        // The newline puts the value on a second line, and the value span starts at the newline,
        // so the newline is covered too.
        String second = "\n" + value;

        int labelColor = ContextCompat.getColor(context, R.color.grey_normal);
        int valueColor = ContextCompat.getColor(context, R.color.grey_dark);

        SpannableString spannableString = new SpannableString(label + second);
        spannableString.setSpan(new ForegroundColorSpan(labelColor), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorForeground = new ForegroundColorSpan(valueColor);
        // With label "Open" and value "12", the text is "Open\n12": the label span covers 0 to 4
        // and the value span 4 to 7, the end of the text.
        spannableString.setSpan(colorForeground, label.length(), label.length() + second.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getDashLabel(int resId) {
        // This shows "--" under the label in place of a value.
        return formatLabel(resId, "--");
    }

}
