/*
 * Checks MainActivity under Robolectric through Start.launch, which runs the background load and
 * idles the main looper before returning. The tests cover the first-start load with its progress
 * dialog and toast, and the load being skipped on a second start. They also cover case-insensitive
 * search filtering, and opening a device from the list exactly once even when the interstitial
 * later fails to load.
 */
package mt_service.samsungmobileguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartLoadsEveryDeviceAndLaterStartSkipsTheLoad() {
        MainActivity first = Start.launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The text left on the dismissed dialog reads 1757 of 1758, while the list checked below
        // holds all 1758 names.
        assertEquals("Please wait to update devices (1757/1758)",
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertEquals("Complete update", ShadowToast.getTextOfLatestToast());
        List<String> names = Start.names(first);
        assertEquals(1758, names.size());
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        // Equality with a sorted copy shows the list already arrives in string order of the names.
        assertEquals(sorted, names);

        // The second start finds the rows kept from the first one and expects no reload: the
        // newest dialog keeps an empty message, and only two toasts have been shown across both
        // starts.
        Start.launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void searchFiltersNamesInAnyCaseAndEmptyQueryRestoresAll() {
        MainActivity activity = Start.launch();
        SearchView sv = activity.findViewById(R.id.search_view);

        // The mixed case is deliberate: the query must match 'Model 0001' through 'Model 0009' and
        // nothing else, including no 'Model 0010'.
        sv.setQuery("mODEL 000", false);
        idleFilter();
        assertEquals(List.of("Model 0001", "Model 0002", "Model 0003", "Model 0004", "Model 0005",
                "Model 0006", "Model 0007", "Model 0008", "Model 0009"), Start.names(activity));

        sv.setQuery("", false);
        idleFilter();
        // An empty query brings back all 1758 names.
        assertEquals(1758, Start.names(activity).size());
    }

    /** MyAdapter filters on its own thread and hands the result to the main thread. */
    static void idleFilter() {
        // Idling every looper lets the filter thread finish, and the main looper is idled once
        // more afterwards to deliver the result that thread posted.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clickingARowOpensItsDeviceOnce() {
        MainActivity activity = Start.launch();
        ListView lv = activity.findViewById(R.id.lv);
        // The row is read before the click, so the expected id comes from the row itself rather
        // than from the position.
        Product row = (Product) lv.getItemAtPosition(4);

        shadowOf(lv).performItemClick(4);

        // Taking the started intent here also removes it from the queue, which the null check at
        // the end depends on.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(row.getId()), intent.getStringExtra("id_device"));
        assertEquals("Model 0005", intent.getStringExtra("name_device"));

        // The next ad request fails after the device has been opened: nothing opens again.
        AdListener ads = ReflectionHelpers.getField(
                ReflectionHelpers.getField(activity, "mInterstitialAd"), "listener");
        // Fires the failure callback that the activity registered on mInterstitialAd, reached
        // through its private fields, just as a failed ad load would.
        ads.onAdFailedToLoad(3);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
