/*
 * Stores an idle value and a pause start time for each booking id in a separate SQLite file,
 * icomtime.db, using one table whose columns are all text. As with the order store, open() must
 * run before the other methods and before close(), because they all use the handle it saves. The
 * booking id column is not unique, so calling insertTimeStamp for an id already present adds a
 * second row. updateTimeStamp, deleteTimeStamp and getTimeStampRecord each act on every row with
 * that id.
 */
package com.daldeto.icom3.v2.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TimeDBAdapter extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "icomtime.db";

    // time management

    public static final String TABLE_TIME_MANAGEMENT = "TimeManagement";

    public static final String TEMP_BOOKINGID = "bookingid";
    public static final String TEMP_IDLE = "idle";
    public static final String TEMP_PAUSE_TIME_START = "pausetimestart";

    //TABLES
    public final static String CREATE_TIME_MANAGEMENT_TABLE = "create table if not exists " + TABLE_TIME_MANAGEMENT + "(" + TEMP_BOOKINGID + " text not null, " + TEMP_IDLE + " text not null, " + TEMP_PAUSE_TIME_START + " text not null)";

    Context ctx;
    SQLiteDatabase database;

    public TimeDBAdapter(Context ctx) {
        super(ctx, DATABASE_NAME, null, 1);
        this.ctx = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // create table
        db.execSQL(CREATE_TIME_MANAGEMENT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // no schema migrations
    }

    public TimeDBAdapter open() {
        database = this.getWritableDatabase();
        return this;
    }


    @Override
    public void close() {
        database.close();
    }

    public boolean insertTimeStamp(String bookingId, String idle, String pause_time) {
        ContentValues cv = new ContentValues();
        cv.put(TEMP_BOOKINGID, bookingId);
        cv.put(TEMP_IDLE, idle);
        cv.put(TEMP_PAUSE_TIME_START, pause_time);
        // Returns true for any positive row id; no uniqueness check applies to bookingId.
        long id = database.insert(TABLE_TIME_MANAGEMENT, null, cv);
        return id > 0;
    }

    public boolean deleteTimeStamp(String bookingId) {
        return database.delete(TABLE_TIME_MANAGEMENT, TEMP_BOOKINGID + "=?", new String[]{String.valueOf(bookingId)}) > 0;
    }

    public Cursor getTimeStampRecord(String bookingID) {
        return database.rawQuery("select * from " + TABLE_TIME_MANAGEMENT + " where " + TEMP_BOOKINGID + "=?", new String[]{String.valueOf(bookingID)});
    }

    public boolean updateTimeStamp(String bookingId, String idle, String pause_time) {
        ContentValues cv = new ContentValues();
        cv.put(TEMP_IDLE, idle);
        cv.put(TEMP_PAUSE_TIME_START, pause_time);
        int update = database.update(TABLE_TIME_MANAGEMENT, cv, TEMP_BOOKINGID + "=?", new String[]{String.valueOf(bookingId)});
        // Returns false when no row has this booking id, and nothing is inserted in that case.
        return update > 0;
    }

    public boolean timeExists(String bookingID) {
        Cursor cursor = database.rawQuery("select 1 from " + TABLE_TIME_MANAGEMENT + " where " + TEMP_BOOKINGID + "=?", new String[]{String.valueOf(bookingID)});
        // Reads the match count directly instead of moving the cursor; one or more matching rows
        // make the result true.
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

    public boolean deleteTable() {
        // Empties the table; returns false when it was already empty.
        return database.delete(TABLE_TIME_MANAGEMENT, null, null) > 0;
    }
}
