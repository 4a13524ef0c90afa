package hk.com.evdavan.stock.presenter.account;

import c.a.b.m;

/**
 * Predicate that tests whether a {@code String} is non empty.
 */
final class NonEmptyPredicate implements m {

    /**
     * Singleton only; the class holds no state.
     */
    private NonEmptyPredicate() {
    }

    public static m getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object obj) {
        // Casts to String, so the input must be a String or null.
        return AssetPresenter.isNotEmpty((String) obj);
    }

    private static final NonEmptyPredicate INSTANCE = new NonEmptyPredicate();
}
