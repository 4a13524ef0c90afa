// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private float mBarSpace = 0.15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The gap between bars in percent of the bar slot. */
    public void setBarSpacePercent(float percent) { mBarSpace = percent / 100f; }
    public float getBarSpace() { return mBarSpace; }
}
