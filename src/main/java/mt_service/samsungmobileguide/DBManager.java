/*
 * Wraps one SQLite connection to the device table. open() must run before any other call, because
 * it creates the helper and database that insert, fetch, fetchListModel and checkListModel use,
 * and close() ends them. Reads return live cursors, which the caller must close.
 */
package mt_service.samsungmobileguide;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
    private SQLiteDatabase database;
    private Context context;

    private DatabaseHelper dbHelper;

    public DBManager(Context c) {
        context = c;
    }

    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Runs one raw SQL statement. Any exception is dropped, so a statement that fails yields no
     * row and no error.
     */
    public void insert(String sql) {
        try {
            database.execSQL(sql);
        } catch (Exception e) {

        }
    }

    public Cursor fetch(String id) {

        String selectQuery = "select * from " + DatabaseHelper.hardreset_tb + " where id " + " = ?";
        return database.rawQuery(selectQuery, new String[]{id});
    }

    public Cursor fetchListModel() {
        String selectQuery = "select * from " + DatabaseHelper.hardreset_tb + " order by device_name";
        return database.rawQuery(selectQuery, new String[]{});
    }

    /**
     * Returns true only when the table's row count equals length_list exactly, for example 1758
     * rows against 1758. An empty result or any other count gives false.
     */
    public boolean checkListModel(int length_list) {
        boolean flag = false;
        String selectQuery = "select count(*) counts from " + DatabaseHelper.hardreset_tb + " order by device_name";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getInt(cursor.getColumnIndex("counts")) == length_list)
                    flag = true;
            }
            cursor.close();
        }
        return flag;
    }


}
