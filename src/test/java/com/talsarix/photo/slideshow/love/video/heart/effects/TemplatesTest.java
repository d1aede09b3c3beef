/*
 * Robolectric tests, in native graphics mode, of the template flow from end to end. Category and
 * list screens are fed by a local content server. The theme preview shares a sample and downloads
 * the theme. The album and maker screens fill photo slots through the crop screen. The export is
 * built from ffmpeg arguments in a theme's system_log.json, and the lists of made videos are
 * checked last. The tests share the application singleton and the static slot lists of
 * Launcher_Album1, which setUp resets. The helpers wait for the intent each screen fires and hand
 * it to the next screen, so each test walks the screens in a user's order.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Media.await;
import static testutil.Media.online;
import static testutil.Media.seconds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.ActivityPKG.crop.Launcher_Crop;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Album1;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Cat1;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Cat2;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Creation;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Maker;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Preview;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Share_Video;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.LoadMoreRunnable;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.LauncherActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoPlayActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;

import app.ringtone.ui.TemplateFeedItem;
import contentserver.ContentServer;
import mediastore.FolderMediaProvider;
import storage.StorageHelper;
import testutil.Media;

/** Template videos: categories, template list, preview, photos, crop, export, and their lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatesTest {
    /** Two photos of 2 s each at 240x320 over the theme's tone (song.mp3); with music, input 3. */
    static final String TWO_SLOTS = "{\"images\":[{\"prefix\":[\"-loop\",\"1\",\"-t\",\"2\",\"-i\"],\"postfix\":[],\"w\":\"240\",\"h\":\"320\"},"
            + "{\"prefix\":[\"-loop\",\"1\",\"-t\",\"2\",\"-i\"],\"postfix\":[],\"w\":\"240\",\"h\":\"320\"}],"
            + "\"initial_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"song.mp3\",\"postfix\":[]}],"
            + "\"a\":[\"{system}\",\"[0:v]scale=240:320,{sarlog}=1[v0]; [1:v]scale=240:320,{sarlog}=1[v1]; [v0][v1]{syscon}=n=2:v=1:a=0[v]\"],"
            + "\"b\":[],\"c\":[\"{dashcode}\",\"[v]\",\"{dashcode}\",\"2:a\",\"3:a\"],"
            + "\"d\":[\"-t\",\"4\",\"-pix_fmt\",\"yuv420p\",\"-c:v\",\"libx264\",\"-preset\",\"ultrafast\",\"-y\"]}";
    /** One photo of 2 s at 240x320, no tone. */
    static final String ONE_SLOT = "{\"images\":[{\"prefix\":[\"-loop\",\"1\",\"-t\",\"2\",\"-i\"],\"postfix\":[],\"w\":\"240\",\"h\":\"320\"}],"
            + "\"initial_inputs\":[],\"a\":[\"{system}\",\"[0:v]scale=240:320,{sarlog}=1[v]\"],\"b\":[],\"c\":[\"{dashcode}\",\"[v]\"],"
            + "\"d\":[\"-t\",\"2\",\"-pix_fmt\",\"yuv420p\",\"-c:v\",\"libx264\",\"-preset\",\"ultrafast\",\"-y\"]}";

    /**
     * Set in setUp from MyApplication.instance. The tests write theme and slot settings straight
     * into it.
     */
    MyApplication app;
    /**
     * Photo files for the album are written here, under the Pictures folder of external storage.
     */
    File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");

    @Before
    public void setUp() {
        // Registers the folder-backed media provider under the authority media, so that media
        // queries made by the screens reach it.
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        app = MyApplication.instance;
        // Launcher_Album1 keeps its lists and selected index in statics, which outlive an
        // activity. Clearing them keeps one test's slots from reaching the next test.
        Launcher_Album1.thumbnails.clear();
        Launcher_Album1.selectedPaths.clear();
        Launcher_Album1.imagePaths.clear();
        Launcher_Album1.selectedIndex = 0;
    }

    static Intent started(Activity activity) throws InterruptedException {
        // Peeks first so the awaited intent stays queued, then takes it. It gives up at the await
        // limit of 60.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null, 60);
        return shadowOf(activity).getNextStartedActivity();
    }

    static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 480x800 so that holders exist.
        // findViewHolderForAdapterPosition returns null for a row outside that height, and the
        // itemView access then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static File photo(File file, int width, int height, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        // The right half, from width / 2, is repainted. For example, a photo 400 px wide has the
        // left colour in x 0–199 and the right colour in x 200–399.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect and the colours read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    File theme(boolean withSong) throws Exception {
        File dir = new File(StorageHelper.getBaseDir(app), "Love/two");
        dir.mkdirs();
        // The two-slot template is written as the theme's system_log.json. With withSong set, its
        // tone input song.mp3 is a 6 s file.
        Files.write(new File(dir, "system_log.json").toPath(), TWO_SLOTS.getBytes());
        if (withSong) {
            Media.mp3(new File(dir, "song.mp3"), 6, 330);
        }
        // The album and maker screens read the theme folder and the photo count from the
        // application.
        app.templateFolder = dir.getAbsolutePath();
        app.photoCount = 2;
        return dir;
    }

    /** Runs the crop screen that the activity started, and hands its result back. */
    static String crop(Activity from, Intent toCrop, boolean fullImage) throws Exception {
        assertEquals(Launcher_Crop.class.getName(), toCrop.getComponent().getClassName());
        Launcher_Crop crop = Media.start(Launcher_Crop.class, toCrop);
        if (fullImage) {
            // Full image mode is chosen, and the looper is idled so its rendering finishes before
            // Done is pressed.
            crop.findViewById(R.id.txtFullImg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        crop.findViewById(R.id.btnDone).performClick();
        // Saving completes asynchronously, so the test waits for the screen to finish. It finishes
        // with RESULT_OK and the saved path under cropUrl.
        await(crop::isFinishing, 20);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        if (from != null) {
            // When there is a caller, the result is delivered to it as onActivityResult for the
            // crop intent, as the system would deliver it.
            shadowOf(from).receiveResult(toCrop, Activity.RESULT_OK, result);
        }
        return result.getStringExtra("cropUrl");
    }

    /** Opens a category from the home screen, online, and waits for its template list. */
    Launcher_Cat2 openCategory(int entry) throws Exception {
        // The local content server serves the feed and its files, and online() makes the
        // connectivity check pass.
        ContentServer.start();
        online();
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        home.findViewById(R.id.btnTemplates).performClick();
        Launcher_Cat1 categories = Media.start(Launcher_Cat1.class, started(home));
        categories.findViewById(entry).performClick();
        Launcher_Cat2 list = Media.start(Launcher_Cat2.class, started(categories));
        // The list's adapter is set only after the feed arrives, so its presence marks the load as
        // done.
        await(() -> list.adapter != null, 20);
        return list;
    }

    @Test
    public void aCategoryListsTheTemplatesOfItsFeed() throws Exception {
        Launcher_Cat2 list = openCategory(R.id.rl_particle);
        assertEquals("Particle", ((TextView) list.findViewById(R.id.txtCatName)).getText().toString());
        // A null item is the loading row. Once none is left, both templates are listed, each
        // pointing to particle_1.zip or particle_2.zip on the local server.
        await(() -> !list.items.contains(null), 10);
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        for (Object item : list.items) {
            assertTrue(((TemplateFeedItem) item).filterZip.matches("http://127\\.0\\.0\\.1:\\d+/files/particle_[12]\\.zip"));
        }
    }

    @Test
    public void categoriesBackGoesHomeClearingTheTask() {
        Launcher_Cat1 categories = Robolectric.buildActivity(Launcher_Cat1.class).setup().get();
        // Back, sent through the dispatcher, returns home with clear-task and clear-top and no
        // other flags.
        categories.getOnBackPressedDispatcher().onBackPressed();
        Intent home = shadowOf(categories).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void offlineCategoryShowsItsMessage() {
        Launcher_Cat1 categories = Robolectric.buildActivity(Launcher_Cat1.class).setup().get();
        // Without online(), the list screen finds no connection: it shows its offline text, hides
        // the loader and toasts.
        categories.findViewById(R.id.rl_bollywood).performClick();
        Launcher_Cat2 list = Media.start(Launcher_Cat2.class, shadowOf(categories).getNextStartedActivity());
        assertEquals("Magic Song", ((TextView) list.findViewById(R.id.txtCatName)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtOnline).getVisibility());
        assertEquals(View.GONE, list.loaderView.getVisibility());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewSharesTheSampleReportsAndDownloadsTheThemeOnceThenOpensTheAlbum() throws Exception {
        Launcher_Cat2 list = openCategory(R.id.rl_love);
        row(list.recyclerView, 0).findViewById(R.id.img_view).performClick();
        Intent toPreview = started(list);
        Launcher_Preview preview = Media.start(Launcher_Preview.class, toPreview);
        preview.findViewById(R.id.txtShareVideo).performClick();
        // The sample share wraps a send intent in a chooser. Its stream is a content URI for a
        // copy saved in the output directory, whose name starts with LyricalVideo_ and which runs
        // longer than 1.5 s.
        Uri sample = ((Intent) started(preview).getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", sample.getScheme());
        File copy = StorageHelper.outputDir.listFiles()[0];
        assertTrue(copy.getName().startsWith("LyricalVideo_") && seconds(copy) > 1.5);
        preview.findViewById(R.id.img_trademark).performClick();
        // Submitting the trademark dialog opens a chooser around a mailto: intent.
        preview.trademarkDialog.findViewById(R.id.txtSubmit).performClick();
        assertEquals("mailto:", ((Intent) shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
        preview.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(Launcher_Album1.class.getName(), started(preview).getComponent().getClassName());
        // The theme is unpacked into a folder named for it under Love, holding system_log.json and
        // song.mp3. Its zip is not kept.
        File theme = new File(app.templateFolder);
        assertEquals(new File(StorageHelper.getBaseDir(app), "Love"), theme.getParentFile());
        assertTrue(new File(theme, "system_log.json").isFile());
        assertTrue(new File(theme, "song.mp3").isFile());
        assertFalse(new File(MyApplication.themeZipFolder, theme.getName() + ".zip").exists());

        // Started again from the same intent, the preview finds the theme already unpacked. It
        // opens the album at once without showing the download dialog.
        Launcher_Preview again = Media.start(Launcher_Preview.class, toPreview);
        again.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(Launcher_Album1.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(again.downloadDialog.isShowing());
    }

    /** An address whose connections break after a few bytes of a longer body, as a dropped network does. */
    static String droppingServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, with a backlog of 50.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    // The headers promise 100000 bytes but only six follow. After 300 ms, a linger
                    // of 0 makes the close reset the connection rather than end it cleanly.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\nabcdef".getBytes());
                    Thread.sleep(300);
                    socket.setSoLinger(true, 0);
                } catch (Exception e) {
                    // Any exception ends the serving thread.
                    return;
                }
            }
        });
        // Marked as a daemon, so the endless accept loop does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        // Returns an http URL of the form loopback address, port, then a slash. Tests append file
        // names to it, and every path gets the same broken reply.
        return new URL("http", server.getInetAddress().getHostAddress(), server.getLocalPort(), "/").toString();
    }

    @Test
    public void aFailedShareOrThemeDownloadClosesItsDialogAndTheNextTapTriesAgain() throws Exception {
        String dropping = droppingServer();
        String missing = ContentServer.start() + "files/none.mp4";
        app.categoryFolder = "Love";
        // The theme size is set equal to the 100000 bytes the dropping server promises.
        app.themeZipSize = "100000";
        app.videoLink = missing;
        app.themeZipUrl = dropping + "love_9.zip";
        Launcher_Preview preview = Media.start(Launcher_Preview.class, new Intent(app, Launcher_Preview.class));
        // The sample is not there, or its copy breaks off: nothing is shared, and no copy stays.
        for (String sample : new String[]{missing, dropping + "sample.mp4"}) {
            app.videoLink = sample;
            preview.findViewById(R.id.txtShareVideo).performClick();
            await(() -> !preview.downloadDialog.isShowing(), 20);
            assertEquals("Video could not be shared", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(preview).getNextStartedActivity());
        }
        // No partial copy remains in the output directory after either failure.
        assertEquals(0, StorageHelper.outputDir.list().length);
        // The theme download breaks off: no album and no theme folder, so the next tap downloads again.
        for (int tap = 0; tap < 2; tap++) {
            preview.findViewById(R.id.btnCreateVideo).performClick();
            assertTrue(preview.downloadDialog.isShowing());
            await(() -> !preview.downloadDialog.isShowing(), 20);
            assertEquals("Theme could not be downloaded", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(preview).getNextStartedActivity());
            assertFalse(new File(app.templateFolder).exists());
        }
    }

    @Test
    public void albumCropsAPhotoIntoEachSlotAndExportsARealVideo() throws Exception {
        theme(true);
        photo(new File(pictures, "a.png"), 300, 400, Color.RED, Color.RED);
        photo(new File(pictures, "b.png"), 300, 400, Color.BLUE, Color.BLUE);
        // Rebuilds the photo buckets so the album sees the two new files.
        app.loadPhotoBuckets();
        Launcher_Album1 album = Robolectric.buildActivity(Launcher_Album1.class).setup().get();
        // The album fills selectedPaths with one entry per slot, two here, before any slot is
        // picked.
        await(() -> Launcher_Album1.selectedPaths.size() == 2, 20);
        for (int slot = 0; slot < 2; slot++) {
            row(album.rightFolderList, slot).performClick();
            String cropped = crop(album, started(album), false);
            // Each slot's cropped path replaces that slot's entry in selectedPaths.
            assertEquals(cropped, Launcher_Album1.selectedPaths.get(slot));
        }
        album.findViewById(R.id.btnCreateVideo).performClick();
        Intent share = started(album);
        assertEquals(Launcher_Share_Video.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(StorageHelper.outputDir, video.getParentFile());
        // The theme's command ends with -t 4, so the video lasts 4 s. The progress text ends as a
        // nonzero whole percent.
        assertEquals(4.0, seconds(video), 0.3);
        assertTrue(album.progressText.getText().toString().matches("[1-9]\\d*%"));
    }

    @Test
    public void aSecondTemplateInOneSessionUsesItsOwnSlotsAndPhoto() throws Exception {
        theme(true);
        File red = photo(new File(pictures, "a.png"), 240, 320, Color.RED, Color.RED);
        app.loadPhotoBuckets();
        ActivityController<Launcher_Album1> first = Robolectric.buildActivity(Launcher_Album1.class).setup();
        await(() -> Launcher_Album1.selectedPaths.size() == 2, 20);
        for (int slot = 0; slot < 2; slot++) {
            // Two crop results, one per slot, fill both slots with the red photo.
            first.get().onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("cropUrl", red.getAbsolutePath()));
        }
        first.get().findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(Launcher_Share_Video.class.getName(), started(first.get()).getComponent().getClassName());
        // The share screen's Back clears the album from the task: it ends without its onBackPressed.
        first.pause().stop().destroy();

        // The second template has one slot and no tone: its command maps input 0 alone to [v] and
        // lasts 2 s.
        File dir = new File(StorageHelper.getBaseDir(app), "Love/one");
        dir.mkdirs();
        Files.write(new File(dir, "system_log.json").toPath(), ONE_SLOT.getBytes());
        app.templateFolder = dir.getAbsolutePath();
        app.photoCount = 1;
        File green = photo(new File(pictures, "g.png"), 240, 320, Color.GREEN, Color.GREEN);
        Launcher_Album1 second = Robolectric.buildActivity(Launcher_Album1.class).setup().get();
        await(() -> Launcher_Album1.selectedPaths.size() == 1, 20);
        // The required count follows the new template's photoCount of 1, not the first template's
        // 2.
        assertEquals("This requires 1 images", second.requiredCountText.getText().toString());
        second.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("cropUrl", green.getAbsolutePath()));
        second.findViewById(R.id.btnCreateVideo).performClick();
        File video = new File(started(second).getStringExtra(Intent.EXTRA_TEXT));
        File frame = new File(video.getParentFile(), "frame.png");
        // ffmpeg writes the first frame to a PNG next to the video, and waitFor blocks until it is
        // written.
        new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", video.getAbsolutePath(), "-frames:v", "1", frame.getAbsolutePath()).start().waitFor();
        int pixel = BitmapFactory.decodeFile(frame.getAbsolutePath()).getPixel(120, 160);
        // The centre pixel (120, 160) of the 240x320 frame has to be green and not red. This shows
        // the first session's red photo did not carry over into this export.
        assertTrue(Color.green(pixel) > 150 && Color.red(pixel) < 100);
    }

    @Test
    public void aFailedExportClosesItsDialogWithAMessage() throws Exception {
        // This time there is no song, although the template's command still lists song.mp3 as an
        // input, so the export fails.
        theme(false);
        File photo = photo(new File(pictures, "a.png"), 240, 320, Color.RED, Color.RED);
        app.loadPhotoBuckets();
        Launcher_Album1 album = Robolectric.buildActivity(Launcher_Album1.class).setup().get();
        await(() -> Launcher_Album1.selectedPaths.size() == 2, 20);
        for (int slot = 0; slot < 2; slot++) {
            album.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("cropUrl", photo.getAbsolutePath()));
        }
        album.findViewById(R.id.btnCreateVideo).performClick();
        // The export dialog shows while the command runs and has to close on failure, with the
        // toast and no share screen.
        assertTrue(album.exportDialog.isShowing());
        await(() -> !album.exportDialog.isShowing(), 60);
        assertEquals("Video could not be made", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(album).getNextStartedActivity());

        // A theme without its system_log.json fails before any command runs, and closes alike.
        File broken = new File(StorageHelper.getBaseDir(app), "Love/broken");
        broken.mkdirs();
        app.templateFolder = broken.getAbsolutePath();
        app.photoCount = 1;
        Launcher_Album1 second = Robolectric.buildActivity(Launcher_Album1.class).setup().get();
        await(() -> Launcher_Album1.selectedPaths.size() == 1, 20);
        second.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("cropUrl", photo.getAbsolutePath()));
        second.findViewById(R.id.btnCreateVideo).performClick();
        // Without system_log.json the export fails before the dialog ever shows.
        assertFalse(second.exportDialog.isShowing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void theAlbumOpenedAgainFromAPreviewKeepsOneSetOfSlots() throws Exception {
        theme(false);
        for (int opening = 0; opening < 2; opening++) {
            // The album is opened from a preview twice. Each time it has to show two slots,
            // without adding another pair to the static list, and Back returns RESULT_OK.
            Launcher_Album1 album = Robolectric.buildActivity(Launcher_Album1.class, new Intent(app, Launcher_Album1.class).putExtra("extra_from_preview", true)).setup().get();
            await(() -> album.requiredCountText.getText().length() > 0, 20);
            assertEquals("This requires 2 images", album.requiredCountText.getText().toString());
            assertEquals(2, Launcher_Album1.selectedPaths.size());
            album.onBackPressed();
            assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        }
    }

    @Test
    public void cropSavesThePhotoAtTheSlotSizeCroppedOrOverItsBlur() throws Exception {
        // The slot size comes from the screen size. selectedIndex 1 names the output image1.png
        // under .Crop.
        app.screenWidth = 240;
        app.screenHeight = 320;
        Launcher_Album1.selectedIndex = 1;
        // The 400x200 photo is red on its left half and blue on its right.
        File photo = photo(new File(pictures, "wide.png"), 400, 200, Color.RED, Color.BLUE);
        Intent intent = new Intent(app, Launcher_Crop.class).putExtra("mUrl", Uri.parse(photo.getAbsolutePath()));
        for (boolean fullImage : new boolean[]{false, true}) {
            // Crop mode runs first, then full image mode over the blur. Both save to the same file
            // at 240x320.
            File saved = new File(crop(null, intent, fullImage));
            assertEquals(new File(StorageHelper.getBaseDir(app), ".Crop/image1.png"), saved);
            Bitmap bitmap = BitmapFactory.decodeFile(saved.getAbsolutePath());
            assertEquals(240, bitmap.getWidth());
            assertEquals(320, bitmap.getHeight());
            // Cropped, the middle of the wide photo fills the slot; over its blur, the photo's
            // colours reach the slot's top corner too.
            assertTrue(Color.red(bitmap.getPixel(2, 2)) > 150);
            assertTrue(Color.blue(bitmap.getPixel(237, 317)) > 150);
        }
    }

    @Test
    public void makerFillsTheSlotItAskedForAndExportsWithThePickedMusic() throws Exception {
        theme(true);
        // A 3 s tune is placed in the shared Music folder for the song picker to list. videoLink
        // points at a 1 s local sample.
        Media.mp3(new File(Environment.getExternalStorageDirectory(), "Music/tune.mp3"), 3, 660);
        app.videoLink = Media.video(new File(pictures, "sample.mp4"), 1, false, "160x120").getAbsolutePath();
        Launcher_Maker maker = Media.start(Launcher_Maker.class, new Intent(app, Launcher_Maker.class));
        await(() -> maker.selectedPaths.size() == 2, 20);
        // Slot 1 is filled before slot 0. The pick fills the slot that was tapped, and slot 0
        // stays an empty string until its own turn.
        for (int slot : new int[]{1, 0}) {
            row(maker.photoList, slot).performClick();
            // The tap opens an external photo picker named by its class. The picker's imgUrl
            // result then goes on to the crop screen.
            Intent pick = shadowOf(maker).getNextStartedActivity();
            assertEquals("com.dallarix.album.PhotoSelectionActivity", pick.getComponent().getClassName());
            File photo = photo(new File(pictures, slot + ".png"), 240, 320, Color.GREEN, Color.GREEN);
            shadowOf(maker).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getAbsolutePath()));
            String cropped = crop(maker, shadowOf(maker).getNextStartedActivity(), false);
            assertEquals(cropped, maker.selectedPaths.get(slot));
            if (slot == 1) {
                assertEquals("", maker.selectedPaths.get(0));
            }
        }

        maker.findViewById(R.id.txtPreview).performClick();
        Intent toPicker = shadowOf(maker).getNextStartedActivity();
        SongEditActivity picker = Media.start(SongEditActivity.class, toPicker);
        RecyclerView songs = picker.findViewById(R.id.rvLocalSongs);
        // The song list loads in the background. The row for tune is found by its title, since its
        // position in the list is not fixed.
        await(() -> picker.songs.stream().anyMatch(song -> song.title.equals("tune")), 20);
        row(songs, picker.songs.indexOf(picker.songs.stream().filter(song -> song.title.equals("tune")).findFirst().get())).performClick();
        await(() -> picker.audioFile != null, 20);
        picker.findViewById(R.id.btnUseSong).performClick();
        await(picker::isFinishing, 20);
        // The picker's result code and intent are handed to the maker as its activity result.
        shadowOf(maker).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The pick returns at once: the track is joined off the main thread, then taken in.
        assertFalse(app.isMusicReady);
        await(() -> app.isMusicReady, 20);
        // The joined track in the audio directory, audio.mp3, is expected to last 9 s.
        assertEquals(9.0, seconds(new File(StorageHelper.getAudioDir(app), "audio.mp3")), 0.3);

        maker.findViewById(R.id.btnCreateVideo).performClick();
        Intent share = started(maker);
        assertEquals(Launcher_Share_Video.class.getName(), share.getComponent().getClassName());
        // The export keeps the theme's -t 4, so the video is 4 s whatever the music length.
        assertEquals(4.0, seconds(new File(share.getStringExtra(Intent.EXTRA_TEXT))), 0.3);
    }

    @Test
    public void loadMoreAddsTheNextTenTemplatesAndStopsAfterTheLast() throws Exception {
        Launcher_Cat2 list = Robolectric.buildActivity(Launcher_Cat2.class).setup().get();
        // 25 templates are added, each key set to its name plus the index, for example
        // Filter_Zip24 for the last one. Ten items are already listed as the first page.
        list.applications = new JSONArray();
        for (int i = 0; i < 25; i++) {
            JSONObject template = new JSONObject();
            for (String key : new String[]{"Show_Image", "Filter_Name", "Filter_Zip", "VideoLink", "PhotoNumber", "Size", "Song", "Artist", "Album", "Creditby", "Uploadby", "Description"}) {
                template.put(key, key + i);
            }
            list.applications.put(template);
        }
        for (int i = 0; i < 10; i++) {
            list.items.add(new TemplateFeedItem());
        }
        list.initRecyclerView();
        // Each round adds a null loading row, sets loading and runs the listener, taking the list
        // from 10 to 20 items, then from 20 to 25. After the full page, loading is cleared. After
        // the short last page it stays set, so no further load starts.
        for (int page = 20; page <= 25; page += 5) {
            list.items.add(null);
            list.adapter.loading = true;
            new LoadMoreRunnable(list.new LoadMoreListener()).run();
            assertEquals(page, list.adapter.getItemCount());
            assertFalse(list.items.contains(null));
            // The last item listed is template page − 1: Filter_Zip19 after the first round, then
            // Filter_Zip24.
            assertEquals("Filter_Zip" + (page - 1), ((TemplateFeedItem) list.items.get(page - 1)).filterZip);
            assertEquals(page == 20, !list.adapter.loading);
        }
    }

    @Test
    public void creationListsTheMadeVideosNewestFirstAndPlaysOne() throws Exception {
        File older = Media.video(new File(StorageHelper.outputDir, "LyricalVideo_1.mp4"), 1, false, "160x120");
        File newer = Media.video(new File(StorageHelper.outputDir, "LyricalVideo_2.mp4"), 1, false, "160x120");
        // LyricalVideo_1 is made 60 s older, so newest-first order puts LyricalVideo_2 at index 0.
        older.setLastModified(System.currentTimeMillis() - 60_000);
        Launcher_Creation creations = Robolectric.buildActivity(Launcher_Creation.class).setup().get();
        assertEquals(2, creations.videos.size());
        assertEquals(newer.getAbsolutePath(), creations.videos.get(0).path);
        assertEquals(View.GONE, creations.findViewById(R.id.linearNoImages).getVisibility());
        // Tapping the first row plays the newest file, passed by path in EXTRA_TEXT.
        row(creations.videoList, 0).performClick();
        Intent play = shadowOf(creations).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), play.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareVideoSharesThroughTheFileProviderOrSaysTheAppIsMissing() throws Exception {
        File video = Media.video(new File(StorageHelper.outputDir, "clip.mp4"), 1, false, "160x120");
        Launcher_Share_Video share = Media.start(Launcher_Share_Video.class, new Intent(app, Launcher_Share_Video.class).putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath()));
        share.findViewById(R.id.imgShareAll).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's inner intent streams a URI under the app's file provider authority, and
        // that URI reads back every byte of the file.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(share.getString(R.string.file_provider_authority), stream.getAuthority());
        assertEquals(video.length(), share.getContentResolver().openInputStream(stream).readAllBytes().length);

        // The target app of this share button is not installed, so an alert reports that it was
        // not found.
        share.findViewById(R.id.imgFb).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("facebook App not found", shadowOf(dialog).getMessage().toString());

        // Back from the share screen goes to the category screen.
        share.onBackPressed();
        assertEquals(Launcher_Cat1.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
