/*
 * Carries one set of viewport offsets for a VolumeChart so the chart can post them and apply them
 * later through applyViewPortOffsets.
 */
package hk.com.evdavan.stock.widget.charts.charts;

final class VolumeViewPortRunnable implements Runnable {

    private final VolumeChart chart;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    private VolumeViewPortRunnable(VolumeChart chart,
            float left, float top, float right, float bottom) {
        this.chart = chart;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * The values are captured here. A later call to setViewPortOffsets posts a separate runnable
     * with its own values.
     */
    public static Runnable create(VolumeChart chart, float left, float top,
            float right, float bottom) {
        return new VolumeViewPortRunnable(chart, left, top, right, bottom);
    }

    @Override
    public void run() {
        chart.applyViewPortOffsets(left, top, right, bottom);
    }

}
