/*
 * Opens the local SQLite database through SQLiteOpenHelper at schema version 1. The schema comes
 * from a single SQL statement run when the database is first created.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import stringguard.runtime.core.text.decoder.ManagerBase;
import stringguard.runtime.core.text.decoder.ConfigParser;

public class EventDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = null;
    private static final int DB_VERSION = 1;

    /**
     * The database name comes from this decoder call, not from DB_NAME.
     */
    public EventDatabaseHelper(Context context) {
        super(context, ManagerBase.decode(new byte[]{}, 60), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ConfigParser.decode(new byte[]{}, 41));
        Log.d(ManagerBase.decode(new byte[]{}, 111),
                ConfigParser.decode(new byte[]{}, 7));
    }

    /**
     * Empty, so raising DB_VERSION leaves an existing database's schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_APP_ID = null;
    public static final String COLUMN_PACKAGE_NAME = null;
    public static final String COLUMN_PRIORITY = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_TIMESTAMP = null;
    public static final String COLUMN_DATA = null;
}
