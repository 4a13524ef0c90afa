// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Line, bar and candle data over one set of x labels; its data sets are theirs together. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends ChartData<DataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
        collect();
    }

    public void setData(BarData data) {
        mBarData = data;
        collect();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        collect();
    }

    private void collect() {
        List sets = new ArrayList();
        for (ChartData data : new ChartData[]{mLineData, mBarData, mCandleData}) {
            if (data != null) {
                sets.addAll(data.getDataSets());
            }
        }
        mDataSets = sets;
        init();
    }

    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }
    public CandleData getCandleData() { return mCandleData; }
}
