/*
 * Touch handling for bar and line charts in which taps do nothing and a long press runs the base
 * class's tap handling. Lifting the finger runs that handling once more, then resets the drag and
 * highlight settings on non-trend charts and notifies a ChartTextListener.
 */
package hk.com.evdavan.stock.widget.charts.gesture;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

import hk.com.evdavan.stock.widget.charts.ChartTextListener;
import hk.com.evdavan.stock.widget.charts.charts.TrendChart;

public class TrendTouchListener extends BarLineChartTouchListener {

    protected final BarLineChartBase chart;
    private final boolean isTrend;
    private ChartTextListener listener;

    public TrendTouchListener(BarLineChartBase chart, Matrix matrix) {
        super(chart, matrix);
        this.chart = chart;
        this.isTrend = chart instanceof TrendChart;
    }

    @Override
    public void onLongPress(MotionEvent me) {
        // A long press is routed to the base tap handling, while real taps are ignored by the
        // override below.
        super.onSingleTapUp(me);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // This runs before the flags below change, so it still sees the drag and highlight
            // settings that were in force during the gesture.
            super.onSingleTapUp(event);
            if (!isTrend) {
                chart.setDragEnabled(true);
                chart.setHighlightPerDragEnabled(false);
                chart.setHighlightPerTapEnabled(false);
            }
            if (listener != null) {
                listener.onTouchEnd();
            }
        }
        // Every touch event is consumed, whatever its action.
        return true;
    }

    public void setListener(ChartTextListener listener) {
        this.listener = listener;
    }
}
