package com.gartelin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The raw database of MyDatabaseHelper, for the content provider.
 */
public class DBUtils {

    public static SQLiteDatabase get(Context context) {
        return MyDatabaseHelper.getInstance(context).getDatabase();
    }
}
