/*
 * Forwards a long click on a view to the landscape candlestick chart's onChartLongClick and
 * returns its result, so that method decides whether the event is consumed.
 */
package hk.com.evdavan.stock.widget.charts;

import android.view.View;

final class StockLongClickListener implements View.OnLongClickListener {

    private final ChartStockCandleStickLandscape landscape;

    private StockLongClickListener(ChartStockCandleStickLandscape landscape) {
        this.landscape = landscape;
    }

    public static View.OnLongClickListener create(ChartStockCandleStickLandscape landscape) {
        return new StockLongClickListener(landscape);
    }

    @Override
    public boolean onLongClick(View view) {
        return landscape.onChartLongClick(view);
    }
}
