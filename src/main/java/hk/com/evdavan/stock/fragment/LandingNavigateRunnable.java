/*
 * When run, calls navigateToMain on the landing fragment it was created with, so the call can be
 * posted with a delay.
 */
package hk.com.evdavan.stock.fragment;

final class LandingNavigateRunnable implements Runnable {
  private final LandingFragment fragment;

  private LandingNavigateRunnable(LandingFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(LandingFragment fragment) {
    return new LandingNavigateRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.navigateToMain();
  }
}
