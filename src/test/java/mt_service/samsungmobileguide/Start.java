package mt_service.samsungmobileguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, its host here (not a test; the README's test run leaves it
 * out): launches the launcher activity, lets its background load finish and prints the first
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Launches MainActivity and lets its background load run to the end. */
    static MainActivity launch() {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The device names that the list shows, in its order. */
    static List<String> names(MainActivity activity) {
        ListView lv = activity.findViewById(R.id.lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            names.add(((Product) lv.getItemAtPosition(i)).getDevice_name());
        }
        return names;
    }

    @Test
    public void start() {
        MainActivity activity = launch();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        System.out.println("Dialog: \"" + shadowOf(dialog).getMessage() + "\", showing: " + dialog.isShowing());
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        List<String> names = names(activity);
        System.out.println("Devices listed: " + names.size());
        for (String name : names.subList(0, Math.min(5, names.size()))) {
            System.out.println("  " + name);
        }
    }
}
