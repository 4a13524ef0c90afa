/*
 * Keeps a group of charts horizontally aligned. Whenever the source chart is scaled or dragged,
 * the x scale and x translation of its touch matrix are copied onto each linked chart.
 */
package hk.com.evdavan.stock.widget.charts.gesture;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.Chart;

public class MatrixSyncListener extends EmptyChartGestureListener {

    private Chart chart;
    private Chart[] linkedCharts;

    public MatrixSyncListener(Chart chart, Chart[] linkedCharts) {
        this.chart = chart;
        this.linkedCharts = linkedCharts;
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncMatrix();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        // Once dragging starts, the chart loses its long-click listener, so a pan does not also
        // fire a long-click action.
        chart.setOnLongClickListener(null);
        syncMatrix();
    }

    /**
     * Only x scale and x translation are copied, and each linked chart keeps its own y values. For
     * example, source scale 2 with translation -300 gives every linked chart scale 2 and
     * translation -300.
     */
    private void syncMatrix() {
        final float[] values = new float[9];
        final float[] dstValues = new float[9];

        Matrix src = chart.getViewPortHandler().getMatrixTouch();
        src.getValues(values);

        for (Chart dst : linkedCharts) {
            Matrix dstMatrix = dst.getViewPortHandler().getMatrixTouch();
            dstMatrix.getValues(dstValues);
            dstValues[Matrix.MSCALE_X] = values[Matrix.MSCALE_X];
            dstValues[Matrix.MTRANS_X] = values[Matrix.MTRANS_X];
            dstMatrix.setValues(dstValues);
            dst.getViewPortHandler().refresh(dstMatrix, dst, true);
        }
    }
}
