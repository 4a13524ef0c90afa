/*
 * When run, calls showLoadingDialog on its WebViewBaseFragment$1 owner, so showing the dialog can
 * be posted as a task.
 */
package hk.com.evdavan.stock.fragment;

final class WebViewReloadRunnable implements Runnable {
    private final WebViewBaseFragment$1 owner;

    private WebViewReloadRunnable(WebViewBaseFragment$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(WebViewBaseFragment$1 owner) {
        return new WebViewReloadRunnable(owner);
    }

    @Override
    public void run() {
        owner.showLoadingDialog();
    }
}
