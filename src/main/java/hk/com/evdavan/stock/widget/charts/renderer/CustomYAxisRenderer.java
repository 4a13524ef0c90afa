/*
 * Draws y-axis text supplied by the caller instead of computed values: a top label at the content
 * top, a bottom label at the content bottom, and any middle labels evenly spaced between them. On
 * a TrendChart with an active highlight, it also draws a filled tag at the highlighted y value.
 * Grid lines split the content height into equal bands. setTopBottomLabels must be given two
 * non-null strings before any label is drawn.
 */
package hk.com.evdavan.stock.widget.charts.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.charts.charts.TrendChart;

import java.text.DecimalFormat;

public class CustomYAxisRenderer extends YAxisRenderer {

    /**
     * Starts empty, so the middle-label loop draws nothing until labels are set.
     */
    private String[] middleLabels = new String[0];
    private String topLabel;
    private String bottomLabel;
    private Chart chart;

    public CustomYAxisRenderer(Chart chart, ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        this.chart = chart;
    }

    public void setTopBottomLabels(String topLabel, String bottomLabel) {
        this.topLabel = topLabel;
        this.bottomLabel = bottomLabel;
    }

    /**
     * The array is copied, so later edits by the caller do not change what is drawn; a null
     * argument keeps the previous labels.
     */
    public void setMiddleLabels(String[] labels) {
        if(labels != null) {
            middleLabels = new String[labels.length];
            System.arraycopy(labels, 0, middleLabels, 0, labels.length);
        }
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled())
            return;

        // If either label is missing, the method returns early, so middle labels and the highlight
        // tag are not drawn either.
        if (topLabel == null || bottomLabel == null)
            return;

        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        final float xOffset = mYAxis.getXOffset();
        final float labelHeight = Utils.calcTextHeight(mAxisLabelPaint, "A");

        final YAxis.AxisDependency axisDependency = mYAxis.getAxisDependency();
        final YAxis.YAxisLabelPosition labelPosition = mYAxis.getLabelPosition();

        // The alignment and xPos place the text outside or inside the content edge by xOffset.
        // drawHighlightLabel reuses both, because the paint keeps the alignment set here.
        float xPos = 0f;
        if (axisDependency == YAxis.AxisDependency.LEFT) {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART){
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = mViewPortHandler.offsetLeft() - xOffset;
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                xPos = mViewPortHandler.offsetLeft() + xOffset;
            }
        } else {    //Right
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART){
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                xPos = mViewPortHandler.contentRight() + xOffset;
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = mViewPortHandler.contentRight() - xOffset;
            }
        }

        // drawText positions text by its baseline. So the top label sits one text height below the
        // content top and the bottom label rests on the content bottom, each moved inward by the y
        // offset.
        canvas.drawText(topLabel, xPos, mViewPortHandler.contentTop() + labelHeight + mYAxis.getYOffset(), mAxisLabelPaint);
        canvas.drawText(bottomLabel, xPos, mViewPortHandler.contentBottom() - mYAxis.getYOffset(), mAxisLabelPaint);

        if(middleLabels != null) {
            final float contentHeight = mViewPortHandler.contentHeight();
            // Middle labels split the content height into length+1 gaps. For example, height 300
            // with two labels gives mod 100, so the labels are centred 100 and 200 px above the
            // bottom.
            float mod = contentHeight / (middleLabels.length + 1);
            for(int i = 0; i < middleLabels.length; i++) {
                canvas.drawText(middleLabels[i], xPos, mViewPortHandler.contentBottom() - mod * (i+1) + labelHeight / 2f, mAxisLabelPaint);
            }
        }

        if(chart.valuesToHighlight() && chart.getData().isHighlightEnabled()) {
            if(chart instanceof TrendChart) {
                drawHighlightLabel(canvas, xPos);
            }
        }
    }

    /**
     * Reads the y value of the first data set at the first highlight's x index and converts it to
     * a pixel y. It then draws a tag the height of the text plus the y offset above and below.
     */
    private void drawHighlightLabel(Canvas canvas, float xPos) {
        final Highlight highlight = chart.getHighlighted()[0];
        final int xIndex = highlight.getXIndex();
        String label = null;
        float yPos;
        final float yValue = chart.getData().getDataSetByIndex(0).getYValForXIndex(xIndex);
        final float[] yPosArr = new float[] { 0, yValue };
        mTrans.pointValuesToPixel(yPosArr);
        yPos = yPosArr[1];
        final float labelHeight = Utils.calcTextHeight(mAxisLabelPaint, "A");
        final YAxis.AxisDependency axisDependency = mYAxis.getAxisDependency();
        final YAxis.YAxisLabelPosition labelPosition = mYAxis.getLabelPosition();
        final RectF r = new RectF(0, yPos - labelHeight / 2f - mYAxis.getYOffset(), 0, yPos + labelHeight / 2f + mYAxis.getYOffset());

        if (axisDependency == YAxis.AxisDependency.LEFT) {
            // The left axis shows the raw value with two decimals.
            label = new DecimalFormat("0.00").format(yValue);
            final float valueWidth = Utils.calcTextWidth(mAxisLabelPaint, label);
            // The rectangle spans the text width plus the x offset on each side, and extends from
            // xPos in the same direction as the text alignment.
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                r.left = xPos - valueWidth - mYAxis.getXOffset();
                r.right = xPos + mYAxis.getXOffset();
            } else {
                r.left = xPos - mYAxis.getXOffset();
                r.right = xPos + valueWidth + mYAxis.getXOffset();
            }
        } else {
            // The right axis shows the change from the midpoint of the axis range. An axis from 90
            // to 110 gives middle 100, so a value of 103 reads 3.00%.
            final float middle = (mYAxis.getAxisMaxValue() + mYAxis.getAxisMinValue()) / 2f;
            label = new DecimalFormat("0.00%").format((yValue - middle) / middle);
            final float valueWidth = Utils.calcTextWidth(mAxisLabelPaint, label);
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                r.left = xPos - mYAxis.getXOffset();
                r.right = xPos + valueWidth + mYAxis.getXOffset();
            } else {
                r.left = xPos - valueWidth - mYAxis.getXOffset();
                r.right = xPos + mYAxis.getXOffset();
            }
        }

        // The same paint fills the background first and is then set to white for the text;
        // renderAxisLabels resets the color on each pass.
        mAxisLabelPaint.setColor(ContextCompat.getColor(chart.getContext(), R.color.chart_highlight_label_background));
        canvas.drawRect(r, mAxisLabelPaint);

        mAxisLabelPaint.setColor(Color.WHITE);
        canvas.drawText(label, xPos, yPos + labelHeight / 2f, mAxisLabelPaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isDrawGridLinesEnabled() || !mYAxis.isEnabled())
            return;
        mGridPaint.setColor(mYAxis.getGridColor());
        mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
        Path gridLinePath = new Path();
        float startX = mViewPortHandler.offsetLeft();
        float endX = mViewPortHandler.contentRight();
        // h is negative because contentTop is above contentBottom, so stepping by mod moves
        // upward. For example, top 20, bottom 320 and label count 4 give mod -75 and lines at 245,
        // 170 and 95.
        float h = mViewPortHandler.contentTop() - mViewPortHandler.contentBottom();
        float mod = h / mYAxis.getLabelCount();
        float startY = 0f;
        // Starting at 1 and stopping before the label count leaves out lines at the content edges.
        // Each line is drawn on its own, and the path is then reset.
        for (int i = 1; i < mYAxis.getLabelCount(); i++) {
            startY = mViewPortHandler.contentBottom() + i * mod;
            gridLinePath.moveTo(startX, startY);
            gridLinePath.lineTo(endX, startY);
            c.drawPath(gridLinePath, mGridPaint);
            gridLinePath.reset();
        }
    }
}
