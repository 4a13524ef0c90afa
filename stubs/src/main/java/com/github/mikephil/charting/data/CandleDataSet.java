// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {

    private float mShadowWidth = 3f;
    private float mBodySpace = 0.1f;
    private int mIncreasingColor;
    private int mDecreasingColor;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The range of a candle set runs from its lowest low to its highest high. */
    @Override
    protected void calcMinMax() {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (CandleEntry e : mYVals) {
            mYMin = Math.min(mYMin, e.getLow());
            mYMax = Math.max(mYMax, e.getHigh());
        }
    }

    /**
     * Stores the width as given; MPAndroidChart converts it from dp to pixels.
     */
    public void setShadowWidth(float width) { mShadowWidth = width; }
    public float getShadowWidth() { return mShadowWidth; }
    public void setBodySpace(float space) { mBodySpace = Math.max(0f, Math.min(0.45f, space)); }
    public float getBodySpace() { return mBodySpace; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    public int getIncreasingColor() { return mIncreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    public int getDecreasingColor() { return mDecreasingColor; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
}
