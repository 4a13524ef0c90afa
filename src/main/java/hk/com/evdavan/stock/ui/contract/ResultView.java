package hk.com.evdavan.stock.ui.contract;

/**
 * Shows a titled result, a short toast, or clears what was shown.
 */
public interface ResultView {
    void showResult(String title, String content);
    void showToast(String message);
    void clear();
}
