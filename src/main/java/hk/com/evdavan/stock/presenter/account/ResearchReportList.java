package hk.com.evdavan.stock.presenter.account;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.ResearchReportCollection;
import hk.com.evdavan.stock.view.DataView;

import retrofit.Call;

/**
 * Paged list of research reports for one stock code, driven by PageLoadPresenter.
 */
public class ResearchReportList extends PageLoadPresenter<ResearchReportCollection> {

    private final String stockCode;

    public ResearchReportList(DataView<ResearchReportCollection> view, String stockCode) {
        this.view = view;
        this.stockCode = stockCode;
    }

    @Override
    protected Call<ResearchReportCollection> createCall() {
        // Each call fetches the page at the base class's current pageIndex.
        return StockApplication.getInstance().getServiceRegistry().getNewsService().getStockResearchCollection(stockCode, pageIndex);
    }

    @Override
    protected int getTitleResource() {
        return R.string.data_list_report;
    }

    @Override
    protected boolean isLastPage(ResearchReportCollection data) {
        // Paging stops once the server marks the collection as ended.
        return data.isEnd();
    }

}
