// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE, LEFT_OF_CHART, LEFT_OF_CHART_CENTER,
        LEFT_OF_CHART_INSIDE, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, PIECHART_CENTER
    }

    /** Widest and tallest legend label; no legend entries are laid out here, so both stay 0. */
    public float mTextWidthMax = 0f;
    public float mTextHeightMax = 0f;

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;

    public LegendPosition getPosition() { return mPosition; }
    public void setPosition(LegendPosition position) { mPosition = position; }
}
