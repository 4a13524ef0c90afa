// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mStartAtZero = true;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private float mCustomAxisMin = Float.NaN;
    private float mCustomAxisMax = Float.NaN;

    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        this.mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition position) { mPosition = position; }
    public void setStartAtZero(boolean startAtZero) { mStartAtZero = startAtZero; }
    public boolean isStartAtZeroEnabled() { return mStartAtZero; }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() { return mLabelCount; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }
    public void setSpaceBottom(float percent) { mSpacePercentBottom = percent; }
    public void setAxisMinValue(float min) { mCustomAxisMin = min; }
    public void setAxisMaxValue(float max) { mCustomAxisMax = max; }
    /**
     * Returns the computed minimum, and getAxisMaxValue the computed maximum; in MPAndroidChart
     * 2.1.6 both return the bound set by the setter, NaN when none is set.
     */
    public float getAxisMinValue() { return mAxisMinimum; }
    public float getAxisMaxValue() { return mAxisMaximum; }

    /** Room is kept beside the content only for labels drawn outside it. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** The axis range from the data range: custom bounds win, else the space percentages widen it. */
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        if (mStartAtZero && min > 0f) {
            min = 0f;
        }
        if (max == min) {
            max += 1f;
            min -= 1f;
        }
        float range = Math.abs(max - min);
        mAxisMinimum = Float.isNaN(mCustomAxisMin) ? (mStartAtZero && min == 0f ? 0f : min - range / 100f * mSpacePercentBottom) : mCustomAxisMin;
        mAxisMaximum = Float.isNaN(mCustomAxisMax) ? max + range / 100f * mSpacePercentTop : mCustomAxisMax;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
