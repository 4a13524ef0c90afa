/*
 * Shows one stock full-screen with a header of name and code, last price with percent change and
 * server time, above a tabbed pager of chart pages. onCreateView binds the views, creates a
 * QuotePresenter, reads the required arguments, fills the header, builds the tabs and then
 * requests a quote, which the presenter delivers to showQuote. loadData repeats the same quote
 * request. Chart pages report touch-highlight text through ChartTextListener: showText hides the
 * header and shows the highlight text, and onTouchEnd restores the header.
 */
package hk.com.evdavan.stock.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.data.model.ChartType;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.ui.contract.QuoteView;
import hk.com.evdavan.stock.presenter.account.QuotePresenter;
import hk.com.evdavan.stock.view.QuoteDetailView;
import hk.com.evdavan.stock.b.format.DateUtils;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.widget.NoSwipeViewPager;
import hk.com.evdavan.stock.widget.charts.ChartStockCandleStickLandscape;
import hk.com.evdavan.stock.widget.charts.ChartTextListener;
import hk.com.evdavan.stock.widget.charts.ChartTrendTimeLandscape;

public class ChartContainerFragment extends BaseLifecycleFragment implements QuoteDetailView, ChartTextListener {
    private QuoteView presenter;
    @Bind(R.id.stock_meta_container)
    LinearLayout stockMetaContainer;
    @Bind(R.id.stock_name_code)
    TextView stockNameAndCode;
    @Bind(R.id.price_percent)
    TextView txtPriceAndPercent;
    @Bind(R.id.server_time)
    TextView txtServerTime;
    @Bind(R.id.close_window)
    ImageView btnCloseWindow;
    @Bind(R.id.highlight_marker_view)
    TextView txtHighlightMarker;
    @Bind(R.id.viewpager)
    NoSwipeViewPager viewPager;
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    private String stockSymbol;
    private String stockTitle;
    private StockDetailMeta.StockType stockType;
    /**
     * Chooses the page shown first, by its ordinal.
     */
    private ChartType chartType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_chart_container, container, false);
        ButterKnife.bind(this, contentView);
        presenter = new QuotePresenter(this);
        // Must run before setupHeader and setupTabs, which read the symbol, title and both types.
        readArguments();
        setupHeader();
        setupTabs();
        // First quote request; loadData below issues the same request again later.
        presenter.showQuote(stockSymbol);
        return contentView;
    }

    @Override
    protected boolean usesLifecycleHelper() {
        return true;
    }

    @Override
    protected void loadData() {
        presenter.showQuote(stockSymbol);
    }

    @Override
    public void showQuote(StockQuote quote) {
        // The price colour follows the quote's status, and one text holds both the price and the
        // percent change.
        txtPriceAndPercent.setTextColor(OrderTextHelper.getStatusColor(quote.getStatus()));
        txtPriceAndPercent.setText(NumberUtils.formatWithPercent(quote.getLastPrice(), quote.getChangePercent()));
        txtServerTime.setText(DateUtils.formatTime(quote.getServerTime()));
    }

    /**
     * Errors are ignored, so the header keeps the last quote shown.
     */
    @Override
    public void showQuoteError(String error) {

    }

    @Override
    public void showText(SpannableStringBuilder spannableText) {
        // Only one of the header and the highlight text is visible at a time; onTouchEnd reverses
        // this swap.
        stockMetaContainer.setVisibility(View.GONE);
        txtHighlightMarker.setVisibility(View.VISIBLE);
        txtHighlightMarker.setText(spannableText);
    }

    @Override
    public void onTouchEnd() {
        txtHighlightMarker.setVisibility(View.GONE);
        stockMetaContainer.setVisibility(View.VISIBLE);
    }

    private void readArguments() {
        // Arguments are required: a missing bundle makes the following reads throw
        // NullPointerException.
        final Bundle arguments = getArguments();

        stockSymbol = arguments.getString("ARGUMENT_STOCK_SYMBOL");
        stockTitle = arguments.getString("ARGUMENT_STOCK_TITLE");
        stockType = (StockDetailMeta.StockType) arguments.getSerializable("ARGUMENT_STOCK_TYPE");
        // The types are not checked here, but setupTabs calls ordinal() on chartType, so that
        // argument must be present too.
        chartType= (ChartType) arguments.getSerializable("ARGUMENT_CHART_TYPE");

        // An empty or absent symbol or title aborts view creation.
        if (TextUtils.isEmpty(stockSymbol) || TextUtils.isEmpty(stockTitle)) {
            throw new IllegalArgumentException("should specify stock symbol and name");
        }
    }

    private void setupHeader() {
        stockNameAndCode.setText(StringUtils2.appendParenthesized(stockSymbol, stockTitle));
        btnCloseWindow.setOnClickListener(this::onCloseClick);
    }

    void onCloseClick(View view) {
        Navigator.closeWithSlide(getActivity());
    }

    private void setupTabs() {
        // The fragment is passed as the highlight listener, so every chart page reports its
        // touches to showText and onTouchEnd.
        viewPager.setAdapter(new ChartPagerAdapter(stockSymbol, stockType, this));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Page positions map to ChartType ordinals, so the enum's declaration order must match the
        // tab title order.
        viewPager.setCurrentItem(chartType.ordinal());
    }

    private static class ChartPagerAdapter extends PagerAdapter {

        private final String[] tabTitles;
        private final String stockSymbol;
        private final StockDetailMeta.StockType stockType;
        private final ChartTextListener highlightListener;

        public ChartPagerAdapter(String stockSymbol, StockDetailMeta.StockType stockType, ChartTextListener highlightListener) {
            this.stockSymbol = stockSymbol;
            this.stockType = stockType;
            this.highlightListener = highlightListener;
            Resources resources = StockApplication.getInstance().getResources();
            // The title array's length fixes the page count; it must not exceed the number of
            // ChartType values, or instantiateItem indexes past values().
            tabTitles = resources.getStringArray(R.array.stock_detail_trend_tab_title);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The position is used directly as a ChartType ordinal.
            ChartType type = ChartType.values()[position];
            LinearLayout chartView = createChartView(container, type);
            // The view itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(chartView);
            return chartView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not cached: a destroyed page is removed, and returning to it inflates and
            // configures a new chart.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        private LinearLayout createChartView(ViewGroup container, ChartType chartType) {
            LinearLayout chartView;
            // Both trend types use the time-trend chart and all three candle types use the
            // candlestick chart; any other ChartType throws. The two setters take stockType and
            // chartType in opposite order.
            switch (chartType) {
                case TREND_ONE_DAY:
                case TREND_FIVE_DAYS:
                    ChartTrendTimeLandscape trend = ChartTrendTimeLandscape.inflateLandscape(container);
                    trend.setChartHighlightView(highlightListener);
                    trend.setTrend(stockSymbol, stockType, chartType);
                    chartView = trend;
                    break;
                case CANDLE_DAY:
                case CANDLE_WEEK:
                case CANDLE_MONTH:
                    ChartStockCandleStickLandscape candle = ChartStockCandleStickLandscape.inflateLandscape(container);
                    candle.setChartHighlightView(highlightListener);
                    candle.setStock(stockSymbol, chartType, stockType);
                    chartView = candle;
                    break;
                default:
                    throw new IllegalArgumentException("chart type");
            }
            return chartView;
        }
    }

}
