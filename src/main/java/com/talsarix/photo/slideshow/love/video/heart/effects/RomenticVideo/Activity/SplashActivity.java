package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import g7.k1_2;
import g7.l1_2;
import g7.n0_2;
import g7.n_2;
import g7.p_2;
import g7.q1_2;
import g7.r;
import g7.r1_2;
import g7.s_2;

import helpers.SplashInterstitialLoadCallback;

/**
 * Splash screen. It starts ad initialization, handles consent until it has been obtained once,
 * shows an interstitial, then opens either the launcher or the permission screen.
 */
public class SplashActivity extends AppCompatActivity {
    public l1_2 consentInformation;
    public static final int initialCode = 0;
    public String[] mediaPermissions = {
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO"
    };
    public Toolbar toolbar;
    public String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public final UpdateDataReceiver updateReceiver = new UpdateDataReceiver();

    /**
     * This flag is set only after the consent form is dismissed with status 3. Once it is set,
     * later launches skip the consent path and go straight to the interstitial.
     */
    public static void markAdLoaded(Activity activity) {
        SharedPreferences.Editor edit = activity.getSharedPreferences("LoadAdShared", 0).edit();
        edit.putBoolean("getLoadAdShared", true);
        edit.apply();
    }

    /**
     * With no network the splash moves straight on. Any exception while requesting the ad is
     * rethrown unchecked.
     */
    public final void showInterstitialAd() {
        try {
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.interstitial_video), adRequest, new SplashInterstitialLoadCallback(SplashActivity.this));
            } else {
                openNextScreen();
            }
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A failed load opens the next screen, so the splash does not wait on a missing ad.
     */
    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.Admob_Interstitial_Ads), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("interstitialAd==>", loadAdError.getMessage());
                SplashActivity.this.openNextScreen();
            }

            @Override
            public final void onAdLoaded(InterstitialAd interstitialAd) {
                Log.i("interstitialAd==>", "onAdLoaded");
                interstitialAd.show(SplashActivity.this);
                interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(this));
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, new InitializationLogger());
        // Until consent has been recorded, the launch requests a consent information update
        // instead of an ad.
        if (Boolean.valueOf(getSharedPreferences("LoadAdShared", 0).getBoolean("getLoadAdShared", false)).booleanValue()) {
            showInterstitialAd();
        } else {
            w8.e_2.a_2 parametersBuilder = new w8.e_2.a_2();
            parametersBuilder.a = false;
            w8.e_2 loadCallback = new w8.e_2(parametersBuilder);
            consentInformation = g7.x_2.e(this).f();
            // Once the consent information is up to date, the form is loaded; if it cannot be
            // updated, the interstitial path runs instead.
            w8.d_2 onConsentInformationUpdateSuccess = new w8.d_2() {
                @Override
                public final void a() {
                    SplashActivity.this.requestConsent();
                }
            };
            w8.c_2 onConsentInformationUpdateFailure = new w8.c_2() {
                @Override
                public final void a(w8.f_2 updateError) {
                    SplashActivity.this.showInterstitialAd();
                }
            };
            synchronized (consentInformation.d) {
                consentInformation.e = true;
            }
            r1_2 r1_2 = consentInformation.b;
            r1_2.c.execute(new q1_2(r1_2, this, loadCallback, onConsentInformationUpdateSuccess, onConsentInformationUpdateFailure));
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.toolbar.setTitleTextColor(-1);
        setSupportActionBar(this.toolbar);
    }

    /**
     * Loads the consent form. If it cannot be loaded, the interstitial path runs instead. A
     * dismissal with consent obtained goes on to the interstitial; any other calls this method
     * again.
     */
    public final void requestConsent() {
        w8.h_2 onConsentFormLoadSuccessListener = new w8.h_2() {
            @Override
            public final void b(w8.b_2 consentForm) {
                int code = SplashActivity.initialCode;
                // Status 2: consent is required, so the form is shown
                if (SplashActivity.this.consentInformation.a() == 2) {
                    SplashActivity activity = SplashActivity.this;
                    w8.b_2.a_2 onConsentFormDismissedListener = new w8.b_2.a_2() {
                        @Override
                        public final void a() {
                            // Status 3: consent has been obtained
                            if (SplashActivity.this.consentInformation.a() == 3) {
                                SplashActivity.markAdLoaded(SplashActivity.this);
                                SplashActivity.this.showInterstitialAd();
                                return;
                            }
                            SplashActivity.this.requestConsent();
                        }
                    };
                    p_2 form = (p_2) consentForm;
                    Handler handler = n0_2.a;
                    // Building the dialog and registering lifecycle callbacks must happen on the
                    // main looper. Any other thread gets an IllegalStateException.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        throw new IllegalStateException("Method must be call on main thread.");
                    }
                    // compareAndSet lets each form be shown only once. A second attempt reports an
                    // error and runs the dismissal listener at once, which requests a fresh form.
                    if (!form.h.compareAndSet(false, true)) {
                        new k1_2(3, !form.l ? "ConsentForm#show can only be invoked once."
                                : "Privacy options form is being loading. Please try again later.").a();
                        onConsentFormDismissedListener.a();
                    } else {
                        // Presents the consent form in a full-screen translucent dialog
                        n_2 lifecycleCallbacks = new n_2(form, activity);
                        form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                        form.k.set(lifecycleCallbacks);
                        form.b.a = activity;
                        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                        dialog.setContentView(form.g);
                        // The back key cannot close the dialog, so it ends only through the form's
                        // own dismissal listener.
                        dialog.setCancelable(false);
                        Window window = dialog.getWindow();
                        if (window == null) {
                            new k1_2(3, "Activity with null windows is passed in.").a();
                            onConsentFormDismissedListener.a();
                        } else {
                            // -1 is MATCH_PARENT in both dimensions and colour 0 is fully
                            // transparent. 16777216 is 0x01000000, FLAG_HARDWARE_ACCELERATED.
                            window.setLayout(-1, -1);
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            window.setFlags(16777216, 16777216);
                            form.j.set(onConsentFormDismissedListener);
                            dialog.show();
                            form.f = dialog;
                            form.g.a("UMP_messagePresented", "");
                        }
                    }
                }
            }
        };

        w8.g_2 onConsentFormLoadFailureListener = new w8.g_2() {
            @Override
            public final void a(w8.f_2 loadError) {
                int code = SplashActivity.initialCode;
                SplashActivity.this.showInterstitialAd();
            }
        };

        r formHelper = g7.x_2.e(this).g();
        Handler handler = n0_2.a;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        s_2 formConfig = (s_2) formHelper.c.get();
        // With no form configuration available, the failure listener runs and the interstitial is
        // shown instead.
        if (formConfig == null) {
            onConsentFormLoadFailureListener.a(new k1_2(3, "No available form can be built.").a());
        } else {
            g7.h_2 formBuilder = (g7.h_2) formHelper.a.e();
            formBuilder.b = formConfig;
            ((p_2) new g7.i_2(formBuilder.a, formConfig).b.e()).a(onConsentFormLoadSuccessListener, onConsentFormLoadFailureListener);
        }
    }

    /**
     * Routes by permission state, then finishes the splash so Back does not return to it. If an
     * exception occurs, the splash is left in place.
     */
    public final void openNextScreen() {
        try {
            if (hasPermissions()) {
                Intent intent = new Intent(this, LauncherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent2 = new Intent(this, Activity_permission.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * A result of 0 counts as granted. API 33 and above needs all three media permissions. Below
     * API 23 the check always passes. API 23 to 32 needs both storage permissions.
     */
    public final boolean hasPermissions() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 33) {
            int imagesResult = ContextCompat.checkSelfPermission(this, this.mediaPermissions[0]);
            int videoResult = ContextCompat.checkSelfPermission(this, this.mediaPermissions[1]);
            int audioResult = ContextCompat.checkSelfPermission(this, this.mediaPermissions[2]);
            if (imagesResult != 0) {
                return false;
            }
            if (videoResult != 0) {
                return false;
            }
            return audioResult == 0;
        } else if (i < 23) {
            return true;
        } else {
            int writeResult = ContextCompat.checkSelfPermission(this, this.storagePermissions[0]);
            int readResult = ContextCompat.checkSelfPermission(this, this.storagePermissions[1]);
            if (writeResult != 0 || readResult != 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver, new IntentFilter("ACTION_UPDATE_DATA"));
        super.onResume();
    }

    @Override
    public final void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateReceiver);
        super.onPause();
    }

}
