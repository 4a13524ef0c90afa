// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.buffer;

import java.util.List;

/** Four floats per entry of the entries from limitFrom (inclusive) to limitTo (exclusive). */
public abstract class AbstractBuffer<T> {

    public final float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mFrom = 0;
    protected int mTo = 0;

    public AbstractBuffer(int size) {
        buffer = new float[size];
    }

    public void limitFrom(int from) {
        mFrom = Math.max(0, from);
    }

    public void limitTo(int to) {
        mTo = Math.max(0, to);
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void feed(List<T> entries) {
        index = 0;
        int end = Math.min(entries.size(), (int) Math.ceil((mTo - mFrom) * phaseX + mFrom));
        for (int i = mFrom; i < end; i++) {
            put(entries.get(i));
        }
    }

    protected abstract void put(T entry);

    protected void add(float a, float b, float c, float d) {
        buffer[index++] = a;
        buffer[index++] = b;
        buffer[index++] = c;
        buffer[index++] = d;
    }
}
