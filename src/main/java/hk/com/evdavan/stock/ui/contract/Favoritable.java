package hk.com.evdavan.stock.ui.contract;

/**
 * Reflects whether the current stock is in the user's favorites.
 */
public interface Favoritable {
    void setFavorite(boolean favorite);
}
