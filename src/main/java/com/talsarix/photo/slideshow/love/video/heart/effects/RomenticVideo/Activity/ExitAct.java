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

import c.b.c.i_2;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads.AdHelper;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads.NativeVideoCallbacks;

import d.d.b.a.g1.g_2;
import d.d.b.b.a.b0.b_2;
import d.d.b.b.a.e_2;
import d.d.b.b.a.l_2;
import d.d.b.b.a.r;
import d.d.b.b.a.s;
import d.d.b.b.e.a.gg;
import d.d.b.b.e.a.i1;
import d.d.b.b.e.a.i5;
import d.d.b.b.e.a.j1;
import d.d.b.b.e.a.k2;
import d.d.b.b.e.a.u1;

/**
 * Exit screen with a native ad slot, a blinking rate link, a close button that ends this screen
 * and a forward button that opens LauncherActivity.
 */
public class ExitAct extends i_2 {
    public Animation blinkAnimation;
    public b_2 nativeAd;
    public TextView rateText;
    public ImageView closeButton, forwardButton;

    /**
     * Builds the native ad loader, fills the ad_unified_275 layout when an ad arrives, and shows a
     * toast with domain, code and message when loading fails.
     */
    public final void loadNativeAd() {
        final e_2.a_2 onAppInstallAdLoadedListener = new e_2.a_2(this, getResources().getString(R.string.admob_NativeAd));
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
                d.a.a.a.a_2.K(nativeAdView, (MediaView) nativeAdView.findViewById(R.id.ad_media), R.id.ad_headline,
                        R.id.ad_body, R.id.ad_call_to_action);
                d.a.a.a.a_2.J(nativeAdView, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store);
                if (d.a.a.a.a_2.h(loadedAd, d.a.a.a.a_2.c(loadedAd,
                        (TextView) d.a.a.a.a_2.S(nativeAdView, R.id.ad_advertiser), nativeAdView)) == null) {
                    // 4 is View.INVISIBLE, which keeps the slot's space in the layout, while the
                    // icon below uses 8, View.GONE, which collapses it.
                    nativeAdView.getBodyView().setVisibility(4);
                } else {
                    ((TextView) d.a.a.a.a_2.T(nativeAdView, 0)).setText(loadedAd.c());
                }
                if (loadedAd.d() == null) {
                    nativeAdView.getCallToActionView().setVisibility(4);
                } else {
                    ((Button) d.a.a.a.a_2.U(nativeAdView, 0)).setText(loadedAd.d());
                }
                gg nativeAdImpl = (gg) loadedAd;
                if (nativeAdImpl.c == null) {
                    nativeAdView.getIconView().setVisibility(8);
                } else {
                    d.a.a.a.a_2.E((ImageView) nativeAdView.getIconView(), nativeAdImpl.c.b, nativeAdView, 0);
                }
                if (loadedAd.g() == null) {
                    nativeAdView.getPriceView().setVisibility(4);
                } else {
                    ((TextView) d.a.a.a.a_2.V(nativeAdView, 0)).setText(loadedAd.g());
                }
                if (loadedAd.i() == null) {
                    nativeAdView.getStoreView().setVisibility(4);
                } else {
                    ((TextView) d.a.a.a.a_2.W(nativeAdView, 0)).setText(loadedAd.i());
                }
                if (loadedAd.h() == null) {
                    nativeAdView.getStarRatingView().setVisibility(4);
                } else {
                    d.a.a.a.a_2.G(loadedAd, (RatingBar) nativeAdView.getStarRatingView(), nativeAdView, 0);
                }
                if (loadedAd.b() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(4);
                } else {
                    d.a.a.a.a_2.H(loadedAd, (TextView) nativeAdView.getAdvertiserView(), nativeAdView, 0);
                }
                nativeAdView.setNativeAd(loadedAd);
                r videoController = ((u1) loadedAd.f()).a();
                if (videoController.a()) {
                    videoController.b(new NativeVideoCallbacks(ExitAct.this));
                }
                // Clearing first keeps exactly one ad view in the placeholder even when a later ad
                // replaces an earlier one.
                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
            }
        });
        s.a_2 videoOptionsBuilder = new s.a_2();
        videoOptionsBuilder.a = true;
        s videoOptions = new s(videoOptionsBuilder);
        // The options must be set before a() builds the loader; if this call throws, the failure
        // is only logged and loading goes on without them.
        try {
            onAppInstallAdLoadedListener.b.H3(new i5(4, false, -1, false, 1, new k2(videoOptions), false, 0));
        } catch (RemoteException e) {
            d.d.b.b.a.w.a_2.X2("Failed to specify native ad options", e);
        }
        onAppInstallAdLoadedListener.c(new d.d.b.b.a.c_2() {
            @Override
            public void c(l_2 loadError) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(ExitAct.this, "Failed to load native ad: " + String.format("domain: %s, code: %d, message: %s", loadError.c, Integer.valueOf(loadError.a), loadError.b), 0).show();
            }
        });
        e_2 adLoader = onAppInstallAdLoadedListener.a();
        i1 requestBuilder = new i1();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        adLoader.a(new j1(requestBuilder));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ads_layout);
        try {
            // The SDK is initialised and an ad requested only when AdHelper allows it; otherwise
            // the placeholder keeps whatever the layout gives it.
            if (AdHelper.canLoadAds(getApplicationContext())) {
                g_2.m(this, new d.d.b.b.a.x.c_2() {
                    @Override
                    public void a(d.d.b.b.a.x.b_2 status) {
                    }
                });
                loadNativeAd();
            }
            rateText = (TextView) findViewById(R.id.txtRateME);
            closeButton = (ImageView) findViewById(R.id.ads_close);
            forwardButton = (ImageView) findViewById(R.id.ads_forward);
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
                    intent.setFlags(32768);
                    intent.setFlags(67108864);
                    startActivity(intent);
                    finish();
                }
            });
            rateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        e.a.e_2.a(ExitAct.this, "Rate Us", "Tell others what you think about this app", "Continue", "Close",
                                "Thanks for the feedback", Color.parseColor("#D81B60"), 5);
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
}
