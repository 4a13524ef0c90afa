/*
 * Keeps an ordered list in memory and mirrors it as one JSON string in a private preferences file,
 * under a key and Gson list type that each subclass supplies. The constructor loads the stored
 * list, and each mutating method changes the list and then rewrites the whole JSON value. Every
 * subclass shares the same file, so each key must be distinct.
 */
package hk.com.evdavan.stock.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCache<T> {

    private SharedPreferences preferences;
    private Gson gson;
    private List<T> items;

    protected abstract String getKey();
    protected abstract Type getListType();

    /**
     * The constructor calls getKey and getListType before any subclass field is set, so both must
     * return constants.
     */
    public AbstractCache(Context context) {
        this.preferences = context.getSharedPreferences("SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE);
        this.gson = new Gson();
        this.items = new ArrayList<>();
        load();
    }

    /**
     * An equal item is moved to the front rather than duplicated, so pushing B onto [A, B, C]
     * gives [B, A, C].
     */
    public void pushItem(T item) {
        if(containsItem(item)){
            removeItem(item);
        }
        items.add(0, item);
        save();
    }

    /**
     * Appends at the end without checking for duplicates, then saves once.
     */
    public void addAllItems(List<T> addItems) {
        for (T item : addItems) {
            items.add(item);
        }
        save();
    }

    public void removeItem(T item) {
        items.remove(item);
        save();
    }

    public boolean containsItem(T item) {
        for (T listItem : items) {
            if (listItem.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public void clearItems() {
        items.clear();
        save();
    }

    /**
     * Indexes count in the list as it is after the removal. For example, on [A, B, C] a move from
     * 0 to 2 first gives [B, C], then [B, C, A]. An index out of range throws.
     */
    public void moveItem(int fromIndex, int toIndex) {
        T item = items.remove(fromIndex);
        items.add(toIndex, item);
        save();
    }

    /**
     * Returns a copy, so callers can change the list only through the methods that save.
     */
    public List<T> getItems() {
        return new ArrayList<>(items);
    }

    private void load() {
        String json = preferences.getString(getKey(), "");
        if (!TextUtils.isEmpty(json)) {
            items = gson.fromJson(json, getListType());
        }
    }

    private void save() {
        String json = gson.toJson(items);
        preferences
                .edit()
                .putString(getKey(), json)
                .apply();
    }
}
