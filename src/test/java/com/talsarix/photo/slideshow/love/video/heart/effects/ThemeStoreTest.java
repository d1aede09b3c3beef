/*
 * Drives the theme store screen under Robolectric against a local content server. openStore starts
 * the server, marks the network validated and waits until the grid holds its one served theme. The
 * download tests then click that cell and poll the main looper until the screen reacts. They check
 * the unzipped files on disk, the static MyApplication.selectedThemePath, the latest toast and
 * which views are shown. The last test follows the preview screen into the store and back.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoAnimationPreviewActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore.Theme_StoreActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import contentserver.ContentServer;
import storage.StorageHelper;
import testutil.Media;
import themedata.ThemeListStore;

/** The theme store: the served list, a download that unzips a theme, its failures. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * Order matters: the server and network must be ready before setup, because the offline test
     * shows the screen checks connectivity during setup. The wait fails the test unless the grid
     * reaches exactly one item within 30 seconds.
     */
    static Theme_StoreActivity openStore() throws Exception {
        ContentServer.start();
        Media.online();
        Theme_StoreActivity store = Robolectric.buildActivity(Theme_StoreActivity.class).setup().get();
        GridView grid = store.findViewById(R.id.gridView_creations);
        Media.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 30);
        return store;
    }

    /**
     * Builds a new view for position 0 on each call, so its label shows the adapter's state at
     * that moment, as the later Download Now to Apply check needs.
     */
    static View cell(Theme_StoreActivity store) {
        GridView grid = store.findViewById(R.id.gridView_creations);
        return grid.getAdapter().getView(0, null, grid);
    }

    @Test
    public void downloadingAServedThemeUnzipsItsFramesAndAppliesIt() throws Exception {
        Theme_StoreActivity store = openStore();
        assertEquals("Download Now", ((TextView) cell(store).findViewById(R.id.txt_is_free)).getText().toString());
        cell(store).performClick();
        File theme = new File(StorageHelper.getThemeDir(store), "h1");
        // The download and unzip run off the main thread, so completion is observed by polling
        // until the done layout shows.
        Media.await(() -> store.downloadDoneLayout.getVisibility() == View.VISIBLE, 30);
        assertTrue(new File(theme, "image/d5.png").isFile());
        // Only the extracted h1 folder remains; the downloaded archive is gone.
        assertFalse(new File(StorageHelper.getThemeDir(store), "h1.zip").exists());

        store.applyText.performClick();
        // The path keeps a trailing slash and lives in a static field, so it persists into later
        // tests in the same process.
        assertEquals(theme.getAbsolutePath() + "/", MyApplication.selectedThemePath);
        assertTrue(store.isFinishing());
        assertEquals("Apply", ((TextView) cell(store).findViewById(R.id.txt_is_free)).getText().toString());
    }

    @Test
    public void aWrongSizeLeavesNoTheme() throws Exception {
        Theme_StoreActivity store = openStore();
        // Overwriting the listed size of the first theme with zero makes this download end in the
        // failure path.
        ThemeListStore.sizeList.set(0, "0");
        cell(store).performClick();
        // The failed download closes its dialog with a message; it offers no theme to apply.
        Media.await(() -> !store.dialog.isShowing(), 30);
        assertEquals(View.GONE, store.downloadDoneLayout.getVisibility());
        assertEquals("Couldn't download the theme. Please try again.", ShadowToast.getTextOfLatestToast());
        // The failure also leaves no extracted thumbnail behind.
        assertFalse(new File(StorageHelper.getThemeDir(store), "h1/thumb.png").exists());
    }

    @Test
    public void offlineTheStoreSaysSo() {
        // Media.online is not called here, so the validated network the store checks for is
        // absent.
        Theme_StoreActivity store = Robolectric.buildActivity(Theme_StoreActivity.class).setup().get();
        assertEquals("Please check Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, store.findViewById(R.id.txtOnline).getVisibility());
    }

    @Test
    public void videoPreviewThemeButtonOpensTheStoreAndItsThemeIsDrawnOnReturn() {
        VideoAnimationPreviewActivity preview = Robolectric.buildActivity(VideoAnimationPreviewActivity.class).setup().get();
        preview.findViewById(R.id.btnTheme).performClick();
        assertEquals(Theme_StoreActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // Stands in for the store's Apply by setting the static path directly; onRestart then
        // copies it into the application's filterName.
        MyApplication.selectedThemePath = "/themes/h1/";
        preview.onRestart();
        assertEquals("/themes/h1/", preview.application.filterName);
    }
}
