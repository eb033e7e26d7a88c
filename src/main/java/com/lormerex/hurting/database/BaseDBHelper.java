/*
 * Base for database helpers: holds an open-helper for hurting.db at schema version 7 and the
 * SQLiteDatabase that open() sets for subclasses.
 */
package com.lormerex.hurting.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lormerex.framework.utils.base.HuntContext;

public class BaseDBHelper {
    protected SQLiteDatabase mDb;

    protected static final String DATABASE_NAME = "hurting.db";

    protected static final int DATABASE_VERSION = 7;

    private DatabaseHelper databaseHelper = new DatabaseHelper(HuntContext.getContext(), DATABASE_NAME, null, DATABASE_VERSION);


    protected BaseDBHelper() {
    }



    public void close() {
        mDb.close();
    }

    /**
     * Must be called before any query, since mDb is null until then; if no writable database
     * opens, it falls back to read-only.
     */
    public void open() throws SQLiteException {
        try {
            mDb = databaseHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
            mDb = databaseHelper.getReadableDatabase();
        }
    }

    /**
     * Returns true if any row matches: ("sys_city", "id", 5) runs SELECT * FROM sys_city WHERE
     * id=5.
     */
    protected boolean checkItemExists(String tableName, String key, long index) {
        String sql = "SELECT * FROM " + tableName + " WHERE " + key + "=" + index;
        Cursor c = mDb.rawQuery(sql, null);
        boolean result = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        return result;
    }
}
