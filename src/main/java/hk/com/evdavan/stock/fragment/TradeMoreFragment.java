/*
 * Shows a three-column grid of entries supplied by TradeMoreAdapter. onCreateView binds the list,
 * then sets the layout manager and decoration before attaching the adapter.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.TradeMoreAdapter;
import hk.com.evdavan.stock.decoration.GridDecoration;

public class TradeMoreFragment extends StatsFragment {
    @Bind(R.id.list_view)
    RecyclerView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_trade_more, container, false);

        ButterKnife.bind(this, root);

        this.initGridLayout();
        this.initAdapter();

        return root;
    }

    private void initGridLayout() {
        // The decoration is given the same 3 as the grid's span count. Keep the two values equal
        // when changing the number of columns.
        GridLayoutManager manager = new GridLayoutManager(this.getContext(), 3);
        this.listView.setLayoutManager(manager);
        this.listView.addItemDecoration(new GridDecoration(3));
    }

    private void initAdapter() {
        TradeMoreAdapter adapter = new TradeMoreAdapter(this.getContext());
        this.listView.setAdapter(adapter);
    }
}
