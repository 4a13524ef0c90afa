// Stand-in for ActiveAndroid (not served from Maven Central): only the members this app calls.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

/**
 * Opens the database named by the manifest meta-data AA_DB_NAME / AA_DB_VERSION and creates a
 * table for each Model class listed (comma separated) in AA_MODELS.
 */
public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        final Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final String[] models = String.valueOf(metaData.get("AA_MODELS")).split(",");
        // A missing AA_DB_VERSION makes this line throw, unlike ActiveAndroid, which then uses
        // version 1.
        final int version = Integer.parseInt(String.valueOf(metaData.get("AA_DB_VERSION")));
        database = new SQLiteOpenHelper(context, metaData.getString("AA_DB_NAME"), null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String model : models) {
                    db.execSQL(createTableSql(model.trim()));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // An upgrade only adds missing tables, unlike ActiveAndroid, which runs the SQL
                // migration scripts under assets/migrations.
                onCreate(db);
            }
        }.getWritableDatabase();
    }

    private static String createTableSql(String modelClass) {
        final Class<?> type;
        try {
            type = Class.forName(modelClass);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : type.getDeclaredFields()) {
            final Column column = field.getAnnotation(Column.class);
            if (column != null) {
                // Every column is TEXT, unlike ActiveAndroid, which picks the SQLite type from the
                // field's Java type.
                sql.append(", ").append(column.name()).append(" TEXT");
            }
        }
        return sql.append(")").toString();
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
