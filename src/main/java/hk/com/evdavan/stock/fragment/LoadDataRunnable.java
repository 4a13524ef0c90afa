package hk.com.evdavan.stock.fragment;

/**
 * Deferred call to the owner's reloadList, posted from onCreateView.
 */
final class LoadDataRunnable implements Runnable {

    private final LazyToolbarFragment owner;

    private LoadDataRunnable(LazyToolbarFragment owner) {
        this.owner = owner;
    }

    public static Runnable create(LazyToolbarFragment owner) {
        return new LoadDataRunnable(owner);
    }

    @Override
    public void run() {
        owner.reloadList();
    }
}
