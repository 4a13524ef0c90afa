/*
 * Header row that shows a title and hides the navigation icon. It can remember a default title for
 * restoreDefaultTitle.
 */
package hk.com.evdavan.stock.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import hk.com.evdavan.stock.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    /**
     * Stays null with the one-argument constructor, so restoreDefaultTitle then passes null to the
     * view.
     */
    private String defaultTitle;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        itemView.findViewById(R.id.navigation_icon).setVisibility(View.GONE);
    }

    public TitleViewHolder(View itemView, String defaultTitle) {
        this(itemView);
        this.defaultTitle = defaultTitle;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void restoreDefaultTitle() {
        titleView.setText(defaultTitle);
    }
}
