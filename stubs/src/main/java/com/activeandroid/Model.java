// Stand-in for ActiveAndroid (not served from Maven Central): only the members this app calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A row of the table named by the subclass's @Table; its @Column fields are stored as text. */
public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    public final Long save() {
        final ContentValues values = new ContentValues();
        try {
            for (Field field : getClass().getDeclaredFields()) {
                final Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    final Object value = field.get(this);
                    // Every value is stored as its String.valueOf text, unlike ActiveAndroid,
                    // which keeps numbers and booleans in their own types.
                    values.put(column.name(), value == null ? null : String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        final String table = ActiveAndroid.tableName(getClass());
        if (id == null) {
            id = ActiveAndroid.getDatabase().insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id=?", new String[]{String.valueOf(id)});
        }
        return id;
    }

    public static void delete(Class<? extends Model> type, long id) {
        ActiveAndroid.getDatabase().delete(ActiveAndroid.tableName(type), "Id=?",
                new String[]{String.valueOf(id)});
    }

    /** Every row of the table, in insertion order. */
    public static <T extends Model> List<T> loadAll(Class<T> type) {
        final List<T> result = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().query(ActiveAndroid.tableName(type),
                null, null, null, null, null, "Id")) {
            while (cursor.moveToNext()) {
                final T model = type.newInstance();
                ((Model) model).id = cursor.getLong(cursor.getColumnIndex("Id"));
                for (Field field : type.getDeclaredFields()) {
                    final Column column = field.getAnnotation(Column.class);
                    if (column != null) {
                        field.setAccessible(true);
                        // Each column is read back as a String, so only String fields load, where
                        // ActiveAndroid converts by field type.
                        field.set(model, cursor.getString(cursor.getColumnIndex(column.name())));
                    }
                }
                result.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
