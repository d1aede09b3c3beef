/*
 * Robolectric tests of the app's entry flow. They cover the splash screen routing by media
 * permissions, the permission screen's request and its denial dialog, the round trip from home to
 * the exit screen, and the install-referrer receiver. The helpers read the shared test application
 * and the next activity it started. Each test builds its activity with setup(), drives it through
 * clicks or direct callbacks, and checks the intents left on the shadow.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.Activity_permission;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.LauncherActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SplashActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.PackageStatusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The start of the app: splash, permission gate, home, exit, install referrer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The three media read permissions. The permission screen asks for exactly these three, and
     * the splash goes straight home only when all of them are granted.
     */
    static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the next activity started through the application, so each call consumes it.
     */
    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchWithPermissionsEndsOnHome() {
        shadowOf(app()).grantPermissions(MEDIA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next screen only after queued main-looper work runs, so the looper
        // is idled before looking.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly: clear-task and clear-top, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchWithoutPermissionsOpensPermissionScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity_permission.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionScreenRequestsMissingThenMovesOnWhenGranted() {
        Activity_permission screen = Robolectric.buildActivity(Activity_permission.class).setup().get();
        screen.findViewById(R.id.go_to_app).performClick();
        // Clicking continue with nothing granted requests all three permissions under request code
        // 123.
        assertEquals(123, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(3, shadowOf(screen).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(app()).grantPermissions(MEDIA);
        // The grant is recorded on the shadow first, so any permission check made while the result
        // is handled sees the permissions as held.
        screen.onRequestPermissionsResult(123, MEDIA, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(LauncherActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionDeniedShowsDialogWhoseSettingsButtonOpensAppDetails() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity_permission screen = Robolectric.buildActivity(Activity_permission.class).setup().get();
        // Only images is held and the result reports two denials, so the screen stays open and
        // shows the settings dialog.
        screen.onRequestPermissionsResult(123, MEDIA, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnDoes).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's details page through its package URI, and the
        // dialog closes once the button is tapped.
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeBackOpensExitInItsPlaceWhoseSkipReturnsHomeAndCloseFinishes() {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Back on home opens the exit screen and finishes home, so the exit screen takes home's
        // place in the task.
        home.onBackPressed();
        assertEquals(Activity_Exit.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        Activity_Exit exit = Robolectric.buildActivity(Activity_Exit.class).setup().get();
        exit.findViewById(R.id.textSkip1).performClick();
        Intent back = shadowOf(exit).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(exit.isFinishing());

        Activity_Exit exit2 = Robolectric.buildActivity(Activity_Exit.class).setup().get();
        // Close finishes the exit screen without starting any activity.
        exit2.findViewById(R.id.textClose1).performClick();
        assertTrue(exit2.isFinishing());
        assertEquals(null, shadowOf(exit2).getNextStartedActivity());
    }

    @Test
    public void installReferrerIsStoredOnceAndAnnouncedLocally() {
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("ACTION_UPDATE_DATA"));
        PackageStatusReceiver receiver = new PackageStatusReceiver();
        // Two referrer broadcasts arrive. Only the first value is kept in the default preferences,
        // with a nonzero timestamp, but both are announced locally.
        receiver.onReceive(app(), new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=first"));
        receiver.onReceive(app(), new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=second"));
        // LocalBroadcastManager delivers through a main-looper handler, so the looper is idled
        // before the deliveries are counted.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        assertEquals("utm_source=first", prefs.getString("REFERRER_DATA", null));
        assertTrue(prefs.getLong("REFERRER_DATE", 0) > 0);
        assertEquals(2, received.size());
        // The manifest delivers the Play Store broadcast to the receiver.
        assertEquals(PackageStatusReceiver.class.getName(), app().getPackageManager()
                .queryBroadcastReceivers(new Intent("com.android.vending.INSTALL_REFERRER"), 0).get(0).activityInfo.name);
    }
}
