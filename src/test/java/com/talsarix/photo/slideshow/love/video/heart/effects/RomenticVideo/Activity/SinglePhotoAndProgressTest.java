/*
 * Tests the single-photo preview, the two progress screens and the services that build their
 * videos, producing real encoded files under Robolectric with native graphics. Helpers write
 * solid-colour PNG photos and songs into an input folder on external storage and queue photos on
 * MyApplication's pending list. They also start services whose controllers go into SERVICES so the
 * @After method can destroy them. Screens are driven through clicks, menu items, touch events and
 * receiveResult, while await idles the main looper until asynchronous results land. The videos
 * made are checked by length and by the probe output for their streams.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Media.awaitNext;
import static testutil.Media.probe;
import static testutil.Media.seconds;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.widget.SeekBar;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.text.TextWatcher;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Album1;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore.Theme_StoreActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.ImageCreatorService;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.SinglePhotoCreateVideoService;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service.VideoAnimationCreateVideoService;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import gallery.ImageItem;
import gallery.ItemListener;
import mediastore.FolderMediaProvider;
import storage.StorageHelper;
import testutil.Media;

/** The single-photo screens, the progress screens and the services that make their videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePhotoAndProgressTest {
    /**
     * Holds the controller of every service started through startService so the teardown can
     * destroy them; it is static, so the clear after each test keeps one test's services out of
     * the next.
     */
    static final List<ServiceController<?>> SERVICES = new ArrayList<>();

    /** The services end as the host ends them after stopSelf; Glide's decoders stop too. */
    @After
    public void stopServicesAndGlide() {
        // Destroy runs onDestroy on each controller, then the list is emptied for the next test.
        for (ServiceController<?> service : SERVICES) {
            service.destroy();
        }
        SERVICES.clear();
        // Glide keeps a process-wide instance; tearing it down gives the next test a fresh one.
        Glide.tearDown();
    }

    /** The test's own input folder on external storage, which MediaStore scans. */
    static File in() {
        return new File(android.os.Environment.getExternalStorageDirectory(), "input");
    }

    /** A real photo of the given size in one colour. */
    static File photo(String name, int width, int height, int rgb) throws Exception {
        // TYPE_INT_RGB has no alpha channel, so every pixel is opaque; the nested loops paint each
        // pixel the given colour.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(in(), name);
        // The folder is made before the write because ImageIO fails when the target's parent
        // folder is missing.
        in().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Appends two 320 by 240 photos, photo0.png and photo1.png, in different colours to the
     * pending list that the progress, arrange and album tests then work from.
     */
    static void selectTwoImages(MyApplication app) throws Exception {
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            item.imagePath = photo("photo" + i + ".png", 320, 240, i == 0 ? 0xFF0000 : 0x0000FF).getAbsolutePath();
            app.pendingPhotos.add(item);
        }
    }

    static <S extends Service> void startService(Class<S> type) {
        // Each service gets the application's current theme under "selected_theme"; create
        // followed by startCommand with flags 0 and start id 1 runs it as a first start, and its
        // controller is kept for teardown.
        Intent intent = new Intent().putExtra("selected_theme", MyApplication.instance.getCurrentTheme());
        SERVICES.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
    }

    /** Runs a progress screen with its service on two photos; returns the texts shown and the video. */
    static File progressRun(Class<? extends Activity> screenType, Class<? extends Service> serviceType, List<String> texts) throws Exception {
        selectTwoImages(MyApplication.instance);
        // The screen starts before either service, and the watcher is attached before they run, so
        // every progress text is recorded in the order shown.
        Activity screen = Media.start(screenType, new Intent());
        ((TextView) screen.findViewById(R.id.tvProgress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged records, so each text set on the view is added exactly once,
                // with its full new value.
                texts.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The frame creator starts first and the video service second; awaitNext then waits for
        // the screen to launch the player, whose intent carries the video path as EXTRA_TEXT.
        startService(ImageCreatorService.class);
        startService(serviceType);
        Intent play = awaitNext(screen);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        return new File(play.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void singlePhotoProgressShowsTheFramesMadeThenPlaysTheVideoWithMusic() throws Exception {
        ItemListener music = new ItemListener();
        music.path = Media.mp3(new File(in(), "song.mp3"), 4, 440).getAbsolutePath();
        music.duration = 4000;
        MyApplication.instance.setItemListener(music);
        List<String> texts = new ArrayList<>();
        File video = progressRun(SinglePhotoProgressActivity.class, SinglePhotoCreateVideoService.class, texts);
        // The list must match exactly and in order, so any added or skipped progress update fails
        // the test.
        assertEquals(List.of("Preparing Video 12%", "Preparing Video 25%", "Creating Video 100%"), texts);
        // 2 photos of 30 frames at 15 a second; the music runs the chosen 15 s.
        assertEquals(4, Double.parseDouble(probe(video, "stream=duration").split("\n")[0].substring(9)), 0.1);
        assertEquals(15, seconds(video), 0.3);
        assertTrue(probe(video, "stream=codec_type").contains("codec_type=audio"));
    }

    @Test
    public void videoAnimationProgressPlaysTheFramesOfTheTwoPhotos() throws Exception {
        List<String> texts = new ArrayList<>();
        File video = progressRun(VideoAnimationProgressActivity.class, VideoAnimationCreateVideoService.class, texts);
        assertEquals(List.of("Preparing Video 12%", "Preparing Video 25%", "Creating Video 100%"), texts);
        assertEquals(4, seconds(video), 0.3);
        // The probe text must match whole, so the file holds a single 540 by 960 video stream and
        // nothing else.
        assertEquals("codec_type=video\nwidth=540\nheight=960\n", probe(video, "stream=codec_type,width,height"));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Same polling as the picker test but with 500 rounds of 20 ms, allowing about 10 s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The preview of a real photo, with its bundled track copied and playing. */
    static SinglePhotoPreviewActivity preview() throws Exception {
        return preview(photo("single.png", 320, 240, 0x00FF00).getAbsolutePath());
    }

    static SinglePhotoPreviewActivity preview(String photo) throws Exception {
        // Every media source reports 5000 ms with no preparation delay, so the preview's player
        // prepares at once with a known length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        SinglePhotoPreviewActivity preview = Media.start(SinglePhotoPreviewActivity.class, new Intent().putExtra("strIMagePath", photo));
        // Waiting until mediaPlayer is set keeps the tests from touching the preview before its
        // player exists.
        await(() -> preview.mediaPlayer != null);
        return preview;
    }

    static void layout(RecyclerView list) {
        // measure(0, 0) passes unspecified size specs, and the layout then places the list at 480
        // by 800, so rows get view holders that findViewHolderForAdapterPosition can return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void onTheSmallScreenTheThemeRowsShowAndTheStoreRowOpensTheStore() throws Exception {
        SinglePhotoPreviewActivity preview = preview();
        RecyclerView themes = preview.findViewById(R.id.rvFrame);
        // Store, none and the bundled theme6, whole on Robolectric's 320x470 screen.
        assertEquals(3, themes.getChildCount());
        for (int i = 0; i < 3; i++) {
            Rect shown = new Rect();
            // The visible rect must be non-empty and as tall as the row, so no theme row is
            // clipped by the screen or its parent.
            assertTrue(themes.getChildAt(i).getGlobalVisibleRect(shown));
            assertTrue(shown.height() > 0);
            assertEquals(themes.getChildAt(i).getHeight(), shown.height());
        }
        // Row 0 is the store entry, and its click must start Theme_StoreActivity.
        themes.getChildAt(0).findViewById(R.id.clickableView).performClick();
        assertEquals(Theme_StoreActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aThemeOfFewerThanSixFramesShowsItsLastFrame() throws Exception {
        // Builds a theme folder named "short" with a thumb.png and three frames under image/; the
        // last frame has a colour unlike the other two, so the frame on screen can be told apart.
        File theme = new File(StorageHelper.getThemeDir(null), "short");
        new File(theme, "image").mkdirs();
        Files.copy(photo("thumb.png", 32, 32, 0xFFFFFF).toPath(), new File(theme, "thumb.png").toPath());
        for (int i = 0; i < 3; i++) {
            Files.copy(photo("d" + i + ".png", 32, 32, i == 2 ? 0x0000FF : 0xFF0000).toPath(), new File(theme, "image/d" + i + ".png").toPath());
        }
        SinglePhotoPreviewActivity preview = preview();
        // Applied from the store on return, then tapped in the theme list.
        MyApplication.isThemeSelected = true;
        MyApplication.selectedThemePath = theme.getAbsolutePath() + "/";
        // onRestart reads the two statics set above and must copy the theme path, trailing slash
        // included, into filterName.
        preview.onRestart();
        assertEquals(MyApplication.selectedThemePath, MyApplication.instance.filterName);
        RecyclerView themes = preview.findViewById(R.id.rvFrame);
        // The row is looked up by the same slash-ended path the adapter holds; scrolling and then
        // idling make the list bind that row before its holder is fetched.
        int row = app.picker.ThemeAdapter.themePaths.indexOf(theme.getAbsolutePath() + "/");
        themes.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        themes.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.clickableView).performClick();
        assertEquals(3, preview.framePaths.size());
        // 0xFF0000FF is the third frame's colour with full alpha, read at the centre of the 32 by
        // 32 image, so the view must end on the last frame; polling waits for the image to be set.
        await(() -> preview.frameView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.frameView.getDrawable()).getBitmap().getPixel(16, 16) == 0xFF0000FF);
    }

    @Test
    public void singlePhotoExportOf15sWithAPickedSongPlaysARealVideo() throws Exception {
        // Registered here rather than in a @Before because only this test and the album test read
        // MediaStore.
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        Media.mp3(new File(new File(android.os.Environment.getExternalStorageDirectory(), "Music"), "alpha.mp3"), 3, 440);
        SinglePhotoPreviewActivity preview = preview();
        // The add-music button starts the picker; the test builds the picker from that same
        // intent, picks the first song and hands the picker's result code back through
        // receiveResult, as the framework does on return.
        preview.findViewById(R.id.ibAddMusic).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivity();
        SongEditActivity picker = Robolectric.buildActivity(SongEditActivity.class, pick).setup().get();
        RecyclerView songs = picker.findViewById(R.id.rvLocalSongs);
        await(() -> songs.getAdapter().getItemCount() > 0);
        layout(songs);
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> picker.audioFile != null);
        picker.findViewById(R.id.btnUseSong).performClick();
        await(picker::isFinishing);
        // The result carries no data, so the song is read afterwards from MyApplication's
        // itemListener path.
        shadowOf(preview).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        String song = MyApplication.instance.itemListener.path;

        shadowOf(preview).clickMenuItem(R.id.menu_done);
        // Choosing 15 s starts the export; a back press during it must only show the in-progress
        // toast, and the export still goes on to start the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_15sec).performClick();
        preview.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Creating Video in progress...", ShadowToast.getTextOfLatestToast());
        Intent play = awaitNext(preview);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(video.getName().startsWith("SinglePhoto_"));
        assertEquals(15, seconds(video), 0.3);
        assertTrue(probe(video, "stream=codec_type").contains("codec_type=audio"));
        // The export writes audio.txt in the temp folder, and its first line must name the picked
        // song in a file '...' entry.
        String list = new String(Files.readAllBytes(new File(StorageHelper.getTempDirectory(null), "audio.txt").toPath()));
        assertTrue(list.startsWith("file '" + song + "'"));
    }

    @Test
    public void theNoneThemeExportsThePhotoAloneWithItsMusic() throws Exception {
        SinglePhotoPreviewActivity preview = preview();
        RecyclerView themes = preview.findViewById(R.id.rvFrame);
        // Child 1 is the none theme; with it the export holds only the photo at its own 320 by 240
        // size, plus the audio track.
        themes.getChildAt(1).findViewById(R.id.clickableView).performClick();
        shadowOf(preview).clickMenuItem(R.id.menu_done);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_15sec).performClick();
        Intent play = awaitNext(preview);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(15, seconds(video), 0.3);
        assertEquals("codec_type=video\nwidth=320\nheight=240\ncodec_type=audio\n", probe(video, "stream=codec_type,width,height"));
    }

    @Test
    public void anExportThatFfmpegCannotMakeSaysSoAndCloses() throws Exception {
        // gone.png is never written, so the export has no input; awaitNext must return null,
        // meaning no player starts, and the failure toast appears instead.
        SinglePhotoPreviewActivity preview = preview(new File(in(), "gone.png").getAbsolutePath());
        shadowOf(preview).clickMenuItem(R.id.menu_done);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_30sec).performClick();
        assertNull(awaitNext(preview));
        assertEquals("Device Does not Support. Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSeekBarCountsFrameTicksAndAPickedSpeedSetsTheTick() throws Exception {
        SinglePhotoPreviewActivity preview = preview();
        SeekBar bar = preview.findViewById(R.id.sbPlayTime);
        // theme6 holds 8 frames: 7 gaps of 30 ticks, 2 s each at speed 2.
        assertEquals(7 * 30, bar.getMax());
        // Seven gaps of 2 s each give the 00:14 end label.
        assertEquals("00:14", ((TextView) preview.findViewById(R.id.tvEndTime)).getText().toString());
        // Wrapping setProgress in the tracking calls drives the same path as a user drag; from
        // progress 45 the frame becomes 46, and 46 * 2000 / 30 = 3066 ms shows as 00:03 and is
        // where the player seeks.
        preview.onStartTrackingTouch(bar);
        bar.setProgress(45);
        preview.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(46, preview.currentFrame);
        assertEquals("00:03", ((TextView) preview.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(46 * 2000 / 30, preview.mediaPlayer.getCurrentPosition());

        List<Long> ticks = new ArrayList<>();
        // Replaces the preview's handler with one that records how far ahead each post of
        // playbackController is scheduled; other messages pass through unrecorded.
        preview.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                if (message.getCallback() == preview.playbackController) {
                    ticks.add(uptimeMillis - SystemClock.uptimeMillis());
                }
                return super.sendMessageAtTime(message, uptimeMillis);
            }
        };
        preview.findViewById(R.id.video_clicker).performClick();
        preview.findViewById(R.id.video_clicker).performClick();
        // Picking the first speed row must set speed 1.0 and reset currentFrame to 0; after the
        // third tap the recorded delays must be exactly 100 ms, from before the pick, then 50 ms.
        preview.findViewById(R.id.ibAddDuration).performClick();
        RecyclerView speeds = preview.findViewById(R.id.rvDuration);
        layout(speeds);
        speeds.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1.0f, MyApplication.instance.speed, 0);
        assertEquals(0, preview.currentFrame);
        preview.findViewById(R.id.video_clicker).performClick();
        assertEquals(List.of(100L, 50L), ticks);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, with meta state 0; idling after each event lets
        // posted work run before the next event.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrangingFromThePreviewDragsAnImageAndDoneReturnsOk() throws Exception {
        MyApplication app = MyApplication.instance;
        selectTwoImages(app);
        ImageItem first = app.pendingPhotos.get(0);
        SinglePhotoPreviewActivity preview = preview();
        preview.findViewById(R.id.ibEditMode).performClick();
        Intent arrange = shadowOf(preview).getNextStartedActivity();
        ImageEditActivity edit = Media.start(ImageEditActivity.class, arrange);
        RecyclerView grid = edit.findViewById(R.id.rvVideoAlbum);
        View cell = grid.getChildAt(0);
        // Dragged past the right edge of the second cell, the first swaps with it.
        float x = cell.getWidth() / 2f;
        float y = cell.getHeight() / 2f;
        // The right edge of the second cell minus that of the first, plus 10 px, so the drag ends
        // 10 px beyond where the second cell ends.
        float distance = grid.getChildAt(1).getRight() - cell.getRight() + 10;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        // Holding past the long-press timeout, with a 100 ms margin, starts the drag before any
        // move is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten equal steps rather than one jump let the list see the finger cross the second cell.
        for (int step = 1; step <= 10; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, x + step * distance / 10, y);
        }
        touch(grid, MotionEvent.ACTION_UP, x + distance, y);
        // assertSame requires the very same item object at index 1, not an equal copy.
        assertSame(first, app.pendingPhotos.get(1));

        shadowOf(edit).clickMenuItem(R.id.menu_done);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        // Clearing the recorded starts first means the service checked after receiveResult is one
        // started by the result, not one left from the preview's setup.
        shadowOf(app).clearStartedServices();
        shadowOf(preview).receiveResult(arrange, Activity.RESULT_OK, null);
        assertEquals(ImageCreatorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void imagesAddedInTheAlbumComeBackOkAndTheFramesAreMadeAgain() throws Exception {
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        MyApplication app = MyApplication.instance;
        File picked = photo("pick.png", 320, 240, 0xFFFF00);
        // The photo is written before the buckets load so they include it; waiting for isCompleted
        // lets the first frames finish before images are added.
        app.loadPhotoBuckets();
        SinglePhotoPreviewActivity preview = preview();
        startService(ImageCreatorService.class);
        await(() -> ImageCreatorService.isCompleted);
        preview.findViewById(R.id.ibAddImages).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivity();
        Launcher_Album1 album = Robolectric.buildActivity(Launcher_Album1.class, pick).setup().get();
        RecyclerView photos = album.rightFolderList;
        layout(photos);
        // The new photo is expected in the last row of the right-hand list; clicking it and
        // pressing back must put it first in pendingPhotos.
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
        album.onBackPressed();
        assertEquals(picked.getAbsolutePath(), app.pendingPhotos.get(0).imagePath);
        // As in the arrange test, the clear leaves only services started by the album result to be
        // checked.
        shadowOf(app).clearStartedServices();
        shadowOf(preview).receiveResult(pick, shadowOf(album).getResultCode(), null);
        assertEquals(ImageCreatorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
