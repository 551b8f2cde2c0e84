/*
 * Tests DBManager under Robolectric against the hardreset table. Rows go in as raw SQL built from
 * ROW, and checkListModel reads back how many rows are held. Each test builds and opens its
 * DBManager in the field initializer, so the database is open before the first insert.
 */
package mt_service.samsungmobileguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * The two %d arguments fill id and the device name, and only hardreset gets text; for example,
     * format(ROW, 2, 2) inserts id 2 named 'Model 2'.
     */
    static final String ROW = "INSERT INTO hardreset (id,device_name,hardreset,softreset,codes,"
            + "recovery_mode,download_mode,bootloader_mode) VALUES (%d,'Model %d','a','','','','','')";

    DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();

    @Test
    public void checkListModelIsTrueOnlyForTheExactRowCount() {
        db.insert(String.format(ROW, 1, 1));
        db.insert(String.format(ROW, 2, 2));
        assertTrue(db.checkListModel(2));
        // Both 3 and 1 fail with two rows present, so checkListModel matches the exact count, not
        // a lower or upper bound.
        assertFalse(db.checkListModel(3));
        assertFalse(db.checkListModel(1));
    }

    @Test
    public void insertSkipsAFailingStatementAndTheNextOneStillRuns() {
        db.insert(String.format(ROW, 1, 1));
        // Repeating id 1 must not add a row, and neither may the bad SQL after it; the final count
        // of two also requires that neither failure stops the later insert.
        db.insert(String.format(ROW, 1, 1));
        db.insert("not sql");
        db.insert(String.format(ROW, 2, 2));
        assertTrue(db.checkListModel(2));
    }

    @Test
    public void upgradeLeavesTheTableEmptySoAStartLoadsAgain() {
        db.insert(String.format(ROW, 1, 1));
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase database = helper.getWritableDatabase();
        // Only a row inserted through db exists before this call, so expecting zero rows
        // afterwards means the upgrade must empty the table that checkListModel counts.
        helper.onUpgrade(database, DatabaseHelper.DB_VERSION, DatabaseHelper.DB_VERSION + 1);
        assertTrue(db.checkListModel(0));
    }
}
