/*
 * When run, calls dismissLoadingDialog on the WebViewBaseFragment$1 it was created with, so
 * closing the dialog can be posted as a task.
 */
package hk.com.evdavan.stock.fragment;

final class WebViewLoadedRunnable implements Runnable {
    private final WebViewBaseFragment$1 owner;

    private WebViewLoadedRunnable(WebViewBaseFragment$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(WebViewBaseFragment$1 owner) {
        return new WebViewLoadedRunnable(owner);
    }

    @Override
    public void run() {
        owner.dismissLoadingDialog();
    }
}
