package hk.com.evdavan.stock.view;

/**
 * Screen contract for an order list: loading, empty and error states plus a refresh entry point.
 */
public interface OrderView extends BaseView {

    void showLoading();
    void hideLoading();
    void showEmpty();
    void showError();
    void onRefresh();

}
