// Small stand-in for the LitePal library (org.litepal), written for this project.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.DataHandler;

/**
 * Entry point: holds the current database (the one given to use, or "litepal.db" when none was)
 * and runs where-queries, updates and deletes over model classes. Every condition array is
 * "sql with ?" followed by the arguments, which are bound as strings.
 */
public class LitePal {
    private static Context context;
    private static LitePalDB current;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context ctx) {
        // called from attachBaseContext, before the application context exists
        context = ctx;
        use(null);
    }

    /** Switches to the given database; it is opened, and its tables created, on next use. */
    public static synchronized void use(LitePalDB db) {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        current = db;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            final LitePalDB db = current != null ? current : new LitePalDB("litepal", 1);
            helper = new SQLiteOpenHelper(context, db.dbName + ".db", null, db.version) {
                @Override
                public void onCreate(SQLiteDatabase sdb) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
                }

                @Override
                public void onOpen(SQLiteDatabase sdb) {
                    // Creates missing tables and adds missing columns of the registered classes.
                    for (String name : db.classNames) {
                        try {
                            DataHandler.table(sdb, Class.forName(name));
                        } catch (ClassNotFoundException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = getDatabase();
        return db.update(DataHandler.table(db, modelClass), values, DataHandler.where(conditions), DataHandler.args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        return db.delete(DataHandler.table(db, modelClass), DataHandler.where(conditions), DataHandler.args(conditions));
    }
}
