/*
 * Shows either a board's stock list or a ranking list in a single-column recycler list, chosen by
 * the data type in the fragment arguments. onViewCreated reads the arguments, builds the matching
 * presenter and adapter, sets the layout and title, and then starts the first load. The presenter
 * gets this fragment as its BoardView, and results come back through showBoard or showBoardQuotes.
 * Each instance creates only one of the two adapters.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import hk.com.evdavan.stock.adapter.MarketDetailAdapter;
import hk.com.evdavan.stock.adapter.RankingDetailAdapter;
import hk.com.evdavan.stock.decoration.BaseDecoration;
import hk.com.evdavan.stock.data.model.Board;
import hk.com.evdavan.stock.data.model.StockQuoteCollection;
import hk.com.evdavan.stock.ui.contract.Dismissible;
import hk.com.evdavan.stock.presenter.account.BoardPresenter;
import hk.com.evdavan.stock.presenter.account.RankingPresenter;
import hk.com.evdavan.stock.view.BoardView;
import hk.com.evdavan.stock.widget.StockToolbar;

/**
 * 板块及排行列表
 */
public class BoardRankingListFragment extends BaseListFragment implements BoardView {

    public enum DataType {
        BOARD, RANKING,
    }

    /**
     * Assigned only in setDataType, which is either BoardPresenter or RankingPresenter; reloadList
     * relies on it being set first.
     */
    private Dismissible presenter;
    /**
     * Non-null only in BOARD mode.
     */
    private MarketDetailAdapter boardAdapter;
    /**
     * Non-null only in RANKING mode.
     */
    private RankingDetailAdapter rankingAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("arguments");
        }
        DataType dataType = (DataType) bundle.getSerializable("ARGUMENT_DATA_TYPE");
        String id = bundle.getString("ARGUMENT_DETAIL_ID");
        // Must come before reloadList below, because reloadList calls the presenter that
        // setDataType assigns.
        setDataType(dataType, id);
        setupLayoutManager();
        String title = bundle.getString("ARGUMENT_TITLE");
        setTitle(title);
        reloadList();
    }

    @Override
    protected boolean usesLifecycleHelper() {
        return true;
    }

    public void setTitle(String title) {
        toolbar.setNavigationFull(StockToolbar.NavigationType.BACK, title, "", StockToolbar.RightActionType.REFRESH);
    }

    /**
     * Each listed branch assigns the presenter and attaches one adapter to the list; any other
     * value throws.
     */
    private void setDataType(DataType dataType, String id) {
        switch (dataType) {
            case BOARD:
                presenter = new BoardPresenter(this, id);
                boardAdapter = new MarketDetailAdapter(getContext());
                listView.setAdapter(boardAdapter);
                break;
            case RANKING:
                presenter = new RankingPresenter(this, id);
                rankingAdapter = new RankingDetailAdapter(getContext());
                listView.setAdapter(rankingAdapter);
                break;
            default:
                throw new IllegalArgumentException("data type");
        }
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new BaseDecoration());
    }

    @Override
    public void showBoard(Board board) {
        // Valid only in BOARD mode, since boardAdapter stays null in RANKING mode.
        boardAdapter.setBoard(board);
    }

    @Override
    public void showBoardQuotes(final StockQuoteCollection quoteCollection) {
        // Fills the ranking adapter, so this applies only in RANKING mode, despite the board-style
        // method name.
        rankingAdapter.setCollection(quoteCollection);
    }

    @Override
    public void reloadList() {
        // The toolbar refresh indicator starts before the presenter's load is requested.
        toolbar.startRefresh();
        presenter.load();
    }
}
