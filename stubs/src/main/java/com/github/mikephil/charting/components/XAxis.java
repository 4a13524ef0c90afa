// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    protected List<String> mValues = new ArrayList<>();
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    /** Every mAxisLabelModulus-th x index gets a label. */
    public int mAxisLabelModulus = 1;
    private int mSpaceBetweenLabels = 4;
    private boolean mIsAxisModulusCustom = false;
    private boolean mAvoidFirstLastClipping = false;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mYOffset = 4f;
    }

    public List<String> getValues() { return mValues; }
    public void setValues(List<String> values) { mValues = values; }
    public XAxisPosition getPosition() { return mPosition; }
    public void setPosition(XAxisPosition position) { mPosition = position; }
    public void setSpaceBetweenLabels(int characters) { mSpaceBetweenLabels = characters; }
    public int getSpaceBetweenLabels() { return mSpaceBetweenLabels; }

    /** A fixed label step: count labels are skipped between two drawn ones. */
    public void setLabelsToSkip(int count) {
        mIsAxisModulusCustom = true;
        mAxisLabelModulus = Math.max(0, count) + 1;
    }

    public boolean isAxisModulusCustom() { return mIsAxisModulusCustom; }
    public void setAvoidFirstLastClipping(boolean enabled) { mAvoidFirstLastClipping = enabled; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
}
