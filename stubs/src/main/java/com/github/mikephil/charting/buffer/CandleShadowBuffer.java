// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.CandleEntry;

/** Per entry: x, high, x, low. */
public class CandleShadowBuffer extends AbstractBuffer<CandleEntry> {

    public CandleShadowBuffer(int size) {
        super(size);
    }

    @Override
    protected void put(CandleEntry e) {
        add(e.getXIndex(), e.getHigh() * phaseY, e.getXIndex(), e.getLow() * phaseY);
    }
}
