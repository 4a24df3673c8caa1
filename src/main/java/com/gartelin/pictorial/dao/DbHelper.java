/*
 * Opens the app's SQLite database and keeps one writable handle in a static field. The schema is
 * the single table from ImgTable.CREATE_TABLE. Every upgrade from a known version and every
 * downgrade drops that table and creates it again, so its stored rows are lost.
 */
package com.gartelin.pictorial.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gartelin.pictorial.utils.SLog;

public class DbHelper extends SQLiteOpenHelper {
    private final static String TAG = "DbHelper";
    private static final String DB_NAME = "hkpictorial";
    private static final int DB_VERSION = 6;

    private static SQLiteDatabase db = null;
    private static final Object lock = new Object();

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The handle is created on the first call using that call's context; later contexts are
     * ignored and the same handle is returned.
     */
    public static synchronized SQLiteDatabase get(Context context) {
        if (db == null) {
            synchronized (lock) {
                if (db == null) {
                    DbHelper dbHelper = new DbHelper(context, DB_NAME, null, DB_VERSION);
                    db = dbHelper.getWritableDatabase();
                }
            }
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ImgTable.CREATE_TABLE);
        SLog.i(TAG, "onCreate");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases 1 to 3 fall through into the following cases, so the table is dropped and
        // recreated several times before the break in case 4. For example, oldVersion 2 runs steps
        // 2, 3 and 4, and each drop still succeeds because of IF EXISTS.
        switch (oldVersion) {
            case 1:
                SLog.i(TAG, "onUpgrade 1");
                db.execSQL("DROP TABLE IF EXISTS " + ImgTable.TABLENAME);
                onCreate(db);
            case 2:
                SLog.i(TAG, "onUpgrade 2");
                db.execSQL("DROP TABLE IF EXISTS " + ImgTable.TABLENAME);
                onCreate(db);
            case 3:
                SLog.i(TAG, "onUpgrade 3");
                db.execSQL("DROP TABLE IF EXISTS " + ImgTable.TABLENAME);
                onCreate(db);
            case 4:
                SLog.i(TAG, "onUpgrade 4");
                db.execSQL("DROP TABLE IF EXISTS " + ImgTable.TABLENAME);
                onCreate(db);
                break;
            case 5:
                SLog.i(TAG, "onUpgrade 5");
                db.execSQL("DROP TABLE IF EXISTS " + ImgTable.TABLENAME);
                onCreate(db);
                break;
            // Any oldVersion outside 1 to 5 throws, and the database then fails to open.
            default:
                throw new IllegalStateException("onUpgrade() with unknown oldVersion " + oldVersion);
        }
    }

    /**
     * A newer schema found on disk is replaced by this version's table, and its rows are lost.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ImgTable.TABLENAME);
        onCreate(db);
    }

}
