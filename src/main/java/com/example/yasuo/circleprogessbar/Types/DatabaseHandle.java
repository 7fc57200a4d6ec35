/*
 * A SQLite helper for a single history table of id, time and download. addHistory inserts a row,
 * getAllHistory reads every row with the highest id first, and delete removes the row with a given
 * id. The database file is opened only on the first getWritableDatabase or getReadableDatabase
 * call.
 */
package com.example.yasuo.circleprogessbar.Types;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the speed test results, newest first when read.
 */
public class DatabaseHandle extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "speedtest.db";
    /**
     * Raising this makes onUpgrade run on existing installs, and onUpgrade drops every saved
     * result.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_HISTORY = "history";
    private static final String KEY_ID = "id";
    private static final String KEY_TIME = "time";
    private static final String KEY_DOWNLOAD = "download";

    public DatabaseHandle(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops ids of deleted rows from being reused, so a higher id always means a
        // later insert. The newest-first order in getAllHistory depends on this.
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TIME + " INTEGER, " + KEY_DOWNLOAD + " REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and builds it again, so no history survives an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        onCreate(db);
    }

    /**
     * Saves a result; the id of the given History is ignored, the table numbers the rows.
     */
    public void addHistory(History history) {
        ContentValues values = new ContentValues();
        values.put(KEY_TIME, history.getTime());
        values.put(KEY_DOWNLOAD, history.getDownload());
        getWritableDatabase().insert(TABLE_HISTORY, null, values);
    }

    public List<History> getAllHistory() {
        List<History> histories = new ArrayList<History>();
        // Passing null for the columns selects all of them in table order (id, time, download).
        // The index reads below rely on that order.
        Cursor cursor = getReadableDatabase().query(TABLE_HISTORY, null, null, null, null, null, KEY_ID + " DESC");
        while (cursor.moveToNext()) {
            histories.add(new History(cursor.getInt(0), cursor.getLong(1), cursor.getDouble(2)));
        }
        // The cursor is closed before returning. An empty table gives an empty list, not null.
        cursor.close();
        return histories;
    }

    public void delete(History history) {
        // An id with no matching row deletes nothing, without an error.
        getWritableDatabase().delete(TABLE_HISTORY, KEY_ID + " = ?", new String[]{String.valueOf(history.getId())});
    }
}
