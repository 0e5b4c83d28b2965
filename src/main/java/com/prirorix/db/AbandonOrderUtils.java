/*
 * Keeps a local SQLite table named abandon that holds order numbers. The writable database is
 * opened once in the constructor through AbandonOrderHelper and is shared by every method. insert
 * adds one orderNo row, and query reports whether any row has a given orderNo. deleteAll clears
 * the table at most once per day, using a timestamp kept in shared preferences.
 */
package com.prirorix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirorix.utils.LogUtils;
import com.prirorix.utils.SpUtils;

public class AbandonOrderUtils {
    private SQLiteDatabase db;
    private Context context;
    /**
     * One day in milliseconds: 1000*60*60*24 = 86,400,000, which still fits in an int before it is
     * widened to long.
     */
    public static final long ondDay = 1000*60*60*24;
    public AbandonOrderUtils(Context context) {
        this.context = context;
        AbandonOrderHelper abandonOrderHelper = new AbandonOrderHelper(context);
        db = abandonOrderHelper.getWritableDatabase();
    }

    //添加一条数据
    public void insert(String orderNo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("orderNo", orderNo);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert is
        // only logged and never reported to the caller.
        long rowid = db.insert("abandon", null, contentValues);
        if (rowid == -1) {
            LogUtils.e("插入数据失败");
        } else {
            LogUtils.e("插入数据成功" + rowid);
        }
    }

    //删除所有数据
    public void deleteAll() {
        // The table is cleared only when more than one day has passed since close_order_time. The
        // new time is written before the delete, so the window restarts even when no rows exist.
        // For example, with the last clear at T, a call at T+90,000,000 deletes, but a call at
        // T+80,000,000 only logs.
        if(System.currentTimeMillis()-SpUtils.readLongFromSp(context,"close_order_time")>ondDay){
            SpUtils.writeToSp(context,"close_order_time",System.currentTimeMillis());
            int delete = db.delete("abandon", null, null);

            LogUtils.e("删除了" + delete + "行");
        }else{
            LogUtils.e("没有到一天："+(System.currentTimeMillis()-SpUtils.readLongFromSp(context,"close_order_time"))+"\n一天="+ondDay);
        }

    }

    //查询数据
    public boolean query(String orderNo){
        // The match count comes from a parameterised selection, and the cursor is closed before
        // returning so a lookup does not leave it open.
        Cursor cursor = db.query("abandon", new String[]{"orderNo"}, "orderNo = ?", new String[]{orderNo}, null, null, null);
        LogUtils.e("查询数据个数"+cursor.getCount());
        boolean found = cursor.getCount()>0;
        cursor.close();
        return found;
    }
}
