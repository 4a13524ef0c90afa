/*
 * Runnable that, whenever it runs, calls showRefreshImage on the wrapped RefreshLoadingView; it
 * holds no other state.
 */
package hk.com.evdavan.stock.widget;

final class RefreshRunnable implements Runnable {
  private final RefreshLoadingView view;

  private RefreshRunnable(RefreshLoadingView view) {
    this.view = view;
  }

  public static Runnable create(RefreshLoadingView view) {
    return new RefreshRunnable(view);
  }

  @Override public void run() {
    view.showRefreshImage();
  }
}
