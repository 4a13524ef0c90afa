/*
 * Opens an SQLite database whose name and version come from the "database" config section. When
 * the database is first created, it runs the SQL statements returned by ObjectFactory.invoke$ for
 * the configured CREATE_DB_CLASS value.
 */
package com.jalvirex.adf.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.ObjectFactory;
import com.jalvirex.adf.tools.Utilities;

/**
 * sqllite 数据库帮助类
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static int version = 1;
    private static String dbname = "jalvirex.db";

    static {
        // Read once when the class loads; a positive VERSION replaces 1 and a non-empty
        // DATABASE_NAME replaces the default name.
        version = (ConfigStore.getIntConfigValue("database", "VERSION") > 0) ? ConfigStore.getIntConfigValue("database", "VERSION") : version;
        dbname = Utilities.isEmptyAsString(ConfigStore.getConfigValue("database", "DATABASE_NAME")) ? dbname : ConfigStore.getConfigValue("database", "DATABASE_NAME");
    }

    public DataBaseHelper(Context context) {
        super(context, dbname, null, version);
        Logger.info(this.getClass(), "访问数据库: " + dbname);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, inside a
     * transaction, so a failing statement throws and the creation is rolled back.
     */
    public void onCreate(SQLiteDatabase db) {
        String sqlproc = ConfigStore.getConfigValue("database", "CREATE_DB_CLASS");

        if (Utilities.isEmptyAsString(sqlproc)) {
            Logger.info(this.getClass(), "数据库脚本没有配置");
            return;
        }

        Logger.info(this.getClass(), "创建表");
        String[] arrSql = (String[]) ObjectFactory.invoke$(sqlproc);

        if (arrSql != null && arrSql.length > 0) {
            for (int i = 0; i < arrSql.length; i++) {
                // Statements run in array order, so each must come after any table it depends on.
                db.execSQL(arrSql[i]);
            }
        }

    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
