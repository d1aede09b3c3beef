/*
 * Drives the song picker screen under Robolectric against a folder-backed media provider. It
 * checks that a device song can be chosen and saved as the selected music, and the toasts for an
 * empty device and for the online tab. Each test opens the screen through open, which idles the
 * main looper once so work posted during setup runs, then polls with await until background
 * results land.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import mediastore.FolderMediaProvider;
import storage.StorageHelper;
import testutil.Media;

/** The music picker. */
@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {
    @Before
    public void mediaStore() {
        // Registers the provider under the "media" authority before each test, so the picker's
        // MediaStore queries read the files the test writes to external storage.
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
    }

    /**
     * Polls up to 300 times with 20 ms sleeps, about 6 s in all, idling the main looper each round
     * so results posted from other threads get delivered; the final assert fails the test if the
     * condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static SongEditActivity open() {
        SongEditActivity picker = Robolectric.buildActivity(SongEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void pickingADeviceSongMakesItTheSelectedMusic() throws Exception {
        File music = new File(android.os.Environment.getExternalStorageDirectory(), "Music");
        // Two clips in Music, lasting 3 s and 2 s; the duration checks below rely on alpha.mp3
        // being the 3 s one.
        Media.mp3(new File(music, "alpha.mp3"), 3, 440);
        Media.mp3(new File(music, "beta.mp3"), 2, 660);
        SongEditActivity picker = open();
        RecyclerView list = picker.findViewById(R.id.rvLocalSongs);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("alpha", picker.songs.get(0).title);

        // The list creates no view holders until it is measured and laid out, so without these two
        // calls the lookup below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> picker.audioFile != null);
        picker.findViewById(R.id.btnUseSong).performClick();
        await(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        File saved = new File(MyApplication.instance.itemListener.path);
        assertEquals(StorageHelper.getMusicDir(picker), saved.getParentFile());
        // The saved copy lies in the app's music folder, and the reported 3000 ms matches the 3 s
        // length of alpha.mp3, the first row.
        assertEquals(3000, MyApplication.instance.itemListener.duration);
        assertEquals(3.0, Media.seconds(saved), 0.1);
    }

    @Test
    public void noDeviceSongsSaysSo() throws Exception {
        // No files are written, so the provider returns no rows and the toast is the only outcome
        // to check.
        open();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Music Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineTabWhileOfflineAsksForAConnection() {
        SongEditActivity picker = open();
        picker.findViewById(R.id.btnOnlineMusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
    }
}
