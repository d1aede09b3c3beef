/*
 * Activity that shows a grid of templates for the category picked in Launcher_Cat1. It first plays
 * a Lottie loader and creates the output directories. When online it starts JsonLoadTask, which
 * shuffles the feed's "Applications" array and turns up to ten entries into TemplateFeedItem
 * objects in items; when offline it runs ShowOfflineRunnable instead. The task's onPostExecute
 * then calls initRecyclerView. That method sets the layout manager before it builds CatAdapter,
 * because the adapter's constructor reads it. Tapping a tile copies that item's fields into the
 * shared MyApplication and opens Launcher_Preview. A banner ad is loaded only when online, and it
 * is paused, resumed and destroyed along with the activity.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ringtone.ui.TemplateFeedItem;
import app.ringtone.ui.ShowOfflineRunnable;
import decoration.GridSpacingDecoration;

import parser.JsonFeedFetcher;

import com.bumptech.glide.request.RequestOptions;

import storage.StorageHelper;

public class Launcher_Cat2 extends Activity {
    public TextView onlineLabel;
    /**
     * Set in onCreate to the absolute path of StorageHelper.outputDir, after that directory is
     * created if it is missing.
     */
    public static String exportPath;
    /**
     * Holds the feed array from the last fetch, shuffled in place by JsonLoadTask; it stays null
     * until a fetch succeeds.
     */
    public JSONArray applications = null;

    /**
     * Backing list for CatAdapter. It is filled on JsonLoadTask's background thread, and a null
     * entry marks a loading row (view type 1).
     */
    public ArrayList<TemplateFeedItem> items = new ArrayList<>();
    public MyApplication app;
    public CatAdapter adapter;
    public RecyclerView recyclerView;
    public int screenWidth;
    /**
     * The task resets this to the smaller of 10 and the feed length, and uses it as the number of
     * entries turned into items.
     */
    public int itemLimit = 6;
    public boolean hasMoreEntries = true;
    public LottieAnimationView loaderView;
    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_cat2);
        app = MyApplication.instance;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        loaderView = (LottieAnimationView) findViewById(R.id.download_loader_view);
        onlineLabel = (TextView) findViewById(R.id.txtOnline);
        loaderView.enableMergePathsForKitKatAndAbove(true);
        loaderView.setAnimation(R.raw.eff_loader);
        // Once the animation has loaded, it is switched to software rendering.
        loaderView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition lottieComposition) {
                loaderView.setRenderMode(RenderMode.SOFTWARE);
            }
        });
        loaderView.loop(true);
        loaderView.playAnimation();
        // The offline label is shown only when there is no network. Any exception from the check
        // leaves the label as the layout set it.
        try {
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                onlineLabel.setVisibility(View.GONE);
            } else {
                onlineLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception unused) {
        }

        TextView categoryName = (TextView) findViewById(R.id.txtCatName);
        // String.valueOf turns a null category into the text "null" rather than throwing.
        categoryName.setText(String.valueOf(Launcher_Cat1.selectedCategory));
        // Both blocks target the same output directory, and each calls mkdirs only when the
        // directory does not exist yet.
        File outputDir = new File(StorageHelper.outputDir.getAbsolutePath());
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        exportPath = StorageHelper.outputDir.getAbsolutePath();
        File exportDir = new File(exportPath);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        String catUrl = Launcher_Cat1.selectedUrl;
        try {
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                // The grid is not built here but in the task's onPostExecute, after the feed has
                // been parsed.
                new JsonLoadTask(catUrl).execute();
            } else {
                // Offline, no task runs, so initRecyclerView is not called from this activity's
                // own code.
                runOnUiThread(new ShowOfflineRunnable(Launcher_Cat2.this));
            }
        } catch (Exception e) {
        }
        // The banner is created only when online, so adView stays null offline; the lifecycle
        // methods below check for that null.
        try {
            if (MyApplication.isNetworkAvailable(this)) {
                adContainer = findViewById(R.id.ad_view_container);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.New_Banner_normal));
                adView.setAdSize(AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adContainer.addView(adView);
            } else {
                // Offline, the banner area's layout params are given a height of 0 so that it
                // takes no space.
                View adLayout = findViewById(R.id.relBannerAds);
                ViewGroup.LayoutParams params = adLayout.getLayoutParams();
                params.height = 0;
            }
        } catch (Exception e) {
            // Unlike the other try blocks, a failure here is rethrown, so onCreate ends with a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Called from onPostExecute once items holds the parsed feed. Any exception inside is
     * swallowed, which leaves the list unbuilt.
     */
    public void initRecyclerView() {
        try {
            recyclerView = findViewById(R.id.recyclerView_data);
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
            // The grid has two columns. View types 0 and 2 fill one column, and any other type,
            // such as the loading row of type 1, takes the full width.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                        case 2:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });

            recyclerView.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen._10sdp)));
            // The layout manager must be set before new CatAdapter(), because the constructor
            // reads it from recyclerView and casts it to LinearLayoutManager, which
            // GridLayoutManager extends.
            recyclerView.setLayoutManager(layoutManager);
            adapter = new CatAdapter();
            recyclerView.setAdapter(adapter);
            // The loader is hidden as soon as the adapter is attached, even when the feed gave no
            // items.
            loaderView.setVisibility(View.GONE);
            // A non-null listener is what lets the scroll listener add a loading row and post
            // LoadMoreRunnable. This listener's onLoadMore does nothing.
            adapter.loadMoreListener = new LoadMoreListener() {
                public void onLoadMore() {
                }
            };
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, matching the
        // order of the lifecycle.
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy; adView is null when no ad was created.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back returns to Launcher_Cat1, clearing any activities above an existing instance of it.
        // It then finishes this activity and plays the slide animation.
        Intent intent = new Intent(Launcher_Cat2.this, Launcher_Cat1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /** Told when the list is scrolled near its end; LoadMoreRunnable then adds the next page. */
    public class LoadMoreListener {
        public final Launcher_Cat2 outer = Launcher_Cat2.this;

        public void onLoadMore() {
        }
    }

    /**
     * Holder for the full-width loading row (view type 1).
     */
    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holder for a template tile: its thumbnail, the progress bar that ImageLoadListener drives,
     * and the layout whose size onBindViewHolder sets.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ProgressBar thumbnailProgress;
        public RelativeLayout itemLayout;

        public ImageViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_view);
            this.thumbnailProgress = (ProgressBar) view.findViewById(R.id.progressBarGridList);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }


    /**
     * Adapter over items: a non-null entry is drawn as a template tile and a null entry as a
     * loading row.
     */
    public final class CatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Rewritten from StorageHelper.currentDir on each tile bind. Click handlers read this
         * shared field at tap time, not a copy per item.
         */
        public String categoryFolderPath;

        public LoadMoreListener loadMoreListener;
        /**
         * Set true on the first scroll that passes the load check; CatAdapter never sets it back
         * to false.
         */
        public boolean loading;
        /**
         * The visible positions are refreshed on every scroll. visibleThreshold is the slack added
         * to lastVisibleItem in the load check.
         */
        public int lastVisibleItem, firstVisibleItem, visibleThreshold = 5;

        @Override
        public int getItemViewType(int position) {
            // A null entry is a loading row (type 1); any other entry is a tile (type 0).
            return items.get(position) == null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public CatAdapter() {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // While loading is false, the check compares firstVisibleItem with
                    // lastVisibleItem plus 5. For example, first 0 and last 3 gives 0 <= 8, so a
                    // load starts.
                    if (!loading && firstVisibleItem <= lastVisibleItem + visibleThreshold) {
                        if (loadMoreListener != null) {
                            // A null placeholder is appended and announced, so the grid shows a
                            // loading row. LoadMoreRunnable then runs one second later on this
                            // thread's looper.
                            items.add(null);
                            adapter.notifyItemInserted(items.size() - 1);
                            new Handler().postDelayed(new LoadMoreRunnable(loadMoreListener), 1000);
                        }
                        // This is set even when there is no listener, so later scrolls skip the
                        // block either way.
                        loading = true;
                    }
                }
            });
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ImageViewHolder) {
                final TemplateFeedItem item = items.get(position);
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // Makes sure the current storage folder exists each time a tile is bound.
                categoryFolderPath = StorageHelper.currentDir.getAbsolutePath();
                File imageDir = new File(categoryFolderPath);
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                int width = (int) getResources().getDimension(R.dimen._145sdp);
                int height = (int) getResources().getDimension(R.dimen._263sdp);
                // Tile width is the screen width divided by 2.3, and the height keeps the _263sdp
                // to _145sdp ratio. For example, 1080 px gives a width of 469; with those dimens
                // at 526 and 290 px, the height is 526 * 469 / 290 = 850 after integer division.
                int itemWidth = (int) (screenWidth / 2.3);
                int itemHeight = height * itemWidth / width;
                imageHolder.itemLayout.getLayoutParams().width = itemWidth;
                imageHolder.itemLayout.getLayoutParams().height = itemHeight;

                // Each bind starts a new Glide request into the holder's ImageView. The listener
                // hides or shows the tile's progress bar depending on the outcome.
                RequestManager requestManager = Glide.with(Launcher_Cat2.this);
                requestManager.setDefaultRequestOptions(new RequestOptions());
                requestManager
                        .load(item.showImage)
                        .listener(new ImageLoadListener(imageHolder))
                        .into(imageHolder.thumbnail);

                imageHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the tapped item's fields into the shared MyApplication before
                        // opening Launcher_Preview. Integer.parseInt throws NumberFormatException
                        // if PhotoNumber is not an integer, and nothing here catches it.
                        MyApplication.themeZipFolder = categoryFolderPath;
                        app.categoryFolder = StorageHelper.currentFolder;
                        app.videoLink = item.videoLink;
                        app.themeZipUrl = item.filterZip;
                        app.photoCount = Integer.parseInt(item.photoNumber);
                        app.themeZipSize = item.size;
                        app.songName = item.song;
                        app.albumName = item.album;
                        app.artistName = item.artist;
                        app.uploadBy = item.uploadBy;
                        app.creditBy = item.creditBy;
                        app.description = item.description;
                        Intent intent = new Intent(Launcher_Cat2.this, Launcher_Preview.class);
                        startActivity(intent);
                    }
                });
            } else if (holder instanceof ProgressViewHolder) {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 inflates a tile, type 1 inflates a loading row, and any other type returns
            // null.
            if (viewType == 0) {
                View view = LayoutInflater.from(Launcher_Cat2.this).inflate(R.layout.i_cat1, parent, false);
                return new ImageViewHolder(view);
            } else if (viewType != 1) {
                return null;
            } else {
                View view = LayoutInflater.from(Launcher_Cat2.this).inflate(R.layout.layout_loading_item, parent, false);
                return new ProgressViewHolder(view);
            }
        }
    }


    /**
     * Fetches and parses the category feed off the main thread. The result string is null on
     * success, the URL when the fetcher returns null, or the exception text after a JSON error.
     */
    public final class JsonLoadTask extends AsyncTask<String, String, String> {
        public String url;

        public JsonLoadTask(String url) {
            this.url = url;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject json = new JsonFeedFetcher().getJsonFromUrl(url);
                if (json != null) {
                    // getJSONArray throws JSONException if the key is missing or is not an array,
                    // which leads to the error return.
                    applications = json.getJSONArray("Applications");
                    // Shuffle the entries in place
                    Random random = new Random();
                    // Fisher-Yates shuffle: for each j from the last index down, entry j is
                    // swapped with a random index in 0..j, and at j 0 it swaps with itself. Three
                    // entries end up in one of the 6 possible orders.
                    for (int j = applications.length() - 1; j >= 0; j--) {
                        int index = random.nextInt(j + 1);
                        Object entry = applications.get(index);
                        applications.put(index, applications.get(j));
                        applications.put(j, entry);
                    }
                    // Keeps at most 10 items: 25 entries give 10, 4 entries give 4, and an empty
                    // array gives 0.
                    if (applications.length() >= 10) {
                        itemLimit = 10;
                    } else {
                        itemLimit = applications.length();
                    }

                    for (int i = 0; i < itemLimit; i++) {
                        JSONObject entry = applications.getJSONObject(i);
                        TemplateFeedItem item = new TemplateFeedItem();
                        item.showImage = entry.getString("Show_Image");
                        // The value is read only as a check: a missing Filter_Name still throws
                        // and stops the loop.
                        entry.getString("Filter_Name");
                        item.filterZip = entry.getString("Filter_Zip");
                        item.videoLink = entry.getString("VideoLink");
                        item.photoNumber = entry.getString("PhotoNumber");
                        item.size = entry.getString("Size");
                        item.song = entry.getString("Song");
                        item.artist = entry.getString("Artist");
                        item.album = entry.getString("Album");
                        item.creditBy = entry.getString("Creditby");
                        item.uploadBy = entry.getString("Uploadby");
                        item.description = entry.getString("Description");
                        // Items added before a failing entry stay in the list, because the
                        // exception only stops the loop.
                        items.add(item);
                    }
                } else {
                    return url;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }

        @Override
        public void onPostExecute(String error) {
            try {
                initRecyclerView();
                if (error != null) {
                    Toast.makeText(Launcher_Cat2.this, "Templates could not be loaded", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }
}
