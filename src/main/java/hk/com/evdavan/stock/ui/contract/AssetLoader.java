/*
 * Starts the asset screen's load; AssetPresenter implements it.
 */
package hk.com.evdavan.stock.ui.contract;

public interface AssetLoader {
    void loadAsset();
}
