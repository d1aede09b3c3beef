/*
 * Startup screen that gets ad consent, shows an interstitial ad and then sends the user on.
 * onCreate starts Mobile Ads. If the "getLoadAdShared" preference is set, it calls
 * showInterstitialAd straight away. Otherwise it runs the consent flow: requestConsentInfoUpdate,
 * then requestConsent, then the consent form, then markConsentObtained and showInterstitialAd.
 * Each failure in that flow also falls back to showInterstitialAd. Without a network,
 * showInterstitialAd calls openNextScreen, which picks LauncherActivity or Activity_permission
 * through hasPermissions and then finishes the splash. A local broadcast receiver is registered
 * while the activity is resumed.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import helpers.SplashInterstitialLoadCallback;

public class SplashActivity extends AppCompatActivity {
    /**
     * Assigned only in the consent branch of onCreate. requestConsent and its listeners read it,
     * so they depend on that branch having run first.
     */
    public ConsentInformation consentInformation;
    /**
     * hasPermissions reads these by position on API 33 and above: 0 is images, 1 is video, 2 is
     * audio.
     */
    public String[] mediaPermissions = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
    };
    public Toolbar toolbar;
    /**
     * hasPermissions reads these by position on API 23 to 32: 0 is write, 1 is read.
     */
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * One final instance, so onPause unregisters the same object that onResume registered.
     */
    public final UpdateDataReceiver updateReceiver = new UpdateDataReceiver();

    /**
     * This flag is set only after the consent form is dismissed with consent obtained. Once it is
     * set, later launches skip the consent path and go straight to the interstitial.
     */
    public static void markConsentObtained(Activity activity) {
        // Same preferences file and key that onCreate reads. apply writes in the background and
        // does not block the consent callback.
        SharedPreferences.Editor edit = activity.getSharedPreferences("LoadAdShared", Context.MODE_PRIVATE).edit();
        edit.putBoolean("getLoadAdShared", true);
        edit.apply();
    }

    public final void showInterstitialAd() {
        try {
            // With no network, no ad load is tried and the user goes straight to the next screen.
            if (MyApplication.isNetworkAvailable(getApplicationContext())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // What happens after this load is left to SplashInterstitialLoadCallback, which is
                // given this activity.
                InterstitialAd.load(this, getString(R.string.interstitial_video), adRequest, new SplashInterstitialLoadCallback(SplashActivity.this));
            } else {
                openNextScreen();
            }
            return;
        } catch (Exception e) {
            // Any exception from the network check or the load call is rethrown unchecked, so it
            // reaches the caller.
            throw new RuntimeException(e);
        }
    }

    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses a different ad unit from showInterstitialAd and does no network check before
        // loading.
        InterstitialAd.load(this, getString(R.string.Admob_Interstitial_Ads), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("interstitialAd==>", loadAdError.getMessage());
                // A failed load still moves on to the next screen, so the user is not kept on the
                // splash.
                SplashActivity.this.openNextScreen();
            }

            @Override
            public final void onAdLoaded(InterstitialAd interstitialAd) {
                Log.i("interstitialAd==>", "onAdLoaded");
                // The ad is shown first and its dismiss callback is set afterwards. Here `this` is
                // the anonymous load callback, not the activity.
                interstitialAd.show(SplashActivity.this);
                interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(this));
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Initialization starts on every launch, before either branch below. When it completes,
        // the result is only logged.
        MobileAds.initialize(this, new InitializationLogger());
        // The default is false, so the consent path runs until markConsentObtained has stored
        // true.
        if (getSharedPreferences("LoadAdShared", Context.MODE_PRIVATE).getBoolean("getLoadAdShared", false)) {
            showInterstitialAd();
        } else {
            // Tells the consent SDK that the user is not under the age of consent.
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // Once the consent information is up to date, the form is loaded; if it cannot be
            // updated, the interstitial path runs instead.
            ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInformationUpdateSuccess = new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                @Override
                public final void onConsentInfoUpdateSuccess() {
                    SplashActivity.this.requestConsent();
                }
            };
            ConsentInformation.OnConsentInfoUpdateFailureListener onConsentInformationUpdateFailure = new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                @Override
                public final void onConsentInfoUpdateFailure(FormError updateError) {
                    SplashActivity.this.showInterstitialAd();
                }
            };
            // Both listeners lead on, directly or through the consent form, to showInterstitialAd.
            consentInformation.requestConsentInfoUpdate(this, params, onConsentInformationUpdateSuccess, onConsentInformationUpdateFailure);
        }
        // This runs even when the branch above has already called openNextScreen and finish,
        // because finish does not end onCreate early.
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(this.toolbar);
    }

    /**
     * Loads the consent form. If it cannot be loaded, the interstitial path runs instead. A
     * dismissal with consent obtained goes on to the interstitial; any other calls this method
     * again.
     */
    public final void requestConsent() {
        UserMessagingPlatform.OnConsentFormLoadSuccessListener onConsentFormLoadSuccessListener = new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
                // Consent is required, so the form is shown
                if (SplashActivity.this.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener = new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public final void onConsentFormDismissed(FormError formError) {
                            // Consent has been obtained
                            if (SplashActivity.this.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                SplashActivity.markConsentObtained(SplashActivity.this);
                                SplashActivity.this.showInterstitialAd();
                                return;
                            }
                            SplashActivity.this.requestConsent();
                        }
                    };
                    // The form is hosted by this activity. The dismissal listener above then
                    // decides between the interstitial and another form load.
                    consentForm.show(SplashActivity.this, onConsentFormDismissedListener);
                }
            }
        };

        UserMessagingPlatform.OnConsentFormLoadFailureListener onConsentFormLoadFailureListener = new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public final void onConsentFormLoadFailure(FormError loadError) {
                SplashActivity.this.showInterstitialAd();
            }
        };

        UserMessagingPlatform.loadConsentForm(this, onConsentFormLoadSuccessListener, onConsentFormLoadFailureListener);
    }

    public final void openNextScreen() {
        try {
            if (hasPermissions()) {
                Intent intent = new Intent(this, LauncherActivity.class);
                // Both targets get the same flags. After either one starts, finish takes the
                // splash off the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, Activity_permission.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * API 33 and above needs all three media permissions. Below API 23 the check always passes.
     * API 23 to 32 needs both storage permissions.
     */
    public final boolean hasPermissions() {
        // Build.VERSION_CODES.M is API 23 and TIRAMISU is API 33; these bounds pick the branch.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.TIRAMISU) {
            int imagesResult = ContextCompat.checkSelfPermission(this, this.mediaPermissions[0]);
            int videoResult = ContextCompat.checkSelfPermission(this, this.mediaPermissions[1]);
            int audioResult = ContextCompat.checkSelfPermission(this, this.mediaPermissions[2]);
            if (imagesResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (videoResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // Reaching this line means images and video are already granted, so the result depends
            // only on audio.
            return audioResult == PackageManager.PERMISSION_GRANTED;
        } else if (version < Build.VERSION_CODES.M) {
            return true;
        } else {
            int writeResult = ContextCompat.checkSelfPermission(this, this.storagePermissions[0]);
            int readResult = ContextCompat.checkSelfPermission(this, this.storagePermissions[1]);
            // Either storage permission missing is enough to send the user to Activity_permission.
            if (writeResult != PackageManager.PERMISSION_GRANTED || readResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void onResume() {
        // Registered before super.onResume and removed in onPause, so "ACTION_UPDATE_DATA"
        // broadcasts are received only while the activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver, new IntentFilter("ACTION_UPDATE_DATA"));
        super.onResume();
    }

    @Override
    public final void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateReceiver);
        super.onPause();
    }

}
