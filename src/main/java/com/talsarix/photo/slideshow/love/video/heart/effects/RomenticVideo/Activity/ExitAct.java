package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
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

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads.AdHelper;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads.NativeVideoCallbacks;

import a6.q3_2;
import a6.x2_2;
import b7.b40;
import b7.px;
import b7.qn;
import h6.b_2;
import rating.RateDialog;
import t5.d_2;
import t5.e_2;
import t5.j_2;
import t5.q_2;
import t5.r;

/**
 * Exit screen with a native ad slot, a blinking rate link, a close button that ends this screen
 * and a forward button that opens LauncherActivity.
 */
public class ExitAct extends AppCompatActivity {
    public Animation blinkAnimation;
    public b_2 nativeAd;
    public TextView rateText;
    public ImageView closeButton, forwardButton;

    /**
     * Builds the native ad loader, fills the ad_unified_275 layout when an ad arrives, and shows a
     * toast with domain, code and message when loading fails.
     */
    public final void loadNativeAd() {
        final d_2.a_2 onAppInstallAdLoadedListener = new d_2.a_2(this, getResources().getString(R.string.admob_NativeAd));
        onAppInstallAdLoadedListener.b(new b_2.c_2() {
            @Override
            public void a(b_2 loadedAd) {
                // An ad can arrive after the activity is finishing, destroyed or being recreated;
                // it is then never attached to a view and the callback returns before touching the
                // layout.
                if (ExitAct.this.isDestroyed() || ExitAct.this.isFinishing() || ExitAct.this.isChangingConfigurations()) {
                    loadedAd.a();
                    return;
                }
                // Only the newest ad is kept in nativeAd, so the previous one goes through a()
                // before being replaced.
                if (ExitAct.this.nativeAd != null) {
                    ExitAct.this.nativeAd.a();
                }
                ExitAct.this.nativeAd = loadedAd;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
                nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
                nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
                nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
                nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
                ((TextView) nativeAdView.getHeadlineView()).setText(loadedAd.e());
                nativeAdView.getMediaView().setMediaContent(loadedAd.f());
                if (loadedAd.c() == null) {
                    // 4 is View.INVISIBLE, which keeps the slot's space in the layout, while the
                    // icon below uses 8, View.GONE, which collapses it.
                    nativeAdView.getBodyView().setVisibility(4);
                } else {
                    nativeAdView.getBodyView().setVisibility(0);
                    ((TextView) nativeAdView.getBodyView()).setText(loadedAd.c());
                }
                if (loadedAd.d() == null) {
                    nativeAdView.getCallToActionView().setVisibility(4);
                } else {
                    nativeAdView.getCallToActionView().setVisibility(0);
                    ((Button) nativeAdView.getCallToActionView()).setText(loadedAd.d());
                }
                px nativeAdImpl = (px) loadedAd;
                if (nativeAdImpl.c == null) {
                    nativeAdView.getIconView().setVisibility(8);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
                    nativeAdView.getIconView().setVisibility(0);
                }
                if (loadedAd.g() == null) {
                    nativeAdView.getPriceView().setVisibility(4);
                } else {
                    nativeAdView.getPriceView().setVisibility(0);
                    ((TextView) nativeAdView.getPriceView()).setText(loadedAd.g());
                }
                if (loadedAd.j() == null) {
                    nativeAdView.getStoreView().setVisibility(4);
                } else {
                    nativeAdView.getStoreView().setVisibility(0);
                    ((TextView) nativeAdView.getStoreView()).setText(loadedAd.j());
                }
                if (loadedAd.i() == null) {
                    nativeAdView.getStarRatingView().setVisibility(4);
                } else {
                    ((RatingBar) nativeAdView.getStarRatingView()).setRating(loadedAd.i().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(0);
                }
                if (loadedAd.b() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(4);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(loadedAd.b());
                    nativeAdView.getAdvertiserView().setVisibility(0);
                }
                nativeAdView.setNativeAd(loadedAd);
                q_2 videoController = ((x2_2) loadedAd.f()).a();
                if (videoController.a()) {
                    videoController.b(new NativeVideoCallbacks(ExitAct.this));
                }
                // Clearing first keeps exactly one ad view in the placeholder even when a later ad
                // replaces an earlier one.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            }
        });
        r.a_2 videoOptionsBuilder = new r.a_2();
        videoOptionsBuilder.a = true;
        r videoOptions = new r(videoOptionsBuilder);
        // The options must be set before a() builds the loader; if this call throws, the failure
        // is only logged and loading goes on without them.
        try {
            onAppInstallAdLoadedListener.b.l3(new qn(4, false, -1, false, 1, new q3_2(videoOptions), false, 0, 0, false, 0));
        } catch (RemoteException e) {
            b40.h("Failed to specify native ad options", e);
        }
        onAppInstallAdLoadedListener.c(new t5.c_2() {
            @Override
            public void b(j_2 loadError) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(ExitAct.this, "Failed to load native ad: " + String.format("domain: %s, code: %d, message: %s", loadError.c, Integer.valueOf(loadError.a), loadError.b), 0).show();
            }
        });
        d_2 adLoader = onAppInstallAdLoadedListener.a();
        e_2.a_2 requestBuilder = new e_2.a_2();
        adLoader.a(new e_2(requestBuilder));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ads_layout);
        try {
            // The SDK is initialised and an ad requested only when AdHelper allows it; otherwise
            // the placeholder keeps whatever the layout gives it.
            if (AdHelper.canLoadAds(getApplicationContext())) {
                MobileAds.a(this, new y5.c_2() {
                    @Override
                    public void a(y5.b_2 status) {
                    }
                });
                loadNativeAd();
            }
            rateText = findViewById(R.id.txtRateME);
            closeButton = findViewById(R.id.ads_close);
            forwardButton = findViewById(R.id.ads_forward);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blinkAnimation.cancel();
                    finish();
                }
            });
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blinkAnimation.cancel();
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
                        RateDialog.show(ExitAct.this, Color.parseColor("#D81B60"));
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }

        // Loaded after the listeners are set; they read blinkAnimation only on a click, which
        // cannot happen before onCreate returns.
        blinkAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.blink);
        rateText.startAnimation(blinkAnimation);
    }

    @Override
    public void onDestroy() {
        // Releases the ad still held when the screen is destroyed.
        if (this.nativeAd != null) {
            this.nativeAd.a();
        }
        super.onDestroy();
    }
}
