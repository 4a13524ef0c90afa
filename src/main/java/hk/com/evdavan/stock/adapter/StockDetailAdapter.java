/*
 * Feeds a RecyclerView for a stock detail screen from one flat run of positions: two fixed rows
 * (header and meta), then three blocks for trend charts, news and public information. Each block
 * is a TabSection that holds several alternative row lists and shows a tab-strip row followed by
 * the selected list. getItemCount and getItemViewType walk the blocks in order to turn an adapter
 * position into a row kind. setMeta, setNews, setPublicity and the collection setters each rebuild
 * a block and notify the RecyclerView, and tab clicks switch a block's list and trigger a refresh.
 * Chart, news-tab and load-more rows dereference meta, and setMeta is also what first fills the
 * trend block.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.holder.NewsViewHolder;
import hk.com.evdavan.stock.adapter.holder.PlaceholderViewHolder;
import hk.com.evdavan.stock.adapter.holder.ResearchReportViewHolder;
import hk.com.evdavan.stock.adapter.holder.StockQuoteViewHolder;
import hk.com.evdavan.stock.adapter.holder.TitleViewHolder;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.b.format.StringUtils2;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.ChartType;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.data.model.NewsCollection;
import hk.com.evdavan.stock.data.model.ResearchReport;
import hk.com.evdavan.stock.data.model.StockDetailMeta;
import hk.com.evdavan.stock.data.model.StockDetailNews;
import hk.com.evdavan.stock.data.model.StockDetailPublicity;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.fragment.NewsDetailFragment2;
import hk.com.evdavan.stock.widget.ListItemSimpleTextView;
import hk.com.evdavan.stock.widget.PullRefurbishView;
import hk.com.evdavan.stock.widget.StockDetailCashFlowChart;
import hk.com.evdavan.stock.widget.StockDetailPositionChart;
import hk.com.evdavan.stock.widget.StockDetailTableLine;
import hk.com.evdavan.stock.widget.StockHeaderView;
import hk.com.evdavan.stock.widget.StockMetaView;
import hk.com.evdavan.stock.widget.StockToolbar;
import hk.com.evdavan.stock.widget.charts.ChartStockCandleStick;
import hk.com.evdavan.stock.widget.charts.ChartTrendTime;
import hk.com.evdavan.stock.widget.listener.EmptyTabListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Uses the generic ViewHolder so each row kind can have its own holder class; onBindViewHolder
 * tells rows apart with instanceof checks.
 */
public class StockDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to true only in onCreateViewHolder, when the news-tab row is created for a FUND stock,
     * and never reset; isFullSpan reads it, so it only has effect once that row has been created.
     */
    private boolean isFundStock = false;

    /**
     * getItemViewType returns ordinals and onCreateViewHolder maps them back with values().
     * Positions 0, 1 and 2 return their own index, so HEADER, META and TREND_TAB must keep
     * ordinals 0, 1 and 2; reordering the constants changes which view each row gets.
     */
    public enum ViewType {

        HEADER,
        META,

        TREND_TAB,
        TREND_ITEM_TIME,
        TREND_ITEM_CANDLE_DAY,
        TREND_ITEM_CANDLE_WEEK,
        TREND_ITEM_CANDLE_MONTH,

        /**
         * Each *_TAB constant is the tab-strip row at the top of a block; the other constants are
         * rows inside a block's selected list.
         */
        NEWS_TAB,
        NEWS_ITEM_REPORT_HEADER,
        NEWS_ITEM_RELATED_HEADER,
        NEWS_LOAD_MORE,
        NEWS_NO_DATA,
        NEWS_ITEM_NEWS,
        NEWS_ITEM_ANNOUNCEMENT,
        NEWS_ITEM_REPORT,
        NEWS_ITEM_RELATED,

        PUBLICITY_TAB,
        PUBLICITY_ITEM_FLOW_CHART,
        PUBLICITY_ITEM_POSITION_CHART,
        PUBLICITY_ITEM_TITLE,
        PUBLICITY_ITEM_HEADER,
        PUBLICITY_ITEM_INFO_LIGHT,
        PUBLICITY_ITEM_INFO_DARK
    }

    private final Context context;
    /**
     * Its colour follows the stock status, and the header view is inflated with its current
     * colour.
     */
    private final StockToolbar toolbar;

    /**
     * Each block keeps its own selected-tab index, independent of the other two.
     */
    private final TabSection trendTab;
    private final TabSection newsTab;
    private final TabSection publicityTab;
    /**
     * The order of this list is the order in which getItemViewType walks the blocks; the fixed
     * offsets elsewhere (position - 4) assume the trend block comes first.
     */
    private final List<TabSection> tabs;

    /**
     * Null until setMeta runs.
     */
    private StockDetailMeta meta;
    /**
     * Fund part of the last object passed to setPublicity; it is read when the flow-chart and
     * position-chart holders are created.
     */
    private StockDetailPublicity.Fund fund;

    /**
     * All three blocks start with no lists, so each contributes zero rows and getItemCount is 2
     * until data arrives.
     */
    public StockDetailAdapter(Context context, StockToolbar toolbar) {
        this.context = context;
        this.toolbar = toolbar;

        this.trendTab = new TabSection(ViewType.TREND_TAB);
        this.newsTab = new TabSection(ViewType.NEWS_TAB);
        this.publicityTab = new TabSection(ViewType.PUBLICITY_TAB);
        this.tabs = Arrays.asList(trendTab, newsTab, publicityTab);
    }

    /**
     * Recolours the toolbar from the status and notifies a full change, then rebuilds the trend
     * block, which sends its own insert or change notice.
     */
    public void setMeta(StockDetailMeta meta) {
        this.meta = meta;
        this.toolbar.setColor(OrderTextHelper.getStatusColor(meta.getStatus()));
        notifyDataSetChanged();

        refreshTrendTab();
    }

    /**
     * Does nothing while meta or its status is null, for example before setMeta runs.
     */
    public void applyBackground(View view) {
        if (this.meta != null && this.meta.getStatus() != null) {
            view.setBackgroundColor(OrderTextHelper.getStatusColor(this.meta.getStatus()));
        }
    }

    /**
     * Same null guard as applyBackground, but it passes a colour resource id to the
     * pull-to-refresh header instead of a colour value.
     */
    public void applyRefreshBackground(PullRefurbishView pullRefurbishView) {
        if (this.meta != null && this.meta.getStatus() != null) {
            pullRefurbishView.setHeaderBackground(OrderTextHelper.getStatusColorRes(this.meta.getStatus()));
        }
    }

    /**
     * Rebuilds the news block with four lists in a fixed order: news, announcements, research
     * reports and related stocks. LoadMoreViewHolder switches on the same tab indices 0 to 3. Each
     * list is either a single NO_DATA row that carries a string resource id, or its items followed
     * by a LOAD_MORE row.
     */
    public void setNews(StockDetailNews news) {
        newsTab.clearSections();

        newsTab.addSection(buildNewsItems(news.getNews(), ViewType.NEWS_ITEM_NEWS, R.string.no_data_news));
        newsTab.addSection(buildNewsItems(news.getAnnouncement(), ViewType.NEWS_ITEM_ANNOUNCEMENT, R.string.no_data_announcement));

        // Unlike the lists from buildNewsItems, reports and related stocks also get a header row
        // before their items; three reports give header, three report rows and load more, five
        // rows in all.
        List<Pair<ViewType, Object>> reports = new ArrayList<>();
        if (CollectionUtils.isEmpty(news.getResearchReport())) {
            reports.add(new Pair<ViewType, Object>(ViewType.NEWS_NO_DATA, R.string.no_data_report));
        } else {
            reports.add(new Pair<ViewType, Object>(ViewType.NEWS_ITEM_REPORT_HEADER, null));
            for (ResearchReport report : news.getResearchReport()) {
                reports.add(new Pair<ViewType, Object>(ViewType.NEWS_ITEM_REPORT, report));
            }
            reports.add(new Pair<ViewType, Object>(ViewType.NEWS_LOAD_MORE, null));
        }
        newsTab.addSection(reports);

        List<Pair<ViewType, Object>> relatedStocks = new ArrayList<>();
        if (CollectionUtils.isEmpty(news.getRelatedStocks())) {
            relatedStocks.add(new Pair<ViewType, Object>(ViewType.NEWS_NO_DATA, R.string.no_data_related));
        } else {
            relatedStocks.add(new Pair<ViewType, Object>(ViewType.NEWS_ITEM_RELATED_HEADER, null));
            for (StockQuote quote : news.getRelatedStocks()) {
                relatedStocks.add(new Pair<ViewType, Object>(ViewType.NEWS_ITEM_RELATED, quote));
            }
            relatedStocks.add(new Pair<ViewType, Object>(ViewType.NEWS_LOAD_MORE, null));
        }
        newsTab.addSection(relatedStocks);

        notifyDataSetChanged();
    }

    /**
     * Rebuilds the public-information block with four lists: charts, condition, finance and
     * stockholders. The fund is stored before the chart list is built because onCreateViewHolder
     * reads it when it creates the chart holders.
     */
    public void setPublicity(StockDetailPublicity publicity) {
        publicityTab.clearSections();

        List<Pair<ViewType, Object>> charts = new ArrayList<>();
        this.fund = publicity.getFund();
        // The flow-chart row is always present; the position-chart row is added only when there
        // are position changes.
        charts.add(new Pair<ViewType, Object>(ViewType.PUBLICITY_ITEM_FLOW_CHART, null));
        if (!CollectionUtils.isEmpty(fund.getPositionChange())) {
            charts.add(new Pair<ViewType, Object>(ViewType.PUBLICITY_ITEM_POSITION_CHART, null));
        }
        publicityTab.addSection(charts);

        publicityTab.addSection(buildPublicityItems(publicity.getCondition()));
        publicityTab.addSection(buildPublicityItems(publicity.getFinance()));
        publicityTab.addSection(buildPublicityItems(publicity.getStockholders()));

        notifyDataSetChanged();
    }

    /**
     * Replaces the news block with a single list, so 0 is its only valid tab index.
     */
    public void setNewsCollection(NewsCollection collection) {
        newsTab.clearSections();
        newsTab.addSection(buildNewsItems(collection.getItems(), ViewType.NEWS_ITEM_NEWS, R.string.no_data_news));
        notifyDataSetChanged();
    }

    /**
     * Adds a list of announcements only when there are some, then a list of condition tables, so
     * with no announcements the condition tables become list 0. For non-STOCK types getItemAt
     * reads publicity rows from this block, which is how these rows get bound.
     */
    public void setNewsAndPublicity(NewsCollection collection, StockDetailPublicity p) {
        newsTab.clearSections();

        if (!CollectionUtils.isEmpty(collection.getItems())) {
            newsTab.addSection(buildNewsItems(collection.getItems(), ViewType.NEWS_ITEM_ANNOUNCEMENT, R.string.no_data_announcement));
        }
        newsTab.addSection(buildPublicityItems(p.getCondition()));

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIndex) {
        // Turns the ordinal from getItemViewType back into the enum constant.
        ViewType viewType = ViewType.values()[viewTypeIndex];

        switch (viewType) {
        case HEADER: {
            StockHeaderView view = StockHeaderView.inflate(parent, toolbar.getColor());
            return new HeaderViewHolder(view);
        }

        case META: {
            StockMetaView view = StockMetaView.inflate(parent);
            return new MetaViewHolder(view);
        }

        // INDEX and FUND stocks get a plain section-title row instead of a tab strip, so nothing
        // changes the news block's selected index and list 0 stays shown.
        case NEWS_TAB:
            if (meta.getStockType() == StockDetailMeta.StockType.INDEX
                    || meta.getStockType() == StockDetailMeta.StockType.FUND) {
                View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_common_section_header);
                // Side effect: this is the only place isFundStock is set, so isFullSpan changes
                // behaviour once this row exists.
                if (meta.getStockType() == StockDetailMeta.StockType.FUND) {
                    isFundStock = true;
                }
                return new TitleViewHolder(view, context.getString(R.string.news));
            }
            // other stock types show the news section as tabs
        case TREND_TAB:
        // The tab strip is created empty; bindTabs adds the titles and the selection when the row
        // is bound.
        case PUBLICITY_TAB: {
            TabLayout tabLayout = (TabLayout) ViewInflater.inflateWithParent(parent, R.layout.view_tab_layout);
            return new TabViewHolder(tabLayout, viewType);
        }
        case TREND_ITEM_TIME: {
            ChartTrendTime chartView = ChartTrendTime.inflate(parent);
            return new TrendViewHolder(chartView, this.context);
        }
        // The three candle kinds share one holder; the period comes from getChartType at bind
        // time, not from the view type.
        case TREND_ITEM_CANDLE_DAY:
        case TREND_ITEM_CANDLE_WEEK:
        case TREND_ITEM_CANDLE_MONTH: {
            ChartStockCandleStick chartView = ChartStockCandleStick.inflate(parent);
            return new CandleViewHolder(chartView, this.context);
        }

        case NEWS_ITEM_NEWS:
        case NEWS_ITEM_ANNOUNCEMENT: {
            View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_news_simple);
            return new NewsViewHolder(view, this.context);
        }

        case NEWS_ITEM_REPORT_HEADER: {
            View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock_detail_news_report_header);
            return new PlaceholderViewHolder(view);
        }

        case NEWS_ITEM_RELATED_HEADER: {
            View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock_detail_news_related_header);
            return new PlaceholderViewHolder(view);
        }

        case NEWS_ITEM_REPORT: {
            View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock_detail_news_report);
            return new ResearchReportViewHolder(view);
        }

        case NEWS_ITEM_RELATED: {
            View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock);
            return new StockQuoteViewHolder(view, this.context);
        }

        // The text is set once here and onBindViewHolder has no branch for this holder; clicks are
        // handled inside LoadMoreViewHolder.
        case NEWS_LOAD_MORE: {
            ListItemSimpleTextView view = ListItemSimpleTextView.inflate(parent);
            view.setContent(R.string.click_to_load_more);
            return new LoadMoreViewHolder(view);
        }

        // The message resource is filled in later by NoDataViewHolder.bind from the row's payload.
        case NEWS_NO_DATA: {
            ListItemSimpleTextView view = ListItemSimpleTextView.inflate(parent);
            view.setClickable(false);
            return new NoDataViewHolder(view);
        }

        // Title rows are bound through getItemAt, which reads the publicity block for STOCK and
        // the news block for other types.
        case PUBLICITY_ITEM_TITLE: {
            View view = ViewInflater.inflateWithParent(parent, R.layout.list_item_stock_detail_pub_title);
            return new InfoTableViewHolder(view);
        }

        // When the cash-flow list is empty, a fixed-height text row (960 px) shows "no
        // related data" instead of the cash flow chart.
        case PUBLICITY_ITEM_FLOW_CHART: {
            if (CollectionUtils.isEmpty(fund.getCashFlowList())) {
                ListItemSimpleTextView noDataView = ListItemSimpleTextView.inflate(parent);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) noDataView.getLayoutParams();
                params.height = 960;
                noDataView.setLayoutParams(params);

                noDataView.setClickable(false);
                noDataView.setContent(R.string.no_related_data);
                return new PlaceholderViewHolder(noDataView);
            } else {
                // The cash flows are handed to the chart when the holder is created, because
                // onBindViewHolder has no branch for PlaceholderViewHolder.
                StockDetailCashFlowChart chartView = StockDetailCashFlowChart.inflate(parent);
                chartView.setCashFlows(fund.getCashFlowList());
                return new PlaceholderViewHolder(chartView);
            }
        }

        // Created only for rows that setPublicity added, which it does only for a non-empty
        // position-change list.
        case PUBLICITY_ITEM_POSITION_CHART: {
            StockDetailPositionChart chartView = StockDetailPositionChart.inflate(parent);
            chartView.setPositions(fund.getPositionChange(), fund.getUnit());
            return new PlaceholderViewHolder(chartView);
        }

        case PUBLICITY_ITEM_HEADER:
        case PUBLICITY_ITEM_INFO_LIGHT:
        case PUBLICITY_ITEM_INFO_DARK: {
            // One holder serves all three line kinds; the kind is passed to the view at inflation
            // and again through setLineType.
            StockDetailTableLine tableLine = StockDetailTableLine.inflate(parent, viewType);
            tableLine.setLineType(viewType);
            return new TableLineViewHolder(tableLine);
        }
        }

        // Every constant has a case above that returns, so this is reached only if a constant is
        // added without a case.
        throw new IllegalArgumentException("viewType");
    }

    /**
     * Flattens info tables into rows: a title row per table, a header row if the table has one,
     * then one row per line with alternating light and dark kinds. hasHeader doubles as the
     * toggle, so a table with a header starts its lines LIGHT, DARK, LIGHT and one without starts
     * DARK, LIGHT, DARK. Unlike the news lists, this never adds a no-data row.
     */
    @android.support.annotation.NonNull
    private List<Pair<ViewType, Object>> buildPublicityItems(List<StockDetailPublicity.InfoTable> condition) {
        List<Pair<ViewType, Object>> items = new ArrayList<>();
        for (StockDetailPublicity.InfoTable table : CollectionUtils.emptyIfNull(condition)) {
            items.add(new Pair<ViewType, Object>(ViewType.PUBLICITY_ITEM_TITLE, table));
            boolean hasHeader = table.getHeader() != null;
            if (hasHeader) {
                items.add(new Pair<ViewType, Object>(ViewType.PUBLICITY_ITEM_HEADER, table.getHeader()));
            }

            for (StockDetailPublicity.InfoTable.TableLine line : table.getLines()) {
                ViewType lineType = hasHeader ? ViewType.PUBLICITY_ITEM_INFO_LIGHT : ViewType.PUBLICITY_ITEM_INFO_DARK;
                items.add(new Pair<ViewType, Object>(lineType, line));
                // Flips after every line; a table with a header and three lines gives LIGHT, DARK,
                // LIGHT.
                hasHeader = !hasHeader;
            }
        }
        return items;
    }

    /**
     * Shared by the news and announcement lists: an empty list becomes one NO_DATA row carrying
     * the given string resource id, otherwise there is one row per item of the given kind plus a
     * trailing LOAD_MORE row and no header; five news items give six rows.
     */
    @android.support.annotation.NonNull
    private List<Pair<ViewType, Object>> buildNewsItems(List<News> data, ViewType viewType, int noDataMessage) {
        List<Pair<ViewType, Object>> newses = new ArrayList<>();
        if (CollectionUtils.isEmpty(data)) {
            newses.add(new Pair<ViewType, Object>(ViewType.NEWS_NO_DATA, noDataMessage));
        } else {
            for (News news : data) {
                newses.add(new Pair<ViewType, Object>(viewType, news));
            }
            newses.add(new Pair<ViewType, Object>(ViewType.NEWS_LOAD_MORE, null));
        }

        return newses;
    }

    /**
     * News-block rows are looked up with position - 4: two fixed rows plus the trend block's two
     * rows (tab strip and one chart). TabSection.getItem subtracts one more for the news tab
     * strip, so position 5 reads entry 0 of the selected list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both chart holders read the chart type from the trend block's selected tab at bind time,
        // which is why a trend tab click only needs the row at position 3 rebound.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(meta);
        } else if (holder instanceof MetaViewHolder) {
            ((MetaViewHolder) holder).bind(meta);
        } else if (holder instanceof TabViewHolder) {
            ((TabViewHolder) holder).bindTabs();
        } else if (holder instanceof TrendViewHolder) {
            ((TrendViewHolder) holder).bind(meta.getSymbol(), meta.getName(), meta.getStockType(), getChartType());
        } else if (holder instanceof CandleViewHolder) {
            ((CandleViewHolder) holder).bind(meta.getSymbol(), meta.getName(), meta.getStockType(), getChartType());
        } else if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bind((News) newsTab.getItem(position - 4));
        } else if (holder instanceof NoDataViewHolder) {
            ((NoDataViewHolder) holder).bind((Integer) newsTab.getItem(position - 4));
        } else if (holder instanceof ResearchReportViewHolder) {
            ((ResearchReportViewHolder) holder).bind((ResearchReport) newsTab.getItem(position - 4));
        } else if (holder instanceof StockQuoteViewHolder) {
            ((StockQuoteViewHolder) holder).bind((StockQuote) newsTab.getItem(position - 4));
        } else if (holder instanceof InfoTableViewHolder) {
            InfoTableViewHolder infoTableViewHolder = (InfoTableViewHolder) holder;
            // getItemAt picks whichever block holds the publicity rows for this stock type.
            infoTableViewHolder.bind((StockDetailPublicity.InfoTable) getItemAt(position));
        } else if (holder instanceof TableLineViewHolder) {
            TableLineViewHolder tableLineViewHolder = (TableLineViewHolder) holder;
            tableLineViewHolder.bind((StockDetailPublicity.InfoTable.TableLine) getItemAt(position));
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // This adapter creates the title holder only for INDEX and FUND stocks; FUND is titled
            // as condition and INDEX as news.
            int resId = meta.getStockType() == StockDetailMeta.StockType.FUND? R.string.condition: R.string.news;
            titleViewHolder.setTitle(context.getString(resId));
        }
    }

    /**
     * Maps the trend block's selected tab to a chart type. Indices 0 and 1 both use
     * TREND_ITEM_TIME rows and differ only here, as one day versus five days. Index 5 or higher
     * cannot pass selectTab while refreshTrendTab adds exactly five lists.
     */
    private ChartType getChartType() {
        ChartType type;
        switch (trendTab.getSelectedTab()) {
        case 0:
            type = ChartType.TREND_ONE_DAY;
            break;
        case 1:
            type = ChartType.TREND_FIVE_DAYS;
            break;
        case 2:
            type = ChartType.CANDLE_DAY;
            break;
        case 3:
            type = ChartType.CANDLE_WEEK;
            break;
        case 4:
            type = ChartType.CANDLE_MONTH;
            break;
        default:
            throw new IllegalArgumentException("trend tab index");
        }
        return type;
    }

    /**
     * For STOCK the publicity block follows the news block, so its index is the position minus the
     * four leading rows and the news rows. With six news rows, position 11 gives index 1, the
     * first publicity entry, because index 0 is the publicity tab strip. Other types keep
     * publicity rows in the news block, so the news offset applies.
     */
    private Object getItemAt(int position) {
        Object item;
        if (meta.getStockType() == StockDetailMeta.StockType.STOCK) {
            int index = position - 4 - newsTab.getItemCount();
            item = publicityTab.getItem(index);
        } else {
            item = newsTab.getItem(position - 4);
        }
        return item;
    }

    /**
     * Two fixed rows plus each block's count, which is zero for an unfilled block or one tab-strip
     * row plus the size of the selected list.
     */
    @Override
    public int getItemCount() {
        return 2 + trendTab.getItemCount() + newsTab.getItemCount() + publicityTab.getItemCount();
    }

    /**
     * Positions 0 to 2 return their own index, which matches the ordinals of HEADER, META and
     * TREND_TAB. Later positions drop the two fixed rows and walk the blocks: with two trend rows,
     * position 5 becomes 3, passes the trend block to become 1, and resolves to entry 0 of the
     * news block's selected list.
     */
    @Override
    public int getItemViewType(int position) {
        if (position > 2) {
            Iterator<TabSection> iterator = tabs.iterator();
            position -= 2;
            while (iterator.hasNext()) {
                TabSection section = iterator.next();
                if (position < section.getItemCount()) {
                    return section.getItemType(position).ordinal();
                }
                position -= section.getItemCount();
            }

            // Only reached for a position past the sum of all block counts.
            throw new IllegalArgumentException("position");
        }

        return position;
    }

    /**
     * Flow-chart rows always span the full width. For non-fund stocks every row up to the end of
     * the news block does too: with two trend rows and six news rows, positions 0 to 9 are full
     * span and the publicity block from position 10 is not. For fund stocks only flow-chart rows
     * are.
     */
    public boolean isFullSpan(int position) {
        boolean fullSpan = getItemViewType(position) == StockDetailAdapter.ViewType.PUBLICITY_ITEM_FLOW_CHART.ordinal()
                ||
                (!isFundStock && position <= 1 + trendTab.getItemCount() + newsTab.getItemCount());
        return fullSpan;
    }

    /**
     * Without isTitle the toolbar shows the name with the symbol as subtitle. With it, the title
     * combines symbol and name, and the subtitle joins last price, change and change percent with
     * two spaces. Needs meta to be set.
     */
    public void updateToolbar(boolean isTitle) {
        String title = this.meta.getName();
        String subtitle = this.meta.getSymbol();
        if (isTitle) {
            title = StringUtils2.appendParenthesized(this.meta.getSymbol(), this.meta.getName());
            String changeValue = this.meta.getChangeValue();
            String changePercent = this.meta.getChangePercent();
            subtitle = this.meta.getLastPrice() + "  " + changeValue + "  " + changePercent;
        }
        toolbar.setNavigationFull(StockToolbar.NavigationType.BACK, title, subtitle, StockToolbar.RightActionType.REFRESH);
    }

    /**
     * Rebuilds the five trend lists, one chart row each, in the order getChartType expects.
     * Emptiness is read before clearing: on the first call the block goes from zero rows to two,
     * so everything from position 2 to the end is announced as inserted. Later calls keep the
     * count the same and only change the chart at position 3.
     */
    private void refreshTrendTab() {
        boolean isEmpty = trendTab.isEmpty();
        trendTab.clearSections();
        trendTab.addSection(Collections.singletonList(new Pair<ViewType, Object>(ViewType.TREND_ITEM_TIME, null)));
        trendTab.addSection(Collections.singletonList(new Pair<ViewType, Object>(ViewType.TREND_ITEM_TIME, null)));
        trendTab.addSection(Collections.singletonList(new Pair<ViewType, Object>(ViewType.TREND_ITEM_CANDLE_DAY, null)));
        trendTab.addSection(Collections.singletonList(new Pair<ViewType, Object>(ViewType.TREND_ITEM_CANDLE_WEEK, null)));
        trendTab.addSection(Collections.singletonList(new Pair<ViewType, Object>(ViewType.TREND_ITEM_CANDLE_MONTH, null)));

        if (isEmpty) {
            notifyItemRangeInserted(2, getItemCount() - 2);
        } else {
            notifyItemChanged(3);
        }
    }

    /**
     * Index 0 is always the tab-strip row of the block's type; higher indices come from whichever
     * list is selected. selectedTab survives clearSections, so a rebuilt block keeps showing the
     * same tab index.
     */
    private static class TabSection {

        private List<List<Pair<ViewType, Object>>> sections;
        private ViewType type;
        private int selectedTab;

        public TabSection(ViewType type) {
            this.type = type;
            this.sections = new ArrayList<>();
        }

        public void addSection(List<Pair<ViewType, Object>> section) {
            sections.add(section);
        }

        /**
         * Zero when there are no lists, so an unfilled block does not show its tab strip either.
         */
        public int getItemCount() {
            return isEmpty() ? 0 : 1 + sections.get(selectedTab).size();
        }

        /**
         * Index 0 is the tab strip, so index 1 reads entry 0 of the selected list; the payload is
         * null for header and load-more rows.
         */
        public Object getItem(int index) {
            return sections.get(selectedTab).get(index - 1).second;
        }

        /**
         * Index 0 reports the block's own tab type; other indices report the entry's row kind.
         */
        public ViewType getItemType(int index) {
            if (index == 0) {
                return type;
            }

            return sections.get(selectedTab).get(index - 1).first;
        }

        /**
         * Rejects only indices past the last list; a news block built by setNewsCollection has one
         * list, so selecting tab 1 throws.
         */
        public void selectTab(int tabSelectedIndex) {
            if (tabSelectedIndex >= sections.size()) {
                throw new IllegalArgumentException("tabSelectedIndex");
            }
            this.selectedTab = tabSelectedIndex;
        }

        public int getSelectedTab() {
            return selectedTab;
        }

        public void clearSections() {
            sections.clear();
        }

        public boolean isEmpty() {
            return CollectionUtils.isEmpty(sections);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private StockHeaderView headerView;

        public HeaderViewHolder(StockHeaderView view) {
            super(view);
            headerView = view;
        }

        public void bind(StockDetailMeta meta) {
            headerView.setMeta(meta);
        }
    }

    private static class MetaViewHolder extends RecyclerView.ViewHolder {

        private StockMetaView metaView;

        public MetaViewHolder(StockMetaView view) {
            super(view);
            metaView = view;
        }

        public void bind(StockDetailMeta meta) {
            metaView.setMeta(meta);
        }
    }

    /**
     * Inner class so the tab listener can reach the adapter's blocks and notify methods; each
     * holder serves the one block type it was created for.
     */
    private class TabViewHolder extends RecyclerView.ViewHolder {

        private TabLayout tabLayout;
        private ViewType tabType;
        private EmptyTabListener tabListener;

        public TabViewHolder(TabLayout tabLayout, final ViewType type) {
            super(tabLayout);
            this.tabLayout = tabLayout;
            this.tabType = type;
            // Each click stores the tab index in its block. Trend lists all hold one row, so only
            // the chart at position 3 needs rebinding. News and publicity lists differ in length,
            // so later positions may shift and the whole set is refreshed.
            this.tabListener = new EmptyTabListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (type) {
                    case TREND_TAB:
                        trendTab.selectTab(tab.getPosition());
                        notifyItemChanged(3);
                        break;

                    case NEWS_TAB:
                        newsTab.selectTab(tab.getPosition());
                        notifyDataSetChanged();
                        break;

                    case PUBLICITY_TAB:
                        publicityTab.selectTab(tab.getPosition());
                        notifyDataSetChanged();
                        break;

                    default:
                        throw new IllegalArgumentException("viewType");
                    }
                }
            };
        }

        /**
         * Titles are added only while the strip has no tabs, so binding a reused holder does not
         * duplicate them; the stored selection is restored on every bind.
         */
        public void bindTabs() {
            int tabCount = tabLayout.getTabCount();

            if (tabCount == 0) {
                addTabTitles();
            }

            selectTab();
        }

        /**
         * The titles come from one string array per block, and the number of titles sets how many
         * tabs exist; clicking a tab that has no matching list makes TabSection.selectTab throw.
         */
        private void addTabTitles() {
            int res;
            switch (tabType) {
            case TREND_TAB:
                res = R.array.stock_detail_trend_tab_title;
                break;

            case NEWS_TAB:
                res = newsTabTitleRes();
                break;

            case PUBLICITY_TAB:
                res = R.array.stock_detail_publicity_tab_title;
                break;

            default:
                throw new IllegalArgumentException("viewType");
            }

            for (String title : StockDetailAdapter.this.context.getResources().getStringArray(res)) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
            }
        }

        /**
         * The listener is removed around select() so that restoring the stored index does not fire
         * onTabSelected, which would store the index again and send another notify during binding.
         */
        private void selectTab() {
            int selectedIndex;
            switch (tabType) {
            case TREND_TAB:
                selectedIndex = trendTab.getSelectedTab();
                break;

            case NEWS_TAB:
                selectedIndex = newsTab.getSelectedTab();
                break;

            case PUBLICITY_TAB:
                selectedIndex = publicityTab.getSelectedTab();
                break;

            default:
                throw new IllegalArgumentException("viewType");
            }

            tabLayout.setOnTabSelectedListener(null);
            TabLayout.Tab tab = tabLayout.getTabAt(selectedIndex);
            assert tab != null;
            tab.select();
            tabLayout.setOnTabSelectedListener(tabListener);
        }

        /**
         * Only STOCK and FUND have title arrays; any other stock type throws.
         */
        private int newsTabTitleRes() {
            int res;
            switch (meta.getStockType()) {
            case STOCK:
                res = R.array.stock_detail_news_tab_title;
                break;

            case FUND:
                res = R.array.stock_detail_news_tab_title_for_fund;
                break;

            default:
                throw new IllegalArgumentException("stock type");
            }

            return res;
        }
    }

    static class TrendViewHolder extends RecyclerView.ViewHolder {

        private ChartTrendTime chartView;
        private Context context;

        public TrendViewHolder(ChartTrendTime chartView, Context context) {
            super(chartView);
            this.chartView = chartView;
            this.context = context;
        }

        /**
         * The click listener is replaced on every bind, so a click opens the symbol and chart type
         * from the latest bind.
         */
        public void bind(final String symbol, final String name, final StockDetailMeta.StockType stockType, final ChartType type) {
            chartView.setTrend(symbol, stockType, type);
            chartView.setOnClickListener(view -> onChartClick(symbol, name, stockType, type, view));
        }

        final void onChartClick(String symbol, String name, StockDetailMeta.StockType stockType, ChartType type, View view) {
            Navigator.openChartDetail(context, symbol, name, stockType, type);
        }
    }

    /**
     * Same shape as TrendViewHolder, but setStock takes the chart type before the stock type.
     */
    static class CandleViewHolder extends RecyclerView.ViewHolder {

        private ChartStockCandleStick chartView;
        private Context context;

        public CandleViewHolder(ChartStockCandleStick chartView, Context context) {
            super(chartView);
            this.chartView = chartView;
            this.context = context;
        }

        public void bind(final String symbol, final String name, final StockDetailMeta.StockType stockType, final ChartType type) {
            chartView.setStock(symbol, type, stockType);
            chartView.setOnClickListener(view -> onChartClick(symbol, name, stockType, type, view));
        }

        final void onChartClick(String symbol, String name, StockDetailMeta.StockType stockType, ChartType type, View view) {
            Navigator.openChartDetail(context, symbol, name, stockType, type);
        }
    }

    /**
     * Inner class because the click handler reads meta and the news block's selected tab.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View view) {
            super(view);
            view.setOnClickListener(this::onItemClick);
        }

        /**
         * Opens the full list for the selected news list, using the order in which setNews adds
         * the lists; index 2, for example, opens research reports. Any index above 3 throws.
         */
        final void onItemClick(View view) {
            String symbol = meta.getSymbol();
            String name = meta.getName();
            switch (newsTab.getSelectedTab()) {
            case 0: // news
                Navigator.openStockNewsList(
                        context,
                        symbol, name,
                        NewsDetailFragment2.StockNewsKind.STOCK_NEWS, meta.getStockType());
                break;
            case 1: // announcement
                Navigator.openStockNewsList(
                        context,
                        symbol, name,
                        NewsDetailFragment2.StockNewsKind.STOCK_ANNOUNCEMENT, meta.getStockType());
                break;
            case 2: // research report
                Navigator.openResearchReports(context, symbol, name);
                break;
            case 3: // related stocks
                Navigator.openRelatedStocks(context, symbol, name);
                break;
            default:
                throw new IllegalArgumentException("news section selected index");
            }
        }
    }

    private class NoDataViewHolder extends RecyclerView.ViewHolder {

        private ListItemSimpleTextView contentView;

        public NoDataViewHolder(ListItemSimpleTextView view) {
            super(view);
            contentView = view;
        }

        /**
         * Receives the string resource id stored as the row's payload by buildNewsItems or
         * setNews.
         */
        public void bind(int resId) {
            contentView.setContent(resId);
        }
    }

    private static class TableLineViewHolder extends RecyclerView.ViewHolder {

        private final StockDetailTableLine tableLineView;

        public TableLineViewHolder(StockDetailTableLine view) {
            super(view);
            this.tableLineView = view;
        }

        public void bind(StockDetailPublicity.InfoTable.TableLine line) {
            tableLineView.setLine(line);
        }
    }

    private static class InfoTableViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView dateView;

        public InfoTableViewHolder(View view) {
            super(view);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.dateView = (TextView) itemView.findViewById(R.id.date);
        }

        public void bind(StockDetailPublicity.InfoTable infoTable) {
            titleView.setText(infoTable.getTitle());
            // A null or empty date is shown as blank text.
            dateView.setText(TextUtils.isEmpty(infoTable.getDate())? "" : infoTable.getDate());
        }
    }

}
