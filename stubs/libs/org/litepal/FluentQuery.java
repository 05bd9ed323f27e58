// Small stand-in for the LitePal library (org.litepal), written for this project.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.DataHandler;

import java.util.ArrayList;
import java.util.List;

/** A query built by LitePal.where; find and findFirst read the matching rows into new objects. */
public class FluentQuery {
    String[] conditions;
    String orderBy;

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = DataHandler.table(db, modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, DataHandler.where(conditions), DataHandler.args(conditions),
                null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                list.add(DataHandler.read(modelClass, cursor));
            }
        }
        return list;
    }
}
