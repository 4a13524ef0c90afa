/*
 * Holds a navigation extra fixed at creation and, when run, passes it to
 * MainFragment.openNavigationTarget, so the navigation can be posted and run later.
 */
package hk.com.evdavan.stock.fragment;

final class NavigateRunnable implements Runnable {
  private final MainFragment.NavigationExtra navigationExtra;

  private NavigateRunnable(MainFragment.NavigationExtra navigationExtra) {
    this.navigationExtra = navigationExtra;
  }

  public static Runnable create(MainFragment.NavigationExtra navigationExtra) {
    return new NavigateRunnable(navigationExtra);
  }

  @Override
  public void run() {
    MainFragment.openNavigationTarget(navigationExtra);
  }
}
