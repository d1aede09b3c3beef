/*
 * Category picker screen with three tiles: Love, Particle and Magic Song. On creation it replaces
 * the default back action with a return to LauncherActivity, and, when a network is available,
 * initializes Mobile Ads and loads one native ad into a placeholder frame. Each tile click writes
 * shared static state (StorageHelper.currentFolder and currentDir, plus this class's
 * selectedCategory and selectedUrl) before it starts Launcher_Cat2, either at once or after an
 * interstitial closes. The action bar title is saved in onSaveInstanceState and read back in
 * onCreate under the same key.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.LauncherActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import androidx.appcompat.app.AppCompatActivity;

import interstitial.InterstitialHelper;
import app.slideshow.SlideshowApp;
import storage.StorageHelper;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads.NativeVideoCallbacks;

import java.io.File;

public class Launcher_Cat1 extends AppCompatActivity {
    public static String loveUrl = Launcher_Creation.decryptString().replace("http://", "https://") + "LovelyStatus/a_love_1/love_normal.json";
    public static String particleUrl = Launcher_Creation.decryptString().replace("http://", "https://") + "LovelyStatus/a_partically_1/partically.json";
    public static String bollywoodUrl = Launcher_Creation.decryptString().replace("http://", "https://") + "LovelyStatus/a_bollywood_1/bollywood.json";
    /**
     * Label set by the last tile click: "Love", "Particle" or "Magic Song". It is null until a
     * tile is clicked.
     */
    public static String selectedCategory;
    /**
     * Copy of one of the three URLs, taken at click time. A later recompute in onCreate does not
     * change it until another tile is clicked.
     */
    public static String selectedUrl;
    public RelativeLayout loveLayout;
    public RelativeLayout particleLayout;
    public RelativeLayout bollywoodLayout;
    /**
     * The ad currently attached to the placeholder. It is destroyed when a newer ad replaces it
     * and in onDestroy.
     */
    public NativeAd nativeAd;

    /**
     * Sends a single asynchronous native ad request for the unit id in R.string.admob_NativeAd.
     * The loaded callback runs later, fills a NativeAdView and swaps it into fl_adplaceholder.
     * Failures go to AdLoadFailureListener. It is called only from onCreate, and only when a
     * network is available.
     */
    public final void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_NativeAd));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public final void onNativeAdLoaded(NativeAd loadedAd) {
                // An ad that arrives after the activity started going away is destroyed and not
                // attached, so it is not held past its views.
                if (Launcher_Cat1.this.isDestroyed() || Launcher_Cat1.this.isFinishing() || Launcher_Cat1.this.isChangingConfigurations()) {
                    loadedAd.destroy();
                    return;
                }
                // The old ad is destroyed before it is replaced, so only one ad is ever kept.
                // onDestroy handles the last one.
                if (Launcher_Cat1.this.nativeAd != null) {
                    Launcher_Cat1.this.nativeAd.destroy();
                }
                Launcher_Cat1.this.nativeAd = loadedAd;
                // The frame is looked up when the ad arrives, not when the request is made.
                FrameLayout frameLayout = (FrameLayout) Launcher_Cat1.this.findViewById(R.id.fl_adplaceholder);
                // The view is inflated with no parent and is attached to the frame only at the
                // end, after every asset is filled.
                NativeAdView nativeAdView = (NativeAdView) Launcher_Cat1.this.getLayoutInflater().inflate(R.layout.ad_unified_banner_210, null);
                // Registering each asset view tells the SDK which view shows which asset.
                nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
                nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
                nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
                nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
                nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
                ((TextView) nativeAdView.getHeadlineView()).setText(loadedAd.getHeadline());
                nativeAdView.getMediaView().setMediaContent(loadedAd.getMediaContent());
                // A null optional text asset is set INVISIBLE, which keeps its layout space, and
                // its text is not set.
                if (loadedAd.getBody() == null) {
                    nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getBodyView()).setText(loadedAd.getBody());
                }
                if (loadedAd.getCallToAction() == null) {
                    nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) nativeAdView.getCallToActionView()).setText(loadedAd.getCallToAction());
                }
                // A missing icon is set GONE instead, so its space collapses, unlike the other
                // optional assets.
                if (loadedAd.getIcon() == null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(loadedAd.getIcon().getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
                if (loadedAd.getPrice() == null) {
                    nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getPriceView()).setText(loadedAd.getPrice());
                }
                if (loadedAd.getStore() == null) {
                    nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getStoreView()).setText(loadedAd.getStore());
                }
                // The rating arrives as a Double and is narrowed to float for the RatingBar.
                if (loadedAd.getStarRating() == null) {
                    nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) nativeAdView.getStarRatingView()).setRating(loadedAd.getStarRating().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (loadedAd.getAdvertiser() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(loadedAd.getAdvertiser());
                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // The ad is bound to the view only after all assets are set.
                nativeAdView.setNativeAd(loadedAd);
                // Video lifecycle callbacks are registered only when the media actually has video;
                // image-only ads skip this step.
                VideoController videoController = loadedAd.getMediaContent().getVideoController();
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new NativeVideoCallbacks(Launcher_Cat1.this));
                }
                // Clearing the frame first keeps exactly one ad view in it.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdLoadFailureListener());
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_cat1);
        // Enabled from the start, so it overrides the default back behavior. It launches
        // LauncherActivity with CLEAR_TASK and CLEAR_TOP, then finishes this screen. Exceptions
        // are swallowed; if startActivity throws, finish is skipped and this screen stays open.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                try {
                    Intent intent = new Intent(Launcher_Cat1.this, LauncherActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Launcher_Cat1.this.startActivity(intent);
                    Launcher_Cat1.this.finish();
                } catch (Exception unused) {
                }
            }
        };
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        try {
            // Offline, no ad is requested and nativeAd stays null. loadNativeAd runs right after
            // initialize, without waiting for the InitializationListener callback.
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new InitializationListener());
                loadNativeAd();
            }
            // These reassignments share a try with the network check. If that check or
            // decryptString throws, the class-initialization URLs stay in use and the error is
            // ignored.
            loveUrl = Launcher_Creation.decryptString().replace("http://", "https://") + "LovelyStatus/a_love_1/love_normal.json";
            particleUrl = Launcher_Creation.decryptString().replace("http://", "https://") + "LovelyStatus/a_partically_1/partically.json";
            bollywoodUrl = Launcher_Creation.decryptString().replace("http://", "https://") + "LovelyStatus/a_bollywood_1/bollywood.json";
        } catch (Exception unused) {
        }
        // The tiles are wired outside the try, so ad or URL failures above never leave them
        // without click handlers.
        this.loveLayout = (RelativeLayout) findViewById(R.id.rl_love);
        this.particleLayout = (RelativeLayout) findViewById(R.id.rl_particle);
        this.bollywoodLayout = (RelativeLayout) findViewById(R.id.rl_bollywood);
        // Sets folder, directory, label and URL before any navigation. There are three paths.
        // Online with adsEnabled: the flag is cleared, a listener is stored, the interstitial is
        // shown, and Launcher_Cat2 starts when the ad closes. Online without the flag, or offline:
        // Launcher_Cat2 starts at once. Any exception is rethrown unchecked instead of being
        // ignored.
        this.loveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StorageHelper.currentFolder = StorageHelper.loveFolder;
                // The category directory is the app base directory from StorageHelper.getBaseDir
                // joined with the folder name, for example base/loveFolder.
                StorageHelper.currentDir = new File(StorageHelper.getBaseDir(Launcher_Cat1.this), StorageHelper.loveFolder);
                Launcher_Cat1.selectedCategory = "Love";
                Launcher_Cat1.selectedUrl = Launcher_Cat1.loveUrl;
                try {
                    if (MyApplication.isNetworkAvailable(Launcher_Cat1.this)) {
                        // Show the pending interstitial once, opening the category after it closes
                        if (SlideshowApp.adsEnabled) {
                            // The flag is cleared before show, so one click consumes the pending
                            // interstitial. Later clicks go straight to Launcher_Cat2 until the
                            // flag is set true again.
                            SlideshowApp.adsEnabled = false;
                            // The listener is a static field on InterstitialHelper. Each click
                            // overwrites it, so the last one set is the one that runs. It is
                            // assigned before show so it is in place when the ad closes.
                            InterstitialHelper.listener = new InterstitialHelper.Listener() {
                                @Override
                                public final void onAdClosed() {
                                    Intent intent = new Intent(Launcher_Cat1.this, Launcher_Cat2.class);
                                    Launcher_Cat1.this.startActivity(intent);
                                }
                            };
                            InterstitialHelper.show(Launcher_Cat1.this);
                        } else {
                            Intent intent = new Intent(Launcher_Cat1.this, Launcher_Cat2.class);
                            Launcher_Cat1.this.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Launcher_Cat1.this, Launcher_Cat2.class);
                        Launcher_Cat1.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Same flow as the Love tile, using particleFolder, the label "Particle" and particleUrl.
        this.particleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StorageHelper.currentFolder = StorageHelper.particleFolder;
                StorageHelper.currentDir = new File(StorageHelper.getBaseDir(Launcher_Cat1.this), StorageHelper.particleFolder);
                Launcher_Cat1.selectedCategory = "Particle";
                Launcher_Cat1.selectedUrl = Launcher_Cat1.particleUrl;
                try {
                    if (MyApplication.isNetworkAvailable(Launcher_Cat1.this)) {
                        if (SlideshowApp.adsEnabled) {
                            SlideshowApp.adsEnabled = false;
                            InterstitialHelper.listener = new InterstitialHelper.Listener() {
                                @Override
                                public final void onAdClosed() {
                                    Intent intent = new Intent(Launcher_Cat1.this, Launcher_Cat2.class);
                                    Launcher_Cat1.this.startActivity(intent);
                                }
                            };
                            InterstitialHelper.show(Launcher_Cat1.this);
                        } else {
                            Intent intent = new Intent(Launcher_Cat1.this, Launcher_Cat2.class);
                            Launcher_Cat1.this.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Launcher_Cat1.this, Launcher_Cat2.class);
                        Launcher_Cat1.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Same flow again, with the label "Magic Song" paired with bollywoodFolder and
        // bollywoodUrl.
        this.bollywoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StorageHelper.currentFolder = StorageHelper.bollywoodFolder;
                StorageHelper.currentDir = new File(StorageHelper.getBaseDir(Launcher_Cat1.this), StorageHelper.bollywoodFolder);
                Launcher_Cat1.selectedCategory = "Magic Song";
                Launcher_Cat1.selectedUrl = Launcher_Cat1.bollywoodUrl;
                try {
                    if (MyApplication.isNetworkAvailable(Launcher_Cat1.this)) {
                        if (SlideshowApp.adsEnabled) {
                            SlideshowApp.adsEnabled = false;
                            InterstitialHelper.listener = new InterstitialHelper.Listener() {
                                @Override
                                public final void onAdClosed() {
                                    Intent intent = new Intent(Launcher_Cat1.this, Launcher_Cat2.class);
                                    Launcher_Cat1.this.startActivity(intent);
                                }
                            };
                            InterstitialHelper.show(Launcher_Cat1.this);
                        } else {
                            Intent intent = new Intent(Launcher_Cat1.this, Launcher_Cat2.class);
                            Launcher_Cat1.this.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Launcher_Cat1.this, Launcher_Cat2.class);
                        Launcher_Cat1.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // A null bundle means a fresh start and gets the default title. Otherwise the title saved
        // by onSaveInstanceState is restored. If the key is missing, getCharSequence yields null
        // and the title is set to null.
        if (bundle == null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Select Category");
            }
        } else {
            String title = (String) bundle.getCharSequence("actionBarTitle");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Destroys the last ad kept by loadNativeAd. Errors are ignored so teardown still
        // completes.
        super.onDestroy();
        try {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up/home item is consumed here: it returns true with no navigation and does not reach
        // super.
        if (menuItem.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves the current title under the key onCreate reads. Without an action bar, the app
        // name is stored instead.
        bundle.putCharSequence("actionBarTitle", getSupportActionBar() != null ? (String) getSupportActionBar().getTitle() : getString(R.string.app_name));
        super.onSaveInstanceState(bundle);
    }
}
