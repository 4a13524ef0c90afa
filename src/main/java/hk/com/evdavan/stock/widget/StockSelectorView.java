/*
 * A stock picker that switches between two modes. Query mode shows a text box and a list of
 * matching quotes; present mode shows the chosen stock's name, symbol and last price. Typing
 * drives a search presenter, whose results come back through showQuotesByCode. selectStock and
 * confirmStock show a stock, ask the quote presenter for its quote and tell the listener.
 * currentSymbol ties the flow together, because quote replies for any other symbol are dropped. A
 * listener must be set before any of these paths run, since they call it without a null check.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.StockSearchAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.StockQuote;
import hk.com.evdavan.stock.ui.contract.Toggleable;
import hk.com.evdavan.stock.presenter.account.QuotePresenter;
import hk.com.evdavan.stock.presenter.account.StockSearchPresenterImpl;
import hk.com.evdavan.stock.view.QuoteDetailView;
import hk.com.evdavan.stock.view.QuoteView;
import hk.com.evdavan.stock.widget.listener.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class StockSelectorView extends RelativeLayout implements QuoteView,QuoteDetailView {

    /**
     * onSymbolChanged is called from showQuoteError, onStockChanged when a stock is chosen,
     * onQuoteChanged when a matching quote arrives, and onQueryOpened when query mode opens from
     * typing or a tap.
     */
    public interface OnStockSelectorChangedListener {
        void onSymbolChanged(String symbol);

        void onStockChanged(String symbol, String name);

        void onQuoteChanged(StockQuote quote);

        void onQueryOpened();
    }

    private OnStockSelectorChangedListener listener;

    private Toggleable searcher;
    /**
     * The name is written out in full because this class also implements a different QuoteView
     * type from the view package.
     */
    private hk.com.evdavan.stock.ui.contract.QuoteView quotePresenter;

    private StockSearchAdapter adapter;

    @Bind(R.id.stock_query_container)
    LinearLayout stockQueryContainer;
    @Bind(R.id.query)
    EditText txtQuery;
    @Bind(R.id.recycler_view)
    RecyclerView listView;

    @Bind(R.id.stock_present_container)
    LinearLayout stockPresentContainer;
    @Bind(R.id.title)
    TextView textViewTitle;
    @Bind(R.id.symbol)
    TextView textViewSymbol;
    @Bind(R.id.price)
    TextView textViewPrice;


    /**
     * Set by selectStock and used up by the next text change: while pendingTitle is non-empty,
     * that change shows the pending stock again instead of searching.
     */
    private String pendingSymbol;
    private String pendingTitle;

    /**
     * The symbol shown in present mode. loadQuote requests it, and showQuote ignores quotes for
     * any other symbol.
     */
    private String currentSymbol;



    public StockSelectorView(Context context) {
        super(context);
    }

    public StockSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this, this);

        // The presenters and the setup steps come after binding because they attach to the bound
        // views.
        searcher = new StockSearchPresenterImpl(this);
        quotePresenter = new  QuotePresenter(this);
        setupAdapter();
        setupListeners();
        setupPresentClick();
    }

    @Override
    public void showQuotesByCode(String code, List<StockQuote> quotes) {
        // Drops results whose code no longer matches the text in the box, so a slow reply for an
        // older query cannot replace newer results. For example, if the user types "A" and then
        // "AB", a late reply for "A" is ignored.
        if (code != null && code.equals(txtQuery.getText().toString())) {
            showResults(quotes);
        }
    }

    @Override
    public void showQuote(StockQuote quote) {
        // Also skips replies for a symbol the user has since moved away from, as well as replies
        // with no symbol.
        if(!TextUtils.isEmpty(quote.getSymbol()) && quote.getSymbol().equals(currentSymbol)) {
            textViewTitle.setText(quote.getName());
            // 900 is compared with whatever ViewInflater.getScreenWidth returns. At or below it,
            // the symbol view is hidden, and nothing in this class shows it again.
            if (ViewInflater.getScreenWidth(getContext()) <= 900) {
                textViewSymbol.setVisibility(View.GONE);
            }

            textViewSymbol.setText(quote.getSymbol());
            textViewPrice.setText(String.valueOf(quote.getLastPrice()));
            textViewPrice.setTextColor(OrderTextHelper.getStatusColor(quote.getStatus()));

            listener.onQuoteChanged(quote);
        }
    }

    @Override
    public void showQuoteError(String symbol) {
        // On a failed lookup only the symbol is reported, and the present-mode views keep what
        // showStock set.
        listener.onSymbolChanged(symbol);
    }

    public void showStock(String symbol, String title) {
        // currentSymbol is set before loadQuote so that the reply passes showQuote's check. The
        // price is blanked until that reply arrives, and the view then switches to present mode.
        currentSymbol = symbol;

        textViewTitle.setText(title);
        if (ViewInflater.getScreenWidth(getContext()) <= 900) {
            textViewSymbol.setVisibility(View.GONE);
        }
        textViewSymbol.setText(symbol);
        textViewPrice.setText("");

        loadQuote();
        setQueryMode(false);
    }

    public void loadQuote() {
        quotePresenter.showQuote(currentSymbol);
    }

    public void setOnStockSelectorChangedListener(OnStockSelectorChangedListener listener) {
        this.listener = listener;
    }

    public void selectStock(String symbol, String title) {
        // The pending pair makes the next text change in the query box show this stock again and
        // clear the pair, instead of starting a search.
        pendingTitle = title;
        pendingSymbol = symbol;

        showStock(symbol, title);
        listener.onStockChanged(symbol, title);
    }

    public void focusQuery() {
        txtQuery.selectAll();
        txtQuery.requestFocus();
        ViewInflater.showSoftInput(txtQuery);
    }

    public boolean isQueryEmpty() {
        return TextUtils.isEmpty(txtQuery.getText());
    }

    private void setupAdapter() {
        adapter = new StockSearchAdapter();
        adapter.setListener(StockSelectedListener.create(this));
        listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(linearLayoutManager);
        listView.addItemDecoration(new BaseDecoration());
    }

    /**
     * Works like selectStock but leaves no pending pair and also hides the soft keyboard.
     */
    final void confirmStock(String symbol, String title) {
        showStock(symbol, title);
        listener.onStockChanged(symbol, title);
        ViewInflater.hideSoftInput(txtQuery);
    }

    private void setupListeners() {
        txtQuery.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(pendingTitle)) {
                    showStock(pendingSymbol, pendingTitle);
                    // The pair is reset to empty strings, so this branch runs only once for each
                    // selectStock.
                    pendingTitle = pendingSymbol = "";
                    return;
                }

                // An empty query hides the list and clears the adapter, with no search and no
                // change of mode.
                if (TextUtils.isEmpty(s)) {
                    showResults(new ArrayList<>());
                } else {
                    searcher.searchStocks(s.toString(), true);
                    setQueryMode(true);
                    listener.onQueryOpened();
                }
            }
        });
        txtQuery.setOnKeyListener(StockSelectorKeyListener.create(this));
    }

    final boolean onQueryKey(View v, int keyCode, KeyEvent event) {
        // Returning true marks Enter as handled even when selectIfSingle picks nothing. Other keys
        // return false.
        if (ViewInflater.isEnterKeyDown(keyCode, event)) {
            adapter.selectIfSingle();
            return true;
        }

        return false;
    }

    private void setupPresentClick() {
        stockPresentContainer.setOnClickListener(this::onPresentClicked);
    }

    final void onPresentClicked(View v) {
        // Fills the box with the current symbol and selects all of it, so typing replaces it.
        // Unless a pending selection is waiting, the text change this causes starts a search for
        // that symbol.
        txtQuery.setText(currentSymbol);
        txtQuery.selectAll();
        txtQuery.requestFocus();

        ViewInflater.showSoftInput(txtQuery);

        setQueryMode(true);
        listener.onQueryOpened();
    }

    private void showResults(List<StockQuote> quotes) {
        // An empty list hides the results view, but the adapter still receives it.
        listView.setVisibility(CollectionUtils.isEmpty(quotes) ? View.GONE : View.VISIBLE);
        adapter.setQuotes(quotes);
    }

    private void setQueryMode(boolean enable) {
        // The two containers are always set to opposite visibility, so exactly one mode is shown.
        stockQueryContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
        stockPresentContainer.setVisibility(enable ? View.GONE : View.VISIBLE);
    }
}
