/*
 * Opens the SQLite database of abandoned order numbers and creates its one table on first use.
 */
package com.prirorix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 放弃订单数据库
 */
public class AbandonOrderHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "abandon_order.db";
    /**
     * SQLiteOpenHelper compares this with the version stored on the device to decide whether
     * onUpgrade runs.
     */
    private static final int VERSION = 1;

    public AbandonOrderHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row holds one order number as text. There is no unique constraint, so the same
        // number can be stored twice.
        db.execSQL("create table abandon(_id integer primary key autoincrement, orderNo text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
