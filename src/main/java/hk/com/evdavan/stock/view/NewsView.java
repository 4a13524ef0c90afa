/*
 * View contract that receives one News item to display.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.News;

public interface NewsView extends BaseView {

    void showNews(News news);

}
