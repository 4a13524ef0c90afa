/*
 * Binds a News item to title and time views. The title colour reflects the read state from
 * ReadNewsStore, which is delivered through a callback. A click marks the item read, greys its
 * title straight away, and then calls openNews, which subclasses may override. onItemClicked
 * itself is final.
 */
package hk.com.evdavan.stock.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.data.database.ReadNewsStore;
import hk.com.evdavan.stock.data.model.News;
import hk.com.evdavan.stock.b.format.DateUtils;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private final TextView titleView;
    private final TextView timeView;
    /**
     * Set by bind; the click path reads it, so a click needs a prior bind.
     */
    protected News news;

    public NewsViewHolder(View itemView, final Context context) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.title);
        timeView = (TextView) itemView.findViewById(R.id.time);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(context, v);
            }
        });
    }

    final void onItemClicked(Context context, View v) {
        // The item is marked read before opening so the list shows it as read on return.
        StockApplication.getInstance().getDataStore().getReadNewsStore().markNewsRead(news.getId());
        titleView.setTextColor(ContextCompat.getColor(context, R.color.grey_normal));

        openNews(context);
    }

    public void bind(News news) {
        this.news = news;

        // Read items get grey_normal and unread ones grey_dark, applied whenever the store calls
        // back.
        StockApplication.getInstance().getDataStore().getReadNewsStore().checkNewsRead(news.getId(), new ReadNewsStore.NewsReadCallback() {
            @Override
            public void onResult(boolean isRead) {
                updateTitleColor(isRead);
            }
        });

        titleView.setText(news.getTitle());
        timeView.setText(DateUtils.formatDateSmart(news.getTime()));
    }

    private void updateTitleColor(boolean isRead) {
        int color = isRead ? R.color.grey_normal : R.color.grey_dark;
        titleView.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * By default this opens the news detail with NewsType.SELECT.
     */
    protected void openNews(Context context) {
        Navigator.openNewsDetail(context, news, News.NewsType.SELECT);
    }
}
