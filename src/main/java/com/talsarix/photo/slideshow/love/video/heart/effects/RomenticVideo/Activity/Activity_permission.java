/*
 * Gate screen that makes sure the app can read the user's media before it opens LauncherActivity,
 * with an optional banner ad. Tapping go_to_app runs checkPermissions. If every needed permission
 * is held, it launches LauncherActivity at once. Otherwise it asks only for the missing ones, and
 * the system's reply comes back to onRequestPermissionsResult. That method reads the grant state
 * again and either launches or shows a dialog pointing to the app's settings. The AdView is built
 * only when a network is available, and pause, resume and destroy are passed on to it whenever it
 * is non-null.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class Activity_permission extends Activity {
    /**
     * Stays null when there is no network or banner setup throws early, which is why every
     * lifecycle method checks it before use.
     */
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Full-screen dialog that an outside touch cannot cancel; its two buttons either close it or
     * send the user to the system settings page for this app.
     */
    public final void showPermissionDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        final Button btnLater = dialog.findViewById(R.id.btnLater);
        final Button btnDoes = dialog.findViewById(R.id.btnDoes);
        // Later only closes the dialog, so the user stays here and can tap go_to_app to run the
        // check again.
        btnLater.setOnClickListener(new DismissListener(dialog));
        btnDoes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" scheme with this app's package name makes the details settings
                // screen open for this app rather than a list.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                // The toast is posted to the UI thread after the settings activity has been
                // started.
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Toast.makeText(Activity_permission.this, "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch(Exception e) {
                }
            }
        });
        dialog.show();
    }

    @SuppressLint("NewApi")
    public final boolean checkPermissions() {
        // API 33+ uses READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and READ_MEDIA_AUDIO instead of the storage permissions.
        int result1;
        int result2;
        int result3;
        // Three cases: API 33 and up checks the three media permissions, API 23 to 32 checks the
        // two storage permissions, and anything older returns true because permissions there are
        // granted at install time.
        final int version= Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.TIRAMISU) {
            result1 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.READ_MEDIA_IMAGES);
            result2 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.READ_MEDIA_VIDEO);
            result3 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.READ_MEDIA_AUDIO);
            // Only permissions not yet granted are added, so the request asks for no more than is
            // missing. For example, with images granted but video and audio not, the array has two
            // entries.
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (result1 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (result2 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            if (result3 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // Returns false right away; the user's answer arrives later in
                // onRequestPermissionsResult, which is where the launch happens on that path.
                ActivityCompat.requestPermissions(Activity_permission.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
                return false;
            }
            return true;
        } else if (version >= Build.VERSION_CODES.M) {
            result1 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            result2 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (result1 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (result2 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(Activity_permission.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
                return false;
            }
            return true;
        }
        // Below API 23 there are no runtime grants to ask for.
        return true;
    }

    @SuppressLint({"NewApi", "MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content to the
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);

        try {
            // With no network, no AdView is created and the banner area is collapsed instead.
            if (MyApplication.isNetworkAvailable(this)) {
                adContainer = findViewById(R.id.ad_view_container);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.New_BannerColl)); //Admob banner
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidth = adContainer.getWidth();
                // If the ad hasn't been laid out, default to the full screen width
                if (adWidth == 0) {
                    adWidth = outMetrics.widthPixels;
                }
                // Pixels divided by density gives dp, and the cast drops the fraction. For
                // example, 1080 px at density 2.75 is 392.7, so 392 dp.
                int adWidthDp = (int) (adWidth / density);  // Convert adWidth to dp
                // Set the adaptive ad size
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthDp));
                //Set collapsible banner or simple banner
                Bundle extras = new Bundle();
                // Extra passed through the AdMob adapter asking for a banner that collapses toward
                // the bottom.
                extras.putString("collapsible", "bottom");
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                adView.loadAd(adRequest);
                // The view is added to the container after loadAd; it shows once the ad arrives.
                adContainer.addView(adView);
            } else {
                findViewById(R.id.relBannerAds).getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // The banner is optional: a failure while setting it up is printed and skipped, so the
            // screen still opens.
            e.printStackTrace();
        }
        // Only a true from checkPermissions leads to a launch here; a false means a request is now
        // pending and the launch is left to the permission callback.
        findViewById(R.id.go_to_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    if(checkPermissions())
                    {
                        Intent intent = new Intent(Activity_permission.this, LauncherActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Finishing removes this screen, so back from the launcher does not come
                        // here.
                        Activity_permission.this.finish();
                    }
                } catch(Exception e) {
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        try {
            if (this.adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        try {
            if (this.adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grantResults array is not read and requestCode is not checked; the current grant
        // state is queried again, so permissions granted earlier count as well.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int result1;
        int result2;
        int result3;
        final int version= Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.TIRAMISU) {
            result1 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.READ_MEDIA_IMAGES);
            result2 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.READ_MEDIA_VIDEO);
            result3 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.READ_MEDIA_AUDIO);
            // All three must be granted. With images and video granted but audio denied, the
            // dialog is shown instead of the launch.
            if(result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(Activity_permission.this, LauncherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Activity_permission.this.finish();
            }else
            {
                showPermissionDialog();
            }
        } else if (version >= Build.VERSION_CODES.M) {
            result1 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            result2 = ContextCompat.checkSelfPermission(Activity_permission.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both read and write storage must be granted to move on; either one missing shows the
            // dialog.
            if(result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(Activity_permission.this, LauncherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Activity_permission.this.finish();
            }
            else
            {
                showPermissionDialog();
            }
        } else {
            // Below API 23 this callback still launches without checking anything.
            Intent intent = new Intent(Activity_permission.this, LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Activity_permission.this.finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (this.adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
        }
    }
}
