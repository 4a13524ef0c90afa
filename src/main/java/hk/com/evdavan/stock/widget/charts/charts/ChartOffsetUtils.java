/*
 * Holds helpers shared by the chart views. It computes content margins from the legend, y labels
 * and x labels, and formats percent values. It also turns a volume into a number and a unit, and
 * appends colour-spanned label and value pairs to text. Each chart's calculateOffsets calls
 * updateChartOffsets. The two text helpers read strings and colours through the application
 * context from StockApplication.
 */
package hk.com.evdavan.stock.widget.charts.charts;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;

import java.text.DecimalFormat;

public class ChartOffsetUtils {

	/**
	 * Does nothing when fixed offsets are enabled, which leaves whatever the chart last applied.
	 * Otherwise it sums each side's margin in pixels and applies it, with at least 10dp per side.
	 */
	public static void updateChartOffsets(boolean viewPortOffsetsEnabled,
	        Legend legend, YAxis leftAxis, YAxis rightAxis, XAxis xAxis,
			YAxisRenderer renderer, ViewPortHandler viewPortHandler) {

        if (!viewPortOffsetsEnabled) {

            float offsetLeft = 0f, offsetRight = 0f;
            float offsetTop = 0f, offsetBottom = 0f;

            // offsets for legend
            if (legend != null && legend.isEnabled()) {

                // Side legends add their widest text plus the x offset on both sides of it.
                // Below-chart legends add three text heights, and other positions add nothing.
                if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART
                        || legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {

                    offsetRight += legend.mTextWidthMax
                            + (2 * legend.getXOffset());

                } else if (legend.getPosition() == Legend.LegendPosition.LEFT_OF_CHART
                        || legend.getPosition() == Legend.LegendPosition.LEFT_OF_CHART_CENTER) {

                    offsetLeft += legend.mTextWidthMax
                            + (2 * legend.getXOffset());

                } else if (legend.getPosition() == Legend.LegendPosition.BELOW_CHART_LEFT
                        || legend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT
                        || legend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER) {

                    float yOffset = legend.mTextHeightMax * 3;

                    offsetBottom += yOffset;
                }
            }

            // offsets for y-labels
            Paint paint = renderer.getPaintAxisLabels();
            // This changes the paint shared with the renderer passed in, so that renderer's labels
            // keep the left axis text size afterwards.
            paint.setTextSize(leftAxis.getTextSize());

            // Both y axes reserve room for the width of this sample label, not for the real
            // labels. For example, a 40px sample gives 50px on the left and 65px on the right.
            float yLeft = Utils.calcTextWidth(paint, "-10.00%");

            if (leftAxis.needsOffset()) {
                offsetLeft += yLeft + 10.0f;
            }

            if (rightAxis.needsOffset()) {
                offsetRight += yLeft + 25.0f;
            }
            
            // offsets for x-labels
            float xLabelHeight = xAxis.mLabelHeight * 2;

            if (xAxis.isEnabled()) {
                XAxis.XAxisPosition position = xAxis.getPosition();

                if (position == XAxis.XAxisPosition.BOTTOM) {
                    offsetBottom += xLabelHeight;
                } else if (position == XAxis.XAxisPosition.TOP) {
                    offsetTop += xLabelHeight;
                } else if (position == XAxis.XAxisPosition.BOTH_SIDED) {
                    offsetBottom += xLabelHeight;
                    offsetTop += xLabelHeight;
                }
            }

            
            // Each side gets at least 10dp. For example, at a density of 2 this is 20px, so a 12px
            // top margin grows to 20px.
            float offset = Utils.convertDpToPixel(10f);

            viewPortHandler.restrainViewPort(Math.max(offset, offsetLeft), Math.max(offset,
                    offsetTop), Math.max(offset, offsetRight), Math.max(offset,
                    offsetBottom));
        }
	}

    /**
     * Formats values with grouping and no decimals, followed by a space and a percent sign, for
     * both data labels and y-axis labels. For example, 12.6 gives "13 %".
     */
    public static class PercentValueFormatter
            implements ValueFormatter, YAxisValueFormatter {

        protected DecimalFormat decimalFormat;

        public PercentValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return decimalFormat.format(value) + " %";
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return decimalFormat.format(value) + " %";
        }

    }

    /**
     * Divides the volume by 100, then picks a scale and a unit string by size. The number goes in
     * index 0 and the unit in index 1. Each test is strictly greater, so a value right on a
     * boundary falls to the smaller unit. For example, 150,000,000 gives size 1,500,000, shown as
     * "150" with the 10k unit; 2,000,000 gives "2.00" with the 10k unit; 500,000 gives "5000" with
     * the plain unit.
     */
    public static String[] formatVolume(long volume) {
        long size = volume / 100;

        String[] result = new String[] { "", "" };

        Context context = StockApplication.getInstance().getApplicationContext();

        if (size > 100000000) {
            result[0] = new DecimalFormat("0.00").format(size / 100000000f);
            result[1] = context.getResources().getString(R.string.volume_100m_hand);
        } else if (size > 1000000) {
            result[0] = new DecimalFormat("0").format(size / 10000f);
            result[1] = context.getResources().getString(R.string.volume_10k_hand);
        } else if (size > 10000) {
            result[0] = new DecimalFormat("0.00").format(size / 10000f);
            result[1] = context.getResources().getString(R.string.volume_10k_hand);
        } else {
            result[0] = size + "";
            result[1] = context.getResources().getString(R.string.volume_hand);
        }

        return result;
    }

    /**
     * Appends a grey label from a string resource, then the text plus four spaces in the given
     * colour. The index must equal the builder's length before the call, or the spans land on the
     * wrong characters. The method returns the end of the value, which is the index for the next
     * call. For example, index 0, a five-letter label and "10.2" give 13.
     */
    public static int appendColoredLabel(SpannableStringBuilder ssb, int index,
                                         int labelResId, String text, int color) {
        Context context = StockApplication.getInstance().getApplicationContext();

        String label = context.getString(labelResId);
        ssb.append(label);
        int comma = index + label.length();
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_normal)), index, comma,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String value = text + "    ";
        int valueBound = comma + value.length();
        ssb.append(value);
        ssb.setSpan(new ForegroundColorSpan(color), comma, valueBound,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return valueBound;
    }
}
