/*
 * View contract showing an Asset and an AssetPosition, plus a call to end its refreshing state.
 */
package hk.com.evdavan.stock.view;

import hk.com.evdavan.stock.data.model.Asset;
import hk.com.evdavan.stock.data.model.AssetPosition;

public interface AssetView extends BaseView {

    void showAsset(Asset asset);

    void showPosition(AssetPosition position);

    void stopRefreshing();

}
