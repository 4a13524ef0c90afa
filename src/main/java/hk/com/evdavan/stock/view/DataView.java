/*
 * Generic paging view contract: first and next pages of T, an end-of-data signal, and a call to
 * stop refreshing.
 */
package hk.com.evdavan.stock.view;

public interface DataView<T> extends BaseView {

    void showNextPage(T data);
    void showFirstPage(T data);
    void onLastPage();
    void stopRefreshing();

}
