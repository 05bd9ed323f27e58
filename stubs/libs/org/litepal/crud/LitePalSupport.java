// Small stand-in for the LitePal library (org.litepal), written for this project.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Base class of the stored models. The row key is the table's id column: it is kept here once the
 * object was saved or loaded, and copied into the model's own id field when it has one.
 */
public class LitePalSupport {
    long baseObjId;

    /** Inserts the object, or updates its row when it was saved or loaded before. Null fields are not written. */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = DataHandler.table(db, getClass());
            ContentValues values = DataHandler.values(this);
            if (baseObjId > 0) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
                return true;
            }
            long id = db.insertOrThrow(table, null, values);
            baseObjId = id;
            DataHandler.giveId(this, id);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
