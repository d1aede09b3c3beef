/*
 * Shows an exit screen with a native ad slot, a blinking "rate" text and close and forward
 * buttons. onCreate sets the layout and, when AdHelper.canLoadAds allows it, starts the ads SDK
 * and calls loadNativeAd; it then wires the three click handlers and finally starts the blink
 * animation, which both buttons cancel before leaving. loadNativeAd sends one asynchronous
 * request, and its loaded callback fills an inflated NativeAdView with the ad's assets and puts it
 * into the placeholder frame. The newest loaded ad is held in nativeAd, replaced on each load and
 * released in onDestroy; a failed load only shows a toast.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads.AdHelper;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads.NativeVideoCallbacks;

import rating.RateDialog;

public class ExitAct extends AppCompatActivity {
    /**
     * Shared between onCreate, which loads and starts it, and both button handlers, which cancel
     * it before leaving the screen.
     */
    public Animation blinkAnimation;
    /**
     * The ad currently shown; owned by this activity, so whoever replaces or drops it must call
     * destroy() on it.
     */
    public NativeAd nativeAd;
    public TextView rateText;
    public ImageView closeButton, forwardButton;

    /**
     * Registers three parts on the builder (a loaded-ad callback, muted-video options and a
     * failure listener), then builds the loader and sends one request; the result arrives later
     * through those callbacks.
     */
    public final void loadNativeAd() {
        final AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_NativeAd));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd loadedAd) {
                // The load can finish after the user has left; by then onDestroy may already have
                // run, so a stored ad would never be destroyed, and it is released here instead.
                if (ExitAct.this.isDestroyed() || ExitAct.this.isFinishing() || ExitAct.this.isChangingConfigurations()) {
                    loadedAd.destroy();
                    return;
                }
                // Only the newest ad is kept in nativeAd, so the previous one goes through
                // destroy() before being replaced.
                if (ExitAct.this.nativeAd != null) {
                    ExitAct.this.nativeAd.destroy();
                }
                ExitAct.this.nativeAd = loadedAd;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent and attached to the frame only at the end; each
                // set...View call below registers a child view as an ad asset view of the
                // NativeAdView.
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);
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
                // If an asset is null its view is hidden; otherwise it is made visible and given
                // the value, so a reused layout never shows stale text.
                if (loadedAd.getBody() == null) {
                    // INVISIBLE keeps the slot's space in the layout, while the icon below uses
                    // GONE, which collapses it.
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
                // Called after every asset view is registered and filled, tying this ad to the
                // view that displays it.
                nativeAdView.setNativeAd(loadedAd);
                VideoController videoController = loadedAd.getMediaContent().getVideoController();
                // Video lifecycle callbacks are attached only when the media actually contains
                // video; image-only ads skip them.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new NativeVideoCallbacks(ExitAct.this));
                }
                // Clears any earlier ad view first, so the frame holds at most one ad at a time.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            }
        });
        // Video ads begin muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        // The options must be set before build() builds the loader.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadError) {
                // The toast text joins the error's domain, numeric code and message into one line,
                // e.g. "Failed to load native ad: domain: X, code: N, message: Y".
                Toast.makeText(ExitAct.this, "Failed to load native ad: " + String.format("domain: %s, code: %d, message: %s", loadError.getDomain(), loadError.getCode(), loadError.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
        AdLoader adLoader = builder.build();
        // A single request with default parameters; nothing retries it on failure.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ads_layout);
        try {
            // Ads are set up only when AdHelper.canLoadAds returns true; otherwise the buttons
            // still work and the ad frame stays empty.
            if (AdHelper.canLoadAds(getApplicationContext())) {
                // The completion callback is empty, and loading starts at once instead of waiting
                // for initialization to finish.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                    }
                });
                loadNativeAd();
            }
            // These views must exist in ads_layout; a missing id leaves the field null and the
            // next setOnClickListener throws inside the try.
            rateText = findViewById(R.id.txtRateME);
            closeButton = findViewById(R.id.ads_close);
            forwardButton = findViewById(R.id.ads_forward);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the blinking before the activity closes.
                    blinkAnimation.cancel();
                    finish();
                }
            });
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blinkAnimation.cancel();
                    // Returns to LauncherActivity with task-clearing flags, then finishes this
                    // screen so it is not left behind.
                    Intent intent = new Intent(ExitAct.this, LauncherActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            rateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens the rating dialog with a fixed accent color; any exception it
                        // throws is caught and ignored, so the tap simply does nothing.
                        RateDialog.show(ExitAct.this, Color.parseColor("#D81B60"));
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }

        // Loaded after the try block, so it runs even when setup inside the try failed part way.
        blinkAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.blink);
        rateText.startAnimation(blinkAnimation);
    }

    @Override
    public void onDestroy() {
        // Releases the last displayed ad before the activity goes away; the null check covers the
        // case where no ad ever loaded.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }
}
