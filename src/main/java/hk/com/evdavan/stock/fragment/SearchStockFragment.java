/*
 * Drives a stock search screen. Typing either restores the history list or sends a trimmed query
 * to the search presenter, and a reply fills the adapter only if it still matches the current
 * text. On creation, the adapter is given hot and history lists from application-wide services.
 * Enter opens the result when it is the only item, and cancel closes the screen without animation.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.adapter.SearchStockAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.ui.contract.Toggleable;
import hk.com.evdavan.stock.presenter.account.StockSearchPresenterImpl;
import hk.com.evdavan.stock.view.QuoteView;
import hk.com.evdavan.stock.widget.ClearEditText;

import java.util.Collections;
import java.util.List;

public class SearchStockFragment extends StatsFragment implements QuoteView {

    @Bind(R.id.recycler_view)
    RecyclerView listView;
    @Bind(R.id.search_view)
    ClearEditText searchView;
    @Bind(R.id.cancel)
    TextView txtCancel;

    private SearchStockAdapter adapter;
    private Toggleable presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every onCreateView inflates and binds a new view, and a new presenter and adapter
        // replace any earlier ones.
        View view = inflater.inflate(R.layout.fragment_search_stock, container, false);
        ButterKnife.bind(this, view);

        presenter = new StockSearchPresenterImpl(this);

        setupAdapter();
        setupSearch();
        setupCancel();
        loadStockLists();

        return view;
    }

    @Override
    public void showQuotesByCode(String keyword, List<StockQuote> results) {
        // Drops stale replies: results for "70" that arrive after the text has become "700" are
        // ignored, so only the latest query is shown.
        if (keyword != null && keyword.equals(searchView.getText().toString().trim())) {
            showResults(results);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds every row each time the fragment resumes.
        adapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        adapter = new SearchStockAdapter(getContext());
        listView.setAdapter(adapter);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(manager);
        listView.addItemDecoration(new BaseDecoration());
    }

    private void setupSearch() {
        searchView.setTextChangedListener(this::search);
        ViewInflater.setAdjustResizeInput(getActivity().getWindow());
        searchView.requestFocus();

        searchView.setOnKeyListener(this::onSearchKey);
    }

    final void search(String keywords) {
        // Empty text shows the trade service's history in sections instead of searching.
        if (TextUtils.isEmpty(keywords)) {
            // set sections
            adapter.setSectionsVisible(true);
            List<StockQuote> history = StockApplication.getInstance().getTradeService().getItems();
            showResults(history);
        } else {
            // On the first typed character the list is cleared, so history rows do not stay
            // visible while the first reply is pending.
            if (keywords.length() == 1) {
                adapter.setHistory(Collections.<StockQuote>emptyList());
            }

            // set sections
            adapter.setSectionsVisible(false);

            // The query is trimmed before it is sent, and replies are matched against the
            // trimmed text as well.
            presenter.searchStocks(keywords.trim(), false);
        }
    }

    final boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // Only the enter key-down is consumed. Other keys return false so the edit field still
        // handles them.
        if (ViewInflater.isEnterKeyDown(keyCode, event)) {
            adapter.openIfOnlyItem();
            return true;
        }

        return false;
    }

    final void onCancelClick(View view) {
        Navigator.closeWithoutAnim(getActivity());
    }

    private void setupCancel() {
        txtCancel.setOnClickListener(this::onCancelClick);
    }

    private void showResults(List<StockQuote> results) {
        adapter.setHistory(results);
    }

    private void loadStockLists() {
        List<StockQuote> hots = StockApplication.getInstance().getSessionManager().getItems();
        List<StockQuote> histories = StockApplication.getInstance().getTradeService().getItems();

        adapter.setHotAndHistory(hots, histories);
    }
}
