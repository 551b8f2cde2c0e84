/*
 * Shows the help texts of one device, whose id and name arrive as intent extras from the list
 * screen. onCreate reads the device's row once through DBManager and closes the database. It then
 * adds an action bar tab for each non-blank text and stores that text in hashMap under the tab's
 * label. Selecting a tab looks up its label in hashMap and renders the text as HTML in the WebView
 * through setText.
 */
package mt_service.samsungmobileguide;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

public class DetailActivity extends AppCompatActivity implements ActionBar.TabListener {

    WebView htmlTextView;
    private DBManager dbManager;
    /**
     * Each text field starts empty, so a missing row leaves every tab out instead of failing.
     */
    String hardreset = "";
    String softreset = "";
    String codes = "";
    String recovery_mode = "";
    String download_mode = "";
    String bootloader_mode = "";
    /**
     * Maps each tab label to its text. Keys must equal the tab labels exactly, because
     * onTabSelected looks them up by the tab's text.
     */
    Map<String, String> hashMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        MobileAds.initialize(DetailActivity.this, getResources().getString(R.string.app_id));
        AdView mAdView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent i = getIntent();
        htmlTextView = (WebView) findViewById(R.id.webview);
        String id = i.getStringExtra("id_device");
        String name_device = i.getStringExtra("name_device");
        setTitle(name_device);
        dbManager = new DBManager(this);
        dbManager.open();
        // fetch matches on the primary key id, so at most one row comes back and only the first
        // row is read.
        Cursor cursor = dbManager.fetch(id);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                hardreset = cursor.getString(cursor.getColumnIndex("hardreset"));
                softreset = cursor.getString(cursor.getColumnIndex("softreset"));
                codes = cursor.getString(cursor.getColumnIndex("codes"));
                recovery_mode = cursor.getString(cursor.getColumnIndex("recovery_mode"));
                download_mode = cursor.getString(cursor.getColumnIndex("download_mode"));
                bootloader_mode = cursor.getString(cursor.getColumnIndex("bootloader_mode"));

            }
            cursor.close();
        }
        // All values are copied into fields first, so the database can be closed before any tab is
        // built.
        dbManager.close();
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Hard reset is also rendered right away, so the page shows content before any tab event.
        // A blank hard reset leaves the page empty until a tab is selected.
        if (!hardreset.trim().equals("")) {
            actionBar.addTab(actionBar.newTab().setText("Hard reset").setTabListener(this));
            hashMap.put("Hard reset", hardreset);
            setText(hardreset);
        }
        if (!softreset.trim().equals("")) {
            actionBar.addTab(actionBar.newTab().setText("Soft reset").setTabListener(this));
            hashMap.put("Soft reset", softreset);
        }
        if (!codes.trim().equals("")) {
            actionBar.addTab(actionBar.newTab().setText("Code").setTabListener(this));
            hashMap.put("Code", codes);
        }
        if (!recovery_mode.trim().equals("")) {
            actionBar.addTab(actionBar.newTab().setText("Recovery mode").setTabListener(this));
            hashMap.put("Recovery mode", recovery_mode);
        }
        if (!download_mode.trim().equals("")) {
            actionBar.addTab(actionBar.newTab().setText("Download mode").setTabListener(this));
            hashMap.put("Download mode", download_mode);
        }
        if (!bootloader_mode.trim().equals("")) {
            actionBar.addTab(actionBar.newTab().setText("Bootloader mode").setTabListener(this));
            hashMap.put("Bootloader mode", bootloader_mode);
        }

    }

    public void setText(String html) {
        // For example, the stored characters backslash-n vanish and backslash-quote becomes a
        // plain quote. A "First method:" label in any of the three listed casings is removed.
        html=html.replace("\\n","").replace("\\\"","\"").replace("first method:","").replace("First method:","").replace("First Method:","");
        // Wraps the text in a page with 22px type and spaced list items.
        html = "<html><head><style>li{margin-top:10px}</style></head><body><div style='list-style-type: lower-alpha;font-size:22px;margin-top:20px'>" + html + "</div><body></html>";
        Log.i("html", html);
        WebSettings settings = htmlTextView.getSettings();
        settings.setJavaScriptEnabled(true);
        htmlTextView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // The label read back from the tab is the map key. A label absent from the map falls back
        // to a fixed message.
        String selected_tab = String.valueOf(tab.getText());
        if (hashMap.containsKey(selected_tab)) {
            setText(hashMap.get(selected_tab));
        } else {
            setText("Sorry. Empty data!");
        }


    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * The up arrow enabled in onCreate behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
