/*
 * Draws x-axis labels and vertical grid lines at x indices from mMinX to mMaxX, stepped by the
 * axis label modulus, and skips any that fall outside the viewport. Instead of a single axis line,
 * it draws lines along both the top and the bottom of the content area.
 */
package hk.com.evdavan.stock.widget.charts.renderer;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomXAxisRenderer extends XAxisRenderer {

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
        float[] pts = new float[]{0f, 0f};
        // Each index is converted to a pixel x by the transformer, and the label is the String at
        // that index in the axis values list.
        for (int index = mMinX; index <= mMaxX; index += mXAxis.mAxisLabelModulus) {
            pts[0] = index;
            mTrans.pointValuesToPixel(pts);
            if (mViewPortHandler.isInBoundsX(pts[0])) {
                String label = (String) mXAxis.getValues().get(index);
                // to avoid clipping the first and the last label
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    // If the last label's text would run past the chart width, it moves left by
                    // half its width plus the x offset. For example, pixel 1070, width 40 and
                    // offset 4 on a 1080-wide chart draws at 1046.
                    if (index == mXAxis.getValues().size() - 1 && mXAxis.getValues().size() > 1) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        if (pts[0] + width > mViewPortHandler.getChartWidth()) {
                            pts[0] -= width / 2f + mXAxis.getXOffset();
                        }
                    } else if (index == 0) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        pts[0] += width / 2f + mXAxis.getXOffset();
                    }
                }
                c.drawText(label, pts[0], pos, mAxisLabelPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled())
            return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled())
            return;
        float[] pts = new float[]{0f, 0f};
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        // The loop starts one modulus past mMinX, so no grid line is drawn at the first label
        // position; each line runs from offsetTop down to contentBottom.
        for (int index = mMinX + mXAxis.mAxisLabelModulus; index <= mMaxX; index += mXAxis.mAxisLabelModulus) {
            pts[0] = index;
            mTrans.pointValuesToPixel(pts);
            if (pts[0] >= mViewPortHandler.offsetLeft() && pts[0] <= mViewPortHandler.getChartWidth())
                c.drawLine(pts[0], mViewPortHandler.offsetTop(), pts[0], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }
}
