// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;

/** A pie: each slice's angle is its share of the sum; the renderer draws. */
public class PieChart extends Chart<PieData> {

    private float[] mDrawAngles = new float[0];
    private float[] mAbsoluteAngles = new float[0];
    private float mRotationAngle = 270f;
    private boolean mRotateEnabled = true;
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private boolean mHoleTransparent;
    private boolean mDrawXLabels = true;
    private boolean mUsePercentValues = false;
    /**
     * The center text, its size and color, the transparent-hole flag and the rotation flag have no
     * getter here, so nothing draws or uses them; MPAndroidChart draws the center text inside the
     * hole.
     */
    private String mCenterText;
    private float mCenterTextSize;
    private int mCenterTextColor;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcAngles();
        calculateOffsets();
    }

    private void calcAngles() {
        mDrawAngles = new float[mData.getYValCount()];
        mAbsoluteAngles = new float[mData.getYValCount()];
        float sum = mData.getYValueSum();
        int cnt = 0;
        for (PieDataSet set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                mDrawAngles[cnt] = sum == 0 ? 0 : Math.abs(e.getVal()) / sum * 360f;
                mAbsoluteAngles[cnt] = (cnt == 0 ? 0 : mAbsoluteAngles[cnt - 1]) + mDrawAngles[cnt];
                cnt++;
            }
        }
    }

    @Override
    protected void calculateOffsets() {
        // In this stub the content area is the whole view; MPAndroidChart leaves room for the
        // legend and the slice labels.
        mViewPortHandler.restrainViewPort(0f, 0f, 0f, 0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
    }

    public PointF getCenterCircleBox() {
        return new PointF(mViewPortHandler.getContentRect().centerX(), mViewPortHandler.getContentRect().centerY());
    }

    public float getRadius() {
        return Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f;
    }

    public float[] getDrawAngles() { return mDrawAngles; }
    public float[] getAbsoluteAngles() { return mAbsoluteAngles; }
    public float getRotationAngle() { return mRotationAngle; }
    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public boolean isDrawHoleEnabled() { return mDrawHole; }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public float getHoleRadius() { return mHoleRadiusPercent; }
    public void setHoleColorTransparent(boolean enabled) { mHoleTransparent = enabled; }
    public void setDrawSliceText(boolean enabled) { mDrawXLabels = enabled; }
    public boolean isDrawSliceTextEnabled() { return mDrawXLabels; }
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }
    public void setCenterText(String text) { mCenterText = text; }
    public void setCenterTextSize(float size) { mCenterTextSize = size; }
    public void setCenterTextColor(int color) { mCenterTextColor = color; }
}
