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

import app.ringtone.ui.AppItem;
import app.ringtone.ui.ShowOfflineRunnable;
import decoration.GridSpacingDecoration;

import parser.DisplayUtils;

import com.bumptech.glide.request.RequestOptions;

import storage.StorageHelper;

public class Launcher_Cat2 extends Activity {
    public TextView onlineLabel;
    public static String exportPath;
    public JSONArray applications = null;

    public ArrayList items = new ArrayList();
    public MyApplication app;
    public CatAdapter adapter;
    public RecyclerView recyclerView;
    public int screenWidth;
    public int itemLimit = 6;
    public Boolean isActive = true;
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
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relLoders1);
        loaderView = (LottieAnimationView) findViewById(R.id.download_loader_view);
        onlineLabel = (TextView) findViewById(R.id.txtOnline);
        loaderView.enableMergePathsForKitKatAndAbove(true);
        loaderView.setAnimation(R.raw.eff_loader);
        loaderView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition lottieComposition) {
                loaderView.setRenderMode(RenderMode.SOFTWARE);
            }
        });
        loaderView.loop(true);
        loaderView.playAnimation();
        try {
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                onlineLabel.setVisibility(View.GONE);
            } else {
                onlineLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception unused) {
        }

        ImageView backView = (ImageView) findViewById(R.id.imgBack123);

        TextView textView1 = (TextView) findViewById(R.id.txtCatName);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(Launcher_Cat1.selectedCategory);
        textView1.setText(stringBuilder.toString());
        File newdir = new File(StorageHelper.outputDir.getAbsolutePath().toString());
        if (!newdir.exists()) {
            newdir.mkdirs();
        }
        exportPath = StorageHelper.outputDir.getAbsolutePath().toString();
        File file = new File(exportPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String catUrl = Launcher_Cat1.selectedUrl;
        try {
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                new JsonLoadTask(catUrl).execute(new String[0]);
            } else {
                runOnUiThread(new ShowOfflineRunnable(Launcher_Cat2.this));
            }
        } catch (Exception e) {
        }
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
                View adLayout = findViewById(R.id.relBannerAds);
                ViewGroup.LayoutParams params = adLayout.getLayoutParams();
                params.height = 0;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void initRecyclerView() {
        try {
            recyclerView = findViewById(R.id.recyclerView_data);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2, 1, false);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    switch (adapter.getItemViewType(i)) {
                        case 0:
                        case 2:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });

            int dimensionPixelSize = (int) getResources().getDimension(R.dimen._10sdp);
            recyclerView.addItemDecoration(new GridSpacingDecoration(dimensionPixelSize));
            recyclerView.setLayoutManager(mLayoutManager);
            adapter = new CatAdapter();
            recyclerView.setAdapter(adapter);
            loaderView.setVisibility(View.GONE);
            adapter.loadMoreListener = new LoadMoreListener() {
                public void onLoadMore() {
                }
            };
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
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
        Intent intent = new Intent(Launcher_Cat2.this, Launcher_Cat1.class);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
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

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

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


    public final class CatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public String imagePath;

        public LoadMoreListener loadMoreListener;
        public boolean loading;
        public int lastVisibleItem, firstVisibleItem, visibleThreshold = 5;

        @Override
        public int getItemViewType(int i) {
            return items.get(i) == null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public CatAdapter() {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loading && firstVisibleItem <= lastVisibleItem + visibleThreshold) {
                        if (loadMoreListener != null) {
                            items.add(null);
                            adapter.notifyItemInserted(items.size() - 1);
                            new Handler().postDelayed(new LoadMoreRunnable(loadMoreListener), 1000);
                        }
                        loading = true;
                    }
                }
            });
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ImageViewHolder) {
                final AppItem item = ((AppItem) items.get(position));
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                imagePath = StorageHelper.currentDir.getAbsolutePath().toString();
                File oldFile = new File(imagePath);
                if (!oldFile.exists()) {
                    oldFile.mkdirs();
                }
                int width = (int) getResources().getDimension(R.dimen._145sdp);
                int height = (int) getResources().getDimension(R.dimen._263sdp);
                int con = (int) (screenWidth / 2.3);
                int imageHeight = height * con / width;
                imageHolder.itemLayout.getLayoutParams().width = con;
                imageHolder.itemLayout.getLayoutParams().height = imageHeight;

                final RequestOptions transition = new RequestOptions();
                RequestManager requestManager = Glide.with(Launcher_Cat2.this);
                synchronized (requestManager) {
                    requestManager.setDefaultRequestOptions(transition);
                }
                requestManager
                        .load(item.showImage)
                        .listener(new ImageLoadListener(imageHolder))
                        .into(imageHolder.thumbnail);

                imageHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApplication.shareText = imagePath;
                        app.frameName = StorageHelper.currentFolder;
                        app.outputPath = item.videoLink;
                        app.musicPath = item.filterZip;
                        app.columnCount = Integer.valueOf(item.photoNumber);
                        app.imageFolder = item.size;
                        app.videoPath = item.song;
                        app.fontName = item.album;
                        app.titlePath = item.artist;
                        app.stickerPath = item.uploadBy;
                        app.backgroundPath = item.creditBy;
                        app.shareUrl = item.description;
                        Intent intent = new Intent(Launcher_Cat2.this, Launcher_Preview.class);
                        startActivity(intent);
                    }
                });
            } else if (holder instanceof ProgressViewHolder) {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            if (i == 0) {
                View v1 = LayoutInflater.from(Launcher_Cat2.this).inflate(R.layout.i_cat1, parent, false);
                return new ImageViewHolder(v1);
            } else if (i != 1) {
                return null;
            } else {
                View v1 = LayoutInflater.from(Launcher_Cat2.this).inflate(R.layout.layout_loading_item, parent, false);
                return new ProgressViewHolder(v1);
            }
        }
    }


    public final class JsonLoadTask extends AsyncTask<String, String, String> {
        public String url;

        public JsonLoadTask(String str) {
            url = str;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strings1) {
            try {
                DisplayUtils jsonParse = new DisplayUtils();
                JSONObject json = jsonParse.getJsonFromUrl(url);
                if (json != null) {
                    applications = json.getJSONArray("Applications");
                    // Shuffle the entries in place
                    Random random = new Random();
                    for (int j = applications.length() - 1; j >= 0; j--) {
                        int index = random.nextInt(j + 1);
                        Object entry = applications.get(index);
                        applications.put(index, applications.get(j));
                        applications.put(j, entry);
                    }
                    if (applications.length() >= 10) {
                        itemLimit = 10;
                    } else {
                        itemLimit = applications.length();
                    }

                    for (int i = 0; i < itemLimit; i++) {
                        JSONObject objs = applications.getJSONObject(i);
                        AppItem objs1 = new AppItem();
                        objs1.showImage = objs.getString("Show_Image");
                        objs.getString("Filter_Name");
                        objs1.filterZip = objs.getString("Filter_Zip");
                        objs1.videoLink = objs.getString("VideoLink");
                        objs1.photoNumber = objs.getString("PhotoNumber");
                        objs1.size = objs.getString("Size");
                        objs1.song = objs.getString("Song");
                        objs1.artist = objs.getString("Artist");
                        objs1.album = objs.getString("Album");
                        objs1.creditBy = objs.getString("Creditby");
                        objs1.uploadBy = objs.getString("Uploadby");
                        objs1.description = objs.getString("Description");
                        items.add(objs1);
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
        public void onPostExecute(String str) {
            try {
                initRecyclerView();
                if (str != null) {
                    Toast.makeText(Launcher_Cat2.this, "Templates could not be loaded", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }
}
