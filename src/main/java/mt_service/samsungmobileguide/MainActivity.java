/*
 * Lists every stored device with name search, and opens the detail screen for the tapped one,
 * sometimes after a full-screen ad. onCreate opens the shared DBManager, starts DataFetcher to
 * fill the table from a gzip asset of SQL lines behind a progress dialog, and shows whatever rows
 * already exist. When the task ends it reloads the list and closes the database. A tap stores the
 * product in pro, and the detail screen opens either straight away or from the ad listener once
 * the ad closes or fails.
 */
package mt_service.samsungmobileguide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private ListView lv;
    private DBManager dbManager;
    private InterstitialAd mInterstitialAd;
    private ProgressDialog progressBar;
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    private SearchView sv;
    /**
     * Row count the table must hold to count as loaded. DataFetcher checks it, and the dialog uses
     * it as its total.
     */
    private int leng = 1758;
    MyAdapter adapter;
    private ArrayList<Product> beanList;
    /**
     * The last clicked item is kept in a field because the ad callbacks open the detail screen
     * after the click handler has returned. It is cleared once that screen is opened.
     */
    Product pro = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sv = (SearchView) findViewById(R.id.search_view);
        lv = (ListView) findViewById(R.id.lv);

        // This connection stays open for the initial list and for DataFetcher, and is closed only
        // in onPostExecute.
        dbManager = new DBManager(this);
        dbManager.open();

        MobileAds.initialize(MainActivity.this, getResources().getString(R.string.app_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        progressBar = new ProgressDialog(MainActivity.this);
        progressBar.setCancelable(false);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        // The dialog is not cancelable, so only onProgressUpdate dismisses it.
        progressBar.show();
        new DataFetcher().execute("");
        // Fills the list from rows already present. The task reloads the list once loading ends.
        loadListView();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            // This can also fire before any click or after the clicked device was opened;
            // openDetailActivity does nothing while pro is null.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                MainActivity.this.openDetailActivity();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                MainActivity.this.openDetailActivity();
                // Requests the next ad so that a later tap can show one too.
                MainActivity.this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // getItemAtPosition goes through the adapter. After a search this is a filtered
                // copy carrying only id and name, which is all openDetailActivity uses.
                pro = (Product) parent.getItemAtPosition(position);
                // With no ad ready, the detail screen opens directly and the ad listener is not
                // involved.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    MainActivity.this.openDetailActivity();
                    System.out.println("Can't load ads");
                }

            }
        });

    }

    /**
     * Does nothing unless an item has been clicked since the last open. The id is sent as a
     * string because DetailActivity reads it with getStringExtra.
     */
    public void openDetailActivity() {
        if (pro != null) {
            Intent intent = new Intent(MainActivity.this, DetailActivity.class);
            intent.putExtra("id_device", String.valueOf(pro.getId()));
            intent.putExtra("name_device", pro.getDevice_name());
            startActivity(intent);
            pro = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Main", "MainActivity destroy");
    }


    @Override
    public boolean onQueryTextSubmit(String queryText) {
        // Returning false leaves the SearchView's default submit handling in place.
        adapter.getFilter().filter(queryText);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String queryText) {
        adapter.getFilter().filter(queryText);
        return false;
    }

    //Inner class to fetch data from Asset folder
    private class DataFetcher extends AsyncTask<String, String, Integer> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... args) {
            // Loading is skipped when the count already equals leng. Otherwise each line of the
            // asset is executed as one SQL statement.
            if (!dbManager.checkListModel(leng)) {
                BufferedReader reader = null;
                String line1;
                try {
                    int lineCount = 0;
                    String dataFileName = "b";
                    // The asset is gunzipped and read as UTF-8 text, one statement per line.
                    GZIPInputStream gunzip = new GZIPInputStream(getAssets().open(dataFileName));
                    reader = new BufferedReader(new InputStreamReader(gunzip, "UTF-8"));
                    // insert drops failing statements, so lineCount counts lines read, not rows
                    // stored.
                    while ((line1 = reader.readLine()) != null) {
                        dbManager.insert(line1);
                        lineCount++;
                        // Reports the running count. The line that brings it to leng closes the
                        // dialog, for example the 1758th line publishes 1758.
                        publishProgress(String.valueOf(lineCount));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Publishing leng directly makes onProgressUpdate dismiss the dialog at once.
                publishProgress(String.valueOf(leng));
            }
            // The result value is not read. onPostExecute only needs the task to finish.
            return 1;
        }

        // Shows the number of inserted rows and dismisses the dialog once all are in
        @Override
        protected void onProgressUpdate(String... values) {
            // Counts are compared as strings, so the dialog closes only on an exact match with
            // leng.
            if (values[0].equals(String.valueOf(leng))) {
                progressBar.dismiss();
                Toast.makeText(MainActivity.this, "Complete update", Toast.LENGTH_LONG).show();
            } else {
                progressBar.setMessage("Please wait to update devices (" + values[0] + "/" + leng + ")");
            }

        }


        @Override
        protected void onPostExecute(Integer result) {
            // The reload comes before close because loadListView still queries the database.
            loadListView();
            dbManager.close();
        }
    }

    public void loadListView() {
        progressBar.setTitle("Please wait...");
        // A fresh list and adapter are built on each call, so the list shows every row again even
        // if search text is present.
        beanList = new ArrayList<>();
        Cursor cursor = dbManager.fetchListModel();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Product product = new Product();
                    product.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    product.setDevice_name(cursor.getString(cursor.getColumnIndex("device_name")));
                    product.setSoftreset(cursor.getString(cursor.getColumnIndex("softreset")));
                    product.setHardreset(cursor.getString(cursor.getColumnIndex("hardreset")));
                    product.setCodes(cursor.getString(cursor.getColumnIndex("codes")));
                    product.setRecovery_mode(cursor.getString(cursor.getColumnIndex("recovery_mode")));
                    product.setDownload_mode(cursor.getString(cursor.getColumnIndex("download_mode")));
                    product.setBootloader_mode(cursor.getString(cursor.getColumnIndex("bootloader_mode")));
                    beanList.add(product);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        adapter = new MyAdapter(getApplicationContext(), beanList);
        lv.setAdapter(adapter);
        // The search listener is attached only here, after the adapter exists, so a query never
        // reaches a null adapter.
        sv.setOnQueryTextListener(MainActivity.this);
    }
}
