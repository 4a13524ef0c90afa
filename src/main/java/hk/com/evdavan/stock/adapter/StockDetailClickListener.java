/*
 * Keeps a stock's code, name, type and chart type fixed at creation and, on each click, hands them
 * with the clicked view to the trend holder's onChartClick.
 */
package hk.com.evdavan.stock.adapter;

import android.view.View;

import hk.com.evdavan.stock.data.model.ChartType;
import hk.com.evdavan.stock.data.model.StockDetailMeta;

final class StockDetailClickListener implements View.OnClickListener {
    /**
     * The trend holder that receives the click; the four values below never change, so a holder
     * shown for another stock needs a new listener.
     */
    private final StockDetailAdapter.TrendViewHolder listener;
    private final String code;
    private final String name;
    private final StockDetailMeta.StockType stockType;
    private final ChartType chartType;

    private StockDetailClickListener(StockDetailAdapter.TrendViewHolder listener, String code, String name, StockDetailMeta.StockType stockType, ChartType chartType) {
        this.listener = listener;
        this.code = code;
        this.name = name;
        this.stockType = stockType;
        this.chartType = chartType;
    }

    public static View.OnClickListener create(StockDetailAdapter.TrendViewHolder listener, String code, String name, StockDetailMeta.StockType stockType, ChartType chartType) {
        return new StockDetailClickListener(listener, code, name, stockType, chartType);
    }

    @Override
    public void onClick(View view) {
        listener.onChartClick(code, name, stockType, chartType, view);
    }
}
