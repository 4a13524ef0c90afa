/*
 * Receives styled text from a chart, and a call when a touch ends.
 */
package hk.com.evdavan.stock.widget.charts;

import android.text.SpannableStringBuilder;

public interface ChartTextListener {
    void showText(final SpannableStringBuilder text);

    void onTouchEnd();

}
