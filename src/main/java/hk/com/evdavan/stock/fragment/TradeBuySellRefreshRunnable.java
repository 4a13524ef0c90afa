/*
 * Wraps TradeBuySellFragment.bindToolbarMenu in a Runnable so the menu binding can be posted and
 * run later; each run binds the menu again.
 */
package hk.com.evdavan.stock.fragment;

final class TradeBuySellRefreshRunnable implements Runnable {
    private final TradeBuySellFragment fragment;

    private TradeBuySellRefreshRunnable(TradeBuySellFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(TradeBuySellFragment fragment) {
        return new TradeBuySellRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.bindToolbarMenu();
    }
}
