/*
 * Full-screen exit screen with three actions: close just finishes it, skip restarts
 * LauncherActivity with the task cleared, and the rate icon opens a rating dialog. When the
 * network is available, onCreate starts LoadAdsTask. The task reads a JSON file under storagePath
 * in the background, shuffles its "Applications" entries apart from the first two, and fills the
 * static AdsCache lists. Once it finishes, it builds an AdsListAdapter and attaches it to the
 * horizontal list. storagePath must be set in onCreate before the task starts, because the task
 * only reads it.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.LauncherActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.PackageStatusReceiver;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Random;

import adapter.AdsListAdapter;

import util.AppFileDirs;
import cache.AdsCache;
import rating.RateDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Exit extends  BaseActivity {

    public TextView skipView;
    public TextView closeView;
    public ImageView rateImage;
    /**
     * Base directory for the ads file; LoadAdsTask appends "ads/adsfile.json" to it.
     */
    public String storagePath;
    public RecyclerView adsRecycler;
    public LinearLayoutManager layoutManager;
    public AdsListAdapter adsAdapter;


    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The no-title feature must be requested before setContentView below, which is why it
            // comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            // Any failure in the window setup is rethrown unchecked, so onCreate stops here.
            throw new RuntimeException(e);
        }
        setContentView(R.layout.activity_exit);

        this.closeView = findViewById(R.id.textClose1);
        this.skipView = findViewById(R.id.textSkip1);

        this.rateImage = findViewById(R.id.rateMe1);

        try {
            // If this throws, the exception is dropped and storagePath stays null; string
            // concatenation then makes the ads path start with the text "null".
            this.storagePath = PackageStatusReceiver.decryptPayload();
        } catch (Exception unused) {
        }
        this.closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Activity_Exit.this.finish();
            }
        });
        this.skipView.setOnClickListener(new View.OnClickListener() {

            @SuppressLint({"InlinedApi"})
            @Override

            public final void onClick(View view) {
                Intent intent = new Intent(Activity_Exit.this, LauncherActivity.class);
                // setFlags replaces any existing flags with CLEAR_TASK, and addFlags then adds
                // CLEAR_TOP to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Activity_Exit.this.startActivity(intent);
                Activity_Exit.this.finish();
            }
        });

        this.rateImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                try {
                    // parseColor turns the hex string into an ARGB int and throws
                    // IllegalArgumentException on a malformed string; that failure and any failure
                    // from the dialog are rethrown unchecked.
                    RateDialog.show(Activity_Exit.this, Color.parseColor("#43A047"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        try {
            this.adsRecycler = findViewById(R.id.homeAdsView);
            this.layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            this.adsRecycler.setLayoutManager(this.layoutManager);
            // This horizontal manager replaces the vertical one set just above, so the list
            // scrolls sideways.
            this.adsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                // Without a network the task never runs, so no adapter is set and the list stays
                // empty.
                new LoadAdsTask().execute(new String[0]);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


    }

    public final class LoadAdsTask extends AsyncTask<String, String, String> {
        /**
         * Holds the "Applications" array once doInBackground has read it; the shuffle reorders
         * this same array in place.
         */
        public JSONArray appList = null;

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(String[] params) {
            try {
                JSONObject adsJson = new AppFileDirs().readJson(Activity_Exit.this.storagePath + "ads/adsfile.json");
                // The three lists are replaced with new empty ones on every run, so when readJson
                // returns null they end up empty and hold no older entries.
                AdsCache.iconUrls = new ArrayList();
                AdsCache.appNames = new ArrayList();
                AdsCache.packageNames = new ArrayList();
                if (adsJson != null) {
                    JSONArray applications = adsJson.getJSONArray("Applications");
                    this.appList = applications;
                    Random random = new Random();
                    // Shuffle the entries, leaving the first two in place
                    for (int last = applications.length() - 1; last >= 2; last--) {
                        // The swap index is picked from 2..last inclusive. For last = 5,
                        // nextInt(4) gives 0..3, so the index is 2..5. With three entries the only
                        // choice is index 2, so real shuffling needs at least four.
                        int swapIndex = random.nextInt((last + 1) - 2) + 2;
                        Object entry = this.appList.get(swapIndex);
                        // put at an existing index overwrites that slot, so these two puts swap
                        // the entries.
                        this.appList.put(swapIndex, this.appList.get(last));
                        this.appList.put(last, entry);
                    }
                    // The three lists share indices, so entry i's icon URL, name and package name
                    // all land at position i. A missing key throws JSONException, which ends the
                    // loop and is only logged.
                    for (int i = 0; i < this.appList.length(); i++) {
                        JSONObject application = this.appList.getJSONObject(i);
                        AdsCache.iconUrls.add(application.getString("Icon1"));
                        AdsCache.appNames.add(application.getString("Name1"));
                        AdsCache.packageNames.add(application.getString("PkgName1"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            // onPostExecute runs on the UI thread after doInBackground returns, so the adapter is
            // created after AdsCache has been filled.
            Activity_Exit.this.adsAdapter = new AdsListAdapter(Activity_Exit.this);
            Activity_Exit.this.adsRecycler.setAdapter(Activity_Exit.this.adsAdapter);
        }
    }
}
