/*
 * Creates and versions the devices_info.db file, which holds a single table of device help texts
 * keyed by integer id.
 */
package mt_service.samsungmobileguide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "devices_info.db";
    static final int DB_VERSION = 1;
    public static final String hardreset_tb = "hardreset";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE " + hardreset_tb + " (id INTEGER PRIMARY KEY,device_name varchar(500) ,hardreset TEXT ,softreset TEXT ,codes TEXT ,recovery_mode TEXT ,download_mode TEXT  ,bootloader_mode TEXT )");

    }

    /**
     * An upgrade discards every stored row and rebuilds the empty table. DBManager.checkListModel
     * then sees a count that does not match, so MainActivity's loader refills the table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + hardreset_tb);
        onCreate(db);
    }
}
