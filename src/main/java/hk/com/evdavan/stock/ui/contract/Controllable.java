package hk.com.evdavan.stock.ui.contract;

/**
 * Paged loading: refresh reloads from the first page, loadMore fetches the next page.
 */
public interface Controllable {
    void refresh();
    void loadMore();
}
