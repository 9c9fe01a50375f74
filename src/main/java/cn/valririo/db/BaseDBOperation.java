/*
 * Shares one writable database among subclasses; initDB must run before any of them touches db.
 */
package cn.valririo.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the open database.
 */
public class BaseDBOperation {
    protected static SQLiteDatabase db;

    public static void initDB() {
        db = DBOperation.getInstance().getWritableDatabase();
    }
}
