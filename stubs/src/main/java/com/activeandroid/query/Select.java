// Stand-in for ActiveAndroid (not served from Maven Central): only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

/** new Select().from(X.class).execute(): every row of X's table. */
public class Select {
    private Class<? extends Model> type;

    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return (List<T>) (List<?>) Model.loadAll(type);
    }
}
