// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float mShadowHigh;
    private final float mShadowLow;
    private final float mOpen;
    private final float mClose;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() { return mShadowHigh; }
    public float getLow() { return mShadowLow; }
    public float getOpen() { return mOpen; }
    public float getClose() { return mClose; }
}
