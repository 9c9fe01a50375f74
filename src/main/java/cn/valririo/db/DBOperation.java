/*
 * Lazily created singleton helper for homedraw.db on the application context, opened writable by
 * BaseDBOperation.initDB. Both callbacks are empty, so no table is created here.
 */
package cn.valririo.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.valririo.common.manager.AppManager;

/**
 * The app's SQLite database file.
 */
public class DBOperation extends SQLiteOpenHelper {
    /**
     * Raising this triggers onUpgrade on existing databases, which here changes nothing.
     */
    private static final int VERSION = 1;
    private static DBOperation instance;

    private DBOperation() {
        super(AppManager.getApplication(), "homedraw.db", null, VERSION);
    }

    public static synchronized DBOperation getInstance() {
        if (instance == null) {
            instance = new DBOperation();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
