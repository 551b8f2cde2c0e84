/*
 * Drives DetailActivity under Robolectric. seed copies chosen lines of the gzipped asset b into
 * the database through DBManager.insert. open starts the screen with an intent carrying id_device
 * and name_device. tabs reads back the action bar tab labels, and page reads the HTML last handed
 * to the WebView. The tests check the title, which tabs appear for a seeded row, switching tabs,
 * the up arrow, and the text cleanup that setText performs.
 */
package mt_service.samsungmobileguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** Runs the given lines of the asset b, counted from 1, as the load would. */
    static void seed(int... lineNumbers) throws Exception {
        // The asset is read as gzip-compressed UTF-8 text, one line at a time, and each line later
        // becomes a single insert call.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(
                RuntimeEnvironment.getApplication().getAssets().open("b")), "UTF-8"));
        List<String> lines = new ArrayList<>();
        for (String line; (line = reader.readLine()) != null; ) {
            lines.add(line);
        }
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        for (int n : lineNumbers) {
            // Numbers count from 1, so line n sits at index n - 1; a number of 0 or one past the
            // last line throws IndexOutOfBoundsException.
            db.insert(lines.get(n - 1));
        }
        db.close();
    }

    static DetailActivity open(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("id_device", id).putExtra("name_device", name);
        // setup() takes the activity through create, start and resume, so the tabs and the first
        // page already exist when it returns.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    static List<String> tabs(DetailActivity activity) {
        ActionBar bar = activity.getSupportActionBar();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getTabCount(); i++) {
            tabs.add(String.valueOf(bar.getTabAt(i).getText()));
        }
        return tabs;
    }

    static String page(DetailActivity activity) {
        WebView webView = activity.findViewById(R.id.webview);
        // Only the latest loadDataWithBaseURL call is visible, so after a tab change this returns
        // the page of the newly selected tab.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsOneTabPerFilledColumnAndTheSelectedTabsText() throws Exception {
        seed(1, 6);
        DetailActivity all = open("1", "Model 1031");
        assertEquals("Model 1031", all.getTitle());
        assertEquals(List.of("Hard reset", "Soft reset", "Code", "Recovery mode", "Download mode",
                "Bootloader mode"), tabs(all));
        assertTrue(page(all).contains("Placeholder hard reset steps for Model 1031."));
        ActionBar bar = all.getSupportActionBar();
        // Index 3 is the fourth tab, Recovery mode in the list above, and selecting it replaces
        // the page.
        bar.selectTab(bar.getTabAt(3));
        assertTrue(page(all).contains("Placeholder recovery mode steps for Model 1031."));

        DetailActivity some = open("6", "Model 0909");
        // Row 6 shows no Soft reset or Code tab, so a tab appears only for a filled column, while
        // the remaining tabs keep the same fixed order.
        assertEquals(List.of("Hard reset", "Recovery mode", "Download mode", "Bootloader mode"),
                tabs(some));
    }

    @Test
    public void unknownIdGivesNoTab() {
        // This test seeds nothing, so id 99999 matches no row and the bar ends up with no tabs.
        assertEquals(List.of(), tabs(open("99999", "Nothing")));
    }

    @Test
    public void upArrowFinishesTheScreen() {
        DetailActivity activity = open("1", "Model 1031");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setTextCleansTheTextAndWrapsItInAPage() {
        DetailActivity activity = open("1", "Model 1031");
        // As a Java literal this holds a backslash before the quote and before n. The expected
        // page shows that a backslash and quote become a plain quote and a backslash and n vanish,
        // giving 'bc'. Each marker, in any of the three casings, is dropped as well: the first
        // leaves nothing, and the other two leave their preceding space, giving a"bc d e.
        activity.setText("first method:a\\\"b\\nc First method:d First Method:e");
        assertEquals("<html><head><style>li{margin-top:10px}</style></head><body><div style='"
                + "list-style-type: lower-alpha;font-size:22px;margin-top:20px'>a\"bc d e</div>"
                + "<body></html>", page(activity));
    }
}
