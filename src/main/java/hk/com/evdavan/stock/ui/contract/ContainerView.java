package hk.com.evdavan.stock.ui.contract;

import android.content.Intent;

/**
 * Host container driven by Android intents and the pause/resume lifecycle.
 */
public interface ContainerView {
    void init();
    void handleIntent(Intent intent);
    void setVisible(boolean visible);
    void onPause();
    void onResume();
    boolean isReady();
    boolean isLoading();
}
