package hk.com.evdavan.stock.presenter.account;

import com.annimon.stream.function.Predicate;

/**
 * Predicate that tests whether a {@code String} is non empty.
 */
final class NonEmptyPredicate implements Predicate {

    /**
     * Singleton only; the class holds no state.
     */
    private NonEmptyPredicate() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object obj) {
        // Casts to String, so the input must be a String or null.
        return AssetPresenter.isNotEmpty((String) obj);
    }

    private static final NonEmptyPredicate INSTANCE = new NonEmptyPredicate();
}
