/*
 * A cache of strings stored under its own key, which pushItem keeps free of duplicates and ordered
 * newest first.
 */
package hk.com.evdavan.stock.data.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AnnouncementHistoryCache extends AbstractCache<String> {

    public AnnouncementHistoryCache(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "ANNOUNCEMENT_HISTORY_KEY";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<String>>() {}.getType();
    }
}
