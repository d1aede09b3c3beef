/*
 * Lets the user browse, download and apply themes from an online catalogue. onCreate prepares the
 * storage folders and the download dialog, then runs ApplicationListLoader, which fills the
 * parallel lists in ThemeListStore from a JSON feed; setGrid then shows them through
 * ThemeGridAdapter. Tapping a cell either selects a theme that is already unpacked, or starts
 * ThemeDownloadTask. ThemeDownloadTask shows the dialog with a native ad, streams the zip into
 * themeFolder, unpacks it into a folder named after the zip, and offers Apply. Selecting or
 * applying a theme sets MyApplication.selectedThemePath and isThemeSelected, then finishes the
 * activity.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.slideshow.NoOpCallback;
import app.slideshow.SlideshowApp;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Creation;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.AdInitListener;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parser.JsonFeedFetcher;

import storage.StorageHelper;

import themedata.ThemeListStore;

import ui.AnimationLoadedListener;

public class Theme_StoreActivity extends BaseActivity {

    /**
     * Full-screen loader shown while the feed loads; getView hides it once the grid builds its
     * first cell.
     */
    public RelativeLayout loaderLayout;
    public LottieAnimationView loaderView;
    /**
     * Shown only when no network is available at creation.
     */
    public TextView onlineText;

    // Various Download Stuff
    public Dialog dialog;

    /**
     * Views inside the download dialog, looked up once in onCreate; ThemeDownloadTask switches
     * between downloadLoader and downloadDoneLayout.
     */
    public LottieAnimationView downloadLoader;
    public RelativeLayout downloadDoneLayout;
    public TextView applyText;
    public TextView downloadingText;

    /**
     * Rebuilds the grid only when a grid exists and the feed has already filled imageList, so a
     * restart before the feed arrives does nothing.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (this.gridView != null && ThemeListStore.imageList.size() != 0) {
            try {
                this.gridView = findViewById(R.id.gridView_creations);
                this.adapter = new ThemeGridAdapter(ThemeListStore.imageList);
                this.gridView.setAdapter(this.adapter);
                this.gridView.invalidate();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches the theme feed off the main thread and replaces every ThemeListStore list;
     * onPostExecute then builds the grid on the main thread.
     */
    public final class ApplicationListLoader extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(String... args) {
            try {
                int i;
                JSONObject json;
                JsonFeedFetcher jParser = new JsonFeedFetcher();
                // The base URL comes from Launcher_Creation.decryptString; any http scheme is
                // forced to https and the feed path is appended.
                json = jParser.getJsonFromUrl(Launcher_Creation.decryptString().replace("http://", "https://") + "Love/love.json");
                // Lists are replaced before parsing, so a null feed leaves them empty and the grid
                // shows no cells.
                ThemeListStore.isFreeList = new ArrayList<>();
                ThemeListStore.imageList = new ArrayList<>();
                ThemeListStore.nameList = new ArrayList<>();
                ThemeListStore.zipList = new ArrayList<>();
                ThemeListStore.sizeList = new ArrayList<>();
                if (json != null) {
                    this.applications = json.getJSONArray("Applications");
                    // Index i of each list describes the same theme; every entry must carry all
                    // five keys, or a JSONException stops the loop.
                    for (i = 0; i < this.applications.length(); i++) {
                        JSONObject theme = this.applications.getJSONObject(i);
                        ThemeListStore.isFreeList.add(theme.getString("Is_Free"));
                        ThemeListStore.imageList.add(theme.getString("Show_Image"));
                        ThemeListStore.nameList.add(theme.getString("Filter_Name"));
                        ThemeListStore.sizeList.add(theme.getString("Size"));
                        ThemeListStore.zipList.add(theme.getString("Filter_Zip"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                // Runs even when the feed failed, so the grid reflects whatever the lists hold.
                Theme_StoreActivity.this.setGrid();
                if (MyApplication.isNetworkAvailable(Theme_StoreActivity.this.getApplicationContext())) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Its count comes from imageList, and each position indexes every ThemeListStore list in
     * parallel.
     */
    public final class ThemeGridAdapter extends BaseAdapter {
        public ArrayList<String> items;

        public ThemeGridAdapter(ArrayList<String> itemsArray) {
            this.items = itemsArray;
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint({"ViewHolder", "InflateParams"})
        public final View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            try {
                // Once any cell is built, the feed has arrived, so the loader stops looping and is
                // hidden.
                if (this.items.size() > 0) {
                    for (int i = 0; i < this.items.size(); i++) {
                        loaderView.loop(false);
                        loaderLayout.setVisibility(View.GONE);
                    }
                }
                LayoutInflater inflater = (LayoutInflater) Theme_StoreActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new cell is inflated on every call; convertView is not reused.
                itemView = inflater.inflate(R.layout.grid_store_items, null);
                LinearLayout header = itemView.findViewById(R.id.lin_gradiant);
                ImageView imageView = itemView.findViewById(R.id.img_grid_item);
                imageView.setClipToOutline(true);
                TextView statusText = itemView.findViewById(R.id.txt_is_free);
                statusText.setTextColor(Theme_StoreActivity.this.getResources().getColor(R.color.colortopbar0));
                // Label rule: an unpacked theme (its thumb.png exists) shows Apply; otherwise
                // Is_Free equal to Free in any case shows Download Now; any other value shows Get
                // Now.
                if (new File(Theme_StoreActivity.this.themeFolder + "/" + ThemeListStore.nameList.get(position) + "/thumb.png").isFile()) {
                    statusText.setTextColor(Theme_StoreActivity.this.getResources().getColor(R.color.color9));
                    statusText.setText("Apply");
                } else if (((String) ThemeListStore.isFreeList.get(position)).equalsIgnoreCase("Free")) {
                    statusText.setTextColor(Theme_StoreActivity.this.getResources().getColor(R.color.colortopbar0));
                    statusText.setText("Download Now");
                } else {
                    statusText.setTextColor(Theme_StoreActivity.this.getResources().getColor(R.color.colortopbar0));
                    statusText.setText("Get Now");
                }
                com.bumptech.glide.Glide.with(Theme_StoreActivity.this).load(ThemeListStore.imageList.get(position)).into(imageView);
                // The position is stored so the click handler can find this theme's row.
                itemView.setTag(position);

                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // The tag is the boxed position, and an Integer's hashCode is its value,
                        // so id equals the position (position 3 gives id 3).
                        int id = view.getTag().hashCode();
                        // Stored before the download starts, because ThemeDownloadTask reads it to
                        // compute progress.
                        Theme_StoreActivity.this.downloadSize = ThemeListStore.sizeList.get(id).toString();
                        if (new File(Theme_StoreActivity.this.themeFolder + "/" + ThemeListStore.nameList.get(id) + "/thumb.png").isFile()) {
                            try {
                                // The trailing slash is part of the path handed to the rest of the
                                // app.
                                MyApplication.selectedThemePath = new File(Theme_StoreActivity.this.themeFolder + "/" + ThemeListStore.nameList.get(id)).getAbsolutePath().toString() + "/";
                                MyApplication.isThemeSelected = true;
                                Theme_StoreActivity.this.finish();
                            } catch (Exception e) {
                            }
                        } else if (ThemeListStore.isFreeList.get(id).toString().equalsIgnoreCase("Free")) {
                            // Free themes are downloaded directly from their Filter_Zip URL.
                            new ThemeDownloadTask().execute(new String[]{ThemeListStore.zipList.get(id).toString()});
                        } else {
                            // A non-free theme is downloadable only when the package named in Is_Free is installed
                            Context context = Theme_StoreActivity.this;
                            String packageName = ThemeListStore.isFreeList.get(id).toString();
                            PackageManager packageManager = context.getPackageManager();
                            boolean installed = false;
                            try {
                                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                                installed = true;
                            } catch (PackageManager.NameNotFoundException e) {
                            }
                            // If the package is missing, the tap does nothing.
                            if (installed) {
                                new ThemeDownloadTask().execute(new String[]{ThemeListStore.zipList.get(id).toString()});
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
            return itemView;
        }
    }

    /**
     * Downloads one theme zip, given as its URL, while the modal dialog shows progress; the result
     * is the zip's absolute path, or null on failure.
     */
    public final class ThemeDownloadTask extends AsyncTask<String, String, String> {
        public URL zipUrl;

        ThemeDownloadTask() {
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The ad is requested only when online; the dialog is shown either way, so progress
            // stays visible.
            Theme_StoreActivity.this.downloadLoader.playAnimation();
            try {
                if (MyApplication.isNetworkAvailable(Theme_StoreActivity.this.getApplicationContext())) {
                    MobileAds.initialize(Theme_StoreActivity.this, new AdInitListener());
                    Theme_StoreActivity.this.loadNativeAd(Theme_StoreActivity.this.dialog);
                }
            } catch (Exception e) {
            }
            Theme_StoreActivity.this.dialog.show();
        }

        @Override
        public final String doInBackground(String... args) {
            try {
                OutputStream output;
                this.zipUrl = new URL(args[0]);
                URLConnection conn = this.zipUrl.openConnection();
                conn.connect();
                // The stream comes from openStream, a second request to the same URL; conn is only
                // used to connect.
                InputStream input = new BufferedInputStream(this.zipUrl.openStream(), 8192);
                // Shared static directory; onPostExecute and the apply handler rebuild the zip and
                // folder paths from it.
                SlideshowApp.themeDownloadDir = Theme_StoreActivity.this.themeFolder;
                File file = new File(SlideshowApp.themeDownloadDir + "/" + Theme_StoreActivity.getFileName(this.zipUrl));
                if (file.isFile()) {
                    file.delete();
                }
                // Target folder is the zip name with every .zip removed, for example Rose.zip
                // becomes Rose.
                File folder = new File(SlideshowApp.themeDownloadDir + "/" + Theme_StoreActivity.getFileName(this.zipUrl).replace(".zip", ""));
                if (folder.isDirectory()) {
                    folder.delete();
                }
                output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                long total = 0;
                while (true) {
                    int count = 0;
                    try {
                        count = input.read(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read error ends the download; the partial zip is dropped, so no
                        // broken theme is unzipped.
                        count = -1;
                        file.delete();
                    }
                    if (count != -1) {
                        total += count;
                        try {
                            // Progress is a percentage of the feed's Size in bytes: with Size
                            // 2048000 and 1024000 bytes read, it shows 50. A non-numeric or zero
                            // Size throws outside the IOException catches, so the outer catch ends
                            // the task with null.
                            long lengthOfFile = Long.parseLong(Theme_StoreActivity.this.downloadSize);
                            publishProgress("" + ((int) ((total * 100) / lengthOfFile)));
                            output.write(data, 0, count);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A write error ends the download the same way.
                            file.delete();
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Streams are closed after both normal end and errors; close failures are only
                // printed.
                try {
                    output.flush();
                    output.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only a whole zip is handed on; an error leaves none, and the result is null.
                if (file.isFile()) {
                    return file.getAbsolutePath();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(String... progress) {
            try {
                if (progress[0].equals("apply..99")) {
                }
            } catch (Exception e) {
            }
            // Updates the dialog's label, for example Downloading Theme : 50%.
            Theme_StoreActivity.this.downloadingText.setText("Downloading Theme : " + progress[0] + "%");
        }

        @Override
        public final void onPostExecute(String path) {
            // Refreshing first lets cells re-check whether their thumb.png now exists.
            Theme_StoreActivity.this.adapter.notifyDataSetChanged();
            Theme_StoreActivity.this.gridView.invalidateViews();
            try {
                // A null path is turned into an IOException so it shares the failure branch below.
                if (path == null) {
                    throw new FileNotFoundException("The theme was not downloaded");
                }
                // Unpacks into the folder named after the zip; unzip deletes the zip afterwards.
                Theme_StoreActivity.unzip(new File(SlideshowApp.themeDownloadDir + "/" + Theme_StoreActivity.getFileName(this.zipUrl)), new File(SlideshowApp.themeDownloadDir + "/" + Theme_StoreActivity.getFileName(this.zipUrl).replace(".zip", "")));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed download or a broken zip offers no theme to apply.
                Theme_StoreActivity.this.dialog.dismiss();
                Toast.makeText(Theme_StoreActivity.this, "Couldn't download the theme. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            // Swaps the loader for the done layout, whose Apply text selects the new theme.
            Theme_StoreActivity.this.downloadLoader.setVisibility(View.GONE);
            Theme_StoreActivity.this.downloadDoneLayout.setVisibility(View.VISIBLE);
            Theme_StoreActivity.this.applyText.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    try {
                        if (Theme_StoreActivity.this.dialog.isShowing()) {
                            Theme_StoreActivity.this.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    try {
                        // Points the selection at the unpacked folder, with a trailing slash as in
                        // the grid's own select path.
                        MyApplication.selectedThemePath = new File(SlideshowApp.themeDownloadDir + "/" + Theme_StoreActivity.getFileName(ThemeDownloadTask.this.zipUrl).replace(".zip", "")) + "/";
                        MyApplication.isThemeSelected = true;
                        Theme_StoreActivity.this.finish();
                    } catch (Exception e) {
                    }
                }
            }
                    );
        }
    }

    /**
     * Requests one native ad and shows it in the dialog's fl_adplaceholder; the ad is built from
     * the activity, and MobileAds is initialised just before this call.
     */
    public final void loadNativeAd(Dialog dialog) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_NativeAd));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                      @Override
                      public final void onNativeAdLoaded(NativeAd ad) {
                          // An ad that arrives while the activity is closing or being recreated is
                          // destroyed instead of shown.
                          if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                              ad.destroy();
                              return;
                          }
                          // Only one ad is held; the previous one is destroyed before the field is
                          // replaced.
                          if (nativeAd != null) {
                              nativeAd.destroy();
                          }
                          nativeAd = ad;
                          FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);
                          NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_banner_210, null);

                          // Asset views must be registered with the NativeAdView before
                          // setNativeAd, so clicks and impressions are tracked.
                          adView.setMediaView(adView.findViewById(R.id.ad_media));
                          adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                          adView.setBodyView(adView.findViewById(R.id.ad_body));
                          adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                          adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                          adView.setPriceView(adView.findViewById(R.id.ad_price));
                          adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                          adView.setStoreView(adView.findViewById(R.id.ad_store));
                          adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                          ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                          adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                          // Optional assets: a null body, call to action, price, store, rating or
                          // advertiser hides its view; a missing icon is removed from the layout
                          // with GONE.
                          if (nativeAd.getBody() == null) {
                              adView.getBodyView().setVisibility(View.INVISIBLE);
                          } else {
                              adView.getBodyView().setVisibility(View.VISIBLE);
                              ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                          }

                          if (nativeAd.getCallToAction() == null) {
                              adView.getCallToActionView().setVisibility(View.INVISIBLE);
                          } else {
                              adView.getCallToActionView().setVisibility(View.VISIBLE);
                              ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                          }

                          if (nativeAd.getIcon() == null) {
                              adView.getIconView().setVisibility(View.GONE);
                          } else {
                              ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                              adView.getIconView().setVisibility(View.VISIBLE);
                          }

                          if (nativeAd.getPrice() == null) {
                              adView.getPriceView().setVisibility(View.INVISIBLE);
                          } else {
                              adView.getPriceView().setVisibility(View.VISIBLE);
                              ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                          }

                          if (nativeAd.getStore() == null) {
                              adView.getStoreView().setVisibility(View.INVISIBLE);
                          } else {
                              adView.getStoreView().setVisibility(View.VISIBLE);
                              ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                          }

                          if (nativeAd.getStarRating() == null) {
                              adView.getStarRatingView().setVisibility(View.INVISIBLE);
                          } else {
                              ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                              adView.getStarRatingView().setVisibility(View.VISIBLE);
                          }

                          if (nativeAd.getAdvertiser() == null) {
                              adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                          } else {
                              ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                              adView.getAdvertiserView().setVisibility(View.VISIBLE);
                          }

                          adView.setNativeAd(nativeAd);

                          // Video ads get a callback object only when they actually carry video.
                          VideoController vc = nativeAd.getMediaContent().getVideoController();

                          if (vc.hasVideoContent()) {
                              vc.setVideoLifecycleCallbacks(new NoOpCallback());
                          }

                          // Clears any earlier ad so the placeholder holds only the latest one.
                          frameLayout.removeAllViews();
                          frameLayout.addView(adView);
                      }
                  }
        );

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        // Failures go to AdLoadFailedListener; the dialog then shows no ad.
        builder.withAdListener(new AdLoadFailedListener());
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Current native ad; it is replaced in loadNativeAd and destroyed in onDestroy.
     */
    public NativeAd nativeAd;

    /**
     * Returns the last path segment of the URL, for example Rose.zip for the path
     * /Love/Love/Rose.zip; a path ending in a slash gives an empty name.
     */
    public static String getFileName(URL url) {
        String path = url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // Extracts the archive into targetDirectory and deletes the archive afterwards
    public static void unzip(File zipFile, File targetDirectory) throws IOException {
        // The finally block closes the stream and deletes the zip, whether extraction succeeds or
        // throws.
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            // Canonical paths resolve dot segments and links, so entry paths can be compared as
            // plain strings.
            String targetPath = targetDirectory.getCanonicalPath();
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                File file = new File(targetDirectory, ze.getName());
                String entryPath = file.getCanonicalPath();
                // Each entry must land inside the target folder: with the target /t, the entry
                // a/b.png passes, while ../x resolves outside and aborts with an IOException.
                if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + ze.getName());
                }
                // Folders are created for directory entries themselves and for the parents of file
                // entries, since a zip need not list parent folders first.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (dir.isDirectory() || dir.mkdirs()) {
                    if (!ze.isDirectory()) {
                        FileOutputStream fout = new FileOutputStream(file);
                        try {
                            while (true) {
                                int count = zis.read(buffer);
                                if (count == -1) {
                                    break;
                                }
                                fout.write(buffer, 0, count);
                            }
                        } finally {
                            fout.close();
                        }
                    } else {
                        continue;
                    }
                } else {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                }
            }
        } finally {
            zis.close();
            if (zipFile.isFile()) {
                zipFile.delete();
            }
        }
    }

    /**
     * Binds a fresh adapter over imageList; any exception, such as a missing view, is swallowed
     * and leaves the grid as it was.
     */
    private void setGrid() {
        try {
            this.gridView = findViewById(R.id.gridView_creations);
            this.adapter = new ThemeGridAdapter(ThemeListStore.imageList);
            this.gridView.setAdapter(this.adapter);
            this.gridView.invalidate();
        } catch (Exception e) {
        }
    }

    public GridView gridView;
    public ThemeGridAdapter adapter;
    /**
     * Expected byte size of the chosen theme's zip, copied from sizeList on each tap.
     */
    public String downloadSize;
    /**
     * Absolute path of the theme folder; cells check it for thumb.png, and downloads write to it.
     */
    public String themeFolder;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keeps the toolbar title across recreation; onCreate reads it back under the same key.
        outState.putCharSequence("", getSupportActionBar() != null ? (String) getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters: folders and dialog views are set up here before any tap can start a download.
     * The feed is fetched only when online; otherwise a toast is shown and onlineText stays
     * visible.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filterstore);
        setSupportActionBar(findViewById(R.id.toolbar));
        // A fresh start uses the ThemeStore string; a recreated activity restores the saved title.
        if (savedInstanceState == null) {
            String title = getResources().getString(R.string.ThemeStore);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } else {
            String titleString = (String) savedInstanceState.getCharSequence("");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(titleString);
            }
        }
        // The base folder is created first because mkdir makes only one level, and the theme
        // folder sits inside it.
        File filterFolder = new File(StorageHelper.getBaseDir(this).getAbsolutePath());
        if (!filterFolder.exists()) {
            filterFolder.mkdir();
        }
        this.themeFolder = StorageHelper.getThemeDir(this).getAbsolutePath();
        filterFolder = new File(this.themeFolder);
        if (!filterFolder.exists()) {
            filterFolder.mkdir();
        }

        try {
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                new ApplicationListLoader().execute();
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(Theme_StoreActivity.this, "Please check Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
        }
        this.loaderLayout = findViewById(R.id.relLoders1);
        this.loaderView = findViewById(R.id.download_loader_view);
        this.onlineText = findViewById(R.id.txtOnline);
        // The full-screen loader loops until getView hides it.
        this.loaderView.enableMergePathsForKitKatAndAbove(true);
        this.loaderView.setAnimation(R.raw.eff_loader);
        this.loaderView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // Once the animation is loaded, it is drawn in software.
                Theme_StoreActivity.this.loaderView.setRenderMode(RenderMode.SOFTWARE);
            }
        });
        this.loaderView.loop(true);
        this.loaderView.playAnimation();
        try {
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                this.onlineText.setVisibility(View.GONE);
            } else {
                this.onlineText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        // The dialog is not cancelable, so it closes only through a download failure or Apply.
        this.dialog = new Dialog(this, R.style.Theme_AppCompat);
        this.dialog.setContentView(R.layout.view_dwn_video);
        this.dialog.setCancelable(false);
        this.downloadLoader = this.dialog.findViewById(R.id.download_loader_view);
        this.downloadDoneLayout = this.dialog.findViewById(R.id.rel_download_done);
        this.applyText = this.dialog.findViewById(R.id.txt_apply);
        this.downloadDoneLayout.setVisibility(View.GONE);
        this.downloadLoader.setVisibility(View.VISIBLE);
        this.downloadLoader.enableMergePathsForKitKatAndAbove(true);
        this.downloadLoader.setAnimation(R.raw.webdwn);
        this.downloadLoader.addLottieOnCompositionLoadedListener(new AnimationLoadedListener(this.downloadLoader));
        // It loops, but plays only when ThemeDownloadTask calls playAnimation.
        this.downloadLoader.loop(true);
        this.downloadingText = this.dialog.findViewById(R.id.txtThemeDwn);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button is consumed here without further action.
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Releases the ad held by the activity when it is destroyed.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
        }
    }
}
