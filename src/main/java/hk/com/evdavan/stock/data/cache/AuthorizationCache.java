/*
 * Combines a persisted string list, whose first entry is returned as the fund account, with a
 * token that is held only in memory. Trade login status depends only on whether that token is
 * non-empty.
 */
package hk.com.evdavan.stock.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import hk.com.evdavan.stock.util.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class AuthorizationCache extends AbstractCache<String> {

    @Setter @Getter
    private String token;

    public AuthorizationCache(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "AUTHORIZATION_KEY";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<String>>() {}.getType();
    }

    /**
     * The base class's load is private, so this is a separate method. It returns the string pushed
     * most recently, or an empty string when nothing is stored.
     */
    public String load() {
        List<String> items = getItems();
        return CollectionUtils.isEmpty(items) ? "" : items.get(0);
    }

    public String getFundAccount() {
        return load();
    }

    public boolean containsAccount(String account) {
        return containsItem(account);
    }

    public boolean isTradeLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    public boolean isAvailable() {
        return isTradeLoggedIn();
    }

    public boolean save() {
        return !TextUtils.isEmpty(token);
    }
}
