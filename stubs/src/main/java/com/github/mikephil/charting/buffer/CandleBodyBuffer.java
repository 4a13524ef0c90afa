// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.CandleEntry;

/** Per entry: left, close, right, open; the body is narrowed by bodySpace on each side. */
public class CandleBodyBuffer extends AbstractBuffer<CandleEntry> {

    private float mBodySpace = 0f;

    public CandleBodyBuffer(int size) {
        super(size);
    }

    public void setBodySpace(float bodySpace) {
        mBodySpace = bodySpace;
    }

    @Override
    protected void put(CandleEntry e) {
        add(e.getXIndex() - 0.5f + mBodySpace, e.getClose() * phaseY,
                e.getXIndex() + 0.5f - mBodySpace, e.getOpen() * phaseY);
    }
}
