/*
 * An empty row holder for items that show a fixed view and bind no data.
 */
package hk.com.evdavan.stock.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
