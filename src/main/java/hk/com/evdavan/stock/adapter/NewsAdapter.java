/*
 * Shows a list of News in one row style, fixed by the NewsType passed at construction, which picks
 * both the single layout and the holder class for every row. setNews replaces the list, and
 * appendNews adds a page at the end with an insert notification. For SELECT rows, quotes supplied
 * through putQuotes are looked up by the symbol of each story's first related stock and bound
 * after the story itself. Holder subclasses override openNews to choose which detail screen a tap
 * opens.
 */
package hk.com.evdavan.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.holder.NewsViewHolder;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.data.model.StockQuote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Always a list this adapter created itself, so appendNews can add to it without touching the
     * caller's list.
     */
    private List<News> news;
    /**
     * Quote cache keyed by stock symbol; putQuotes only adds or overwrites entries and never
     * removes them.
     */
    private Map<String, StockQuote> quotes;
    private News.NewsType type;

    public NewsAdapter(Context context, News.NewsType type) {
        this.context = context;
        this.type = type;
        this.news = new ArrayList<>();
        this.quotes = new HashMap<>();
    }

    /**
     * A null argument clears the list; every row is redrawn.
     */
    public void setNews(List<News> news) {
        this.news = new ArrayList<>(CollectionUtils.nullToEmpty(news));
        notifyDataSetChanged();
    }

    /**
     * Null or empty input does nothing. Otherwise the new rows go after the existing ones: with 20
     * stories and 10 more, positions 20 to 29 are reported as inserted.
     */
    public void appendNews(List<News> moreNews) {
        if (!CollectionUtils.isEmpty(moreNews)) {
            int startPosition = this.news.size();
            this.news.addAll(moreNews);
            notifyItemRangeInserted(startPosition, moreNews.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, because all rows share the layout and holder chosen by type.
        return createViewHolder(ViewInflater.inflateWithParent(parent, getLayoutId()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Two separate checks rather than else-if: a SelectNewsViewHolder is also a
        // NewsViewHolder, so it first binds the story and then the quote found for it, which may
        // be null.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bind(news.get(position));
        }
        if (holder instanceof SelectNewsViewHolder) {
            ((SelectNewsViewHolder) holder).bindQuote(findQuote(news.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    /**
     * Does not notify the adapter, so rows already on screen show new quotes only when they are
     * next bound.
     */
    public void putQuotes(Map<String, StockQuote> quotes) {
        this.quotes.putAll(quotes);
    }

    /**
     * Null when the story has no first related stock or when no quote for that symbol has been put
     * yet.
     */
    private StockQuote findQuote(News news) {
        StockQuote firstRelatedStock = news.getFirstRelatedStock();
        return firstRelatedStock == null ? null : quotes.get(firstRelatedStock.getSymbol());
    }

    /**
     * IMPORTANT and both CITIC types share one layout; they differ only in their holder's
     * openNews.
     */
    private int getLayoutId() {
        switch (type) {
            case SIMPLE:
                return R.layout.list_item_news_simple;
            case IMPORTANT:
                return R.layout.list_item_news_important;
            case CITIC_ALL:
                return R.layout.list_item_news_important;
            case CITIC_PRIVILEGED:
                return R.layout.list_item_news_important;
            case SELECT:
                return R.layout.list_item_news_select;
            default:
                throw new IllegalArgumentException("unsupported news type");
        }
    }

    private NewsViewHolder createViewHolder(View view) {
        switch (type) {
            case SIMPLE:
                return new NewsViewHolder(view, context);
            case IMPORTANT:
                return new ImportantNewsViewHolder(view, context);
            case CITIC_ALL:
                return new CiticNewsViewHolder(view, context, false);
            case CITIC_PRIVILEGED:
                return new CiticNewsViewHolder(view, context, true);
            case SELECT:
                return new SelectNewsViewHolder(view, context);
            default:
                throw new IllegalArgumentException("unsupported news type");
        }
    }

    /**
     * Adds a thumbnail and a digest to the base news row; a tap opens the news detail as
     * IMPORTANT.
     */
    private static class ImportantNewsViewHolder extends NewsViewHolder {

        private final ImageView thumbnail;
        private final TextView digestView;
        private Context context;

        public ImportantNewsViewHolder(View itemView, Context context) {
            super(itemView, context);
            this.context = context;
            thumbnail = (ImageView) itemView.findViewById(R.id.image_view_thumbnail);
            digestView = (TextView) itemView.findViewById(R.id.digest);
        }

        @Override
        public void bind(News news) {
            super.bind(news);
            // A null or empty URL hides the thumbnail. Otherwise Picasso loads it over a light
            // grey placeholder, and the view is made visible again because a recycled row may have
            // hidden it.
            if (!TextUtils.isEmpty(news.getThumbnailUrl())) {
                Picasso.with(context).load(news.getThumbnailUrl()).placeholder(R.drawable.shape_grey_light).into(thumbnail);
                thumbnail.setVisibility(View.VISIBLE);
            } else {
                thumbnail.setVisibility(View.GONE);
            }
            digestView.setText(news.getDigest());
        }

        @Override
        protected void openNews(Context context) {
            Navigator.openNewsDetail(context, news, News.NewsType.IMPORTANT);
        }
    }

    /**
     * Row for SELECT stories that also shows the first related stock's name, last price and
     * change.
     */
    private static class SelectNewsViewHolder extends NewsViewHolder {

        private final TextView titleView;
        private final TextView priceView;
        private final TextView percentView;

        public SelectNewsViewHolder(View itemView, Context context) {
            super(itemView, context);
            titleView = (TextView) itemView.findViewById(R.id.stock_title);
            priceView = (TextView) itemView.findViewById(R.id.stock_price);
            percentView = (TextView) itemView.findViewById(R.id.stock_percent);
        }

        @Override
        public void bind(News news) {
            super.bind(news);
            StockQuote firstRelatedStock = news.getFirstRelatedStock();
            if (firstRelatedStock != null) {
                titleView.setText(firstRelatedStock.getName());
            }
        }

        @Override
        protected void openNews(Context context) {
            Navigator.openNewsDetail(context, news, News.NewsType.SELECT);
        }

        public void bindQuote(StockQuote quote) {
            // A null quote clears the price views so a recycled row's values are not shown.
            if (quote == null) {
                priceView.setText("");
                percentView.setText("");
            } else {
                priceView.setText(String.valueOf(quote.getLastPrice()));
                // A non-empty status text is shown instead of the formatted percent; price and
                // percent share the status colour.
                String status = OrderTextHelper.getStatusText(quote.getStatus());
                if (TextUtils.isEmpty(status)) {
                    status = NumberUtils.formatPercentChange(quote.getPercent());
                }
                percentView.setText(status);
                int statusColor = OrderTextHelper.getStatusColor(quote.getStatus());
                priceView.setTextColor(statusColor);
                percentView.setTextColor(statusColor);
            }
        }
    }

    /**
     * Reuses the important-news layout and binding, but a tap opens the privileged-news screen by
     * id with the flag set at construction: true for CITIC_PRIVILEGED, false for CITIC_ALL.
     */
    private static class CiticNewsViewHolder extends ImportantNewsViewHolder {
        private boolean privileged;

        public CiticNewsViewHolder(View itemView, Context context, boolean privileged) {
            super(itemView, context);
            this.privileged = privileged;
        }

        @Override
        protected void openNews(Context context) {
            Navigator.openPrivilegedNews(context, news.getId(), privileged);
        }
    }
}
