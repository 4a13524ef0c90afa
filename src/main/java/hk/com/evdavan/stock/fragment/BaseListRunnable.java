/*
 * Runnable that, when run, calls runDeferred on the BaseListFragment$1 instance it was created
 * with; create is the only way to build one.
 */
package hk.com.evdavan.stock.fragment;

final class BaseListRunnable implements Runnable {

    private final BaseListFragment$1 owner;

    private BaseListRunnable(BaseListFragment$1 owner) {
        this.owner = owner;
    }

    public static Runnable create(BaseListFragment$1 owner) {
        return new BaseListRunnable(owner);
    }

    @Override
    public void run() {
        owner.runDeferred();
    }
}
