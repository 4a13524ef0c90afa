// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Takes the labels and measures the widest one. */
    public void computeAxis(List<String> xValues) {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        String longest = "";
        for (String label : xValues) {
            if (label.length() > longest.length()) {
                longest = label;
            }
        }
        mXAxis.mLabelWidth = Utils.calcTextWidth(mAxisLabelPaint, longest);
        mXAxis.mLabelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        mXAxis.setValues(xValues);
    }

    /** Label step so that labels (plus the space between them) fit the visible width. */
    public void computeModulus(float scaleX) {
        if (mXAxis.isAxisModulusCustom()) {
            return;
        }
        float space = Utils.calcTextWidth(mAxisLabelPaint, "Q") * mXAxis.getSpaceBetweenLabels();
        float perLabel = mViewPortHandler.contentWidth() * scaleX / Math.max(1, mXAxis.getValues().size());
        mXAxis.mAxisLabelModulus = perLabel <= 0 ? 1 : Math.max(1, (int) Math.ceil((mXAxis.mLabelWidth + space) / perLabel));
    }

    /**
     * Picks each position's baseline and anchor only; MPAndroidChart's drawLabels then draws every
     * modulus-th visible label, which the empty one here leaves to the app's subclass.
     */
    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float yOffset = mXAxis.getYOffset();
        switch (mXAxis.getPosition()) {
            case TOP:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, new PointF(0.5f, 1f));
                break;
            case TOP_INSIDE:
                drawLabels(c, mViewPortHandler.contentTop() + yOffset + mXAxis.mLabelHeight, new PointF(0.5f, 1f));
                break;
            case BOTTOM:
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, new PointF(0.5f, 0f));
                break;
            case BOTTOM_INSIDE:
                drawLabels(c, mViewPortHandler.contentBottom() - yOffset - mXAxis.mLabelHeight, new PointF(0.5f, 0f));
                break;
            default:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, new PointF(0.5f, 1f));
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, new PointF(0.5f, 0f));
                break;
        }
    }

    /** Draws nothing here; the app's renderer draws its labels. */
    protected void drawLabels(Canvas c, float pos, PointF anchor) {
    }
}
