/*
 * Robolectric tests with native graphics for the love templates flow. A template screen is reached
 * from home, and one local template is injected into its grid and tapped. A photo pick feeds a red
 * disc that is cut out into a sticker, and VideoPreview opens with the template video prepared as
 * on a device. Exports confirm the dialog and run VideoDwn until it starts the player. The output
 * is then checked with the ffprobe and ffmpeg command-line tools, which must be on the PATH. Other
 * tests cover music picks, an unreadable song, replacing the template and failed exports.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallarix.act.SecondScreen;
import com.dallarix.act.VideoDwn;
import com.dallarix.act.VideoPreview;
import com.dallarix.album.PhotoSelectionActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.LauncherActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoPlayActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import ga.StickerView;
import gallery.ItemListener;
import media.TemplateItem;
import mediastore.FolderMediaProvider;
import storage.StorageHelper;
import testutil.Media;

/** Love templates: the template screen, the photo pick and its cut-out, the preview and its export. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoveTemplatesTest {
    /**
     * Folder in test external storage where the photos and template source videos are written.
     */
    final File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
    MyApplication app;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        // The running application's static instance, used to read and set its song and selection
        // state.
        app = MyApplication.instance;
        // The device has OpenGL ES 2, which GPUImageView asks for.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf(app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gl);
        Media.online();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The same polling as BackgroundEraserTest.await, but with a 60 s limit.
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    static Intent started(Activity activity) throws InterruptedException {
        // Waits until the activity has started something or is finishing. peek leaves the intent
        // queued; get then consumes and returns it, or returns null when the activity only
        // finished.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A red disc of radius 50 on white, 200 x 300. */
    File discPhoto(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(bitmap).drawCircle(100, 150, 50, paint);
        File file = new File(pictures, name);
        // mkdirs runs before the stream opens, because the folder may not exist in fresh test
        // storage.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    SecondScreen openTemplates() throws Exception {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        home.findViewById(R.id.btnLoveTemplates).performClick();
        return Media.start(SecondScreen.class, shadowOf(home).getNextStartedActivity());
    }

    /** One template put in the screen's grid (the app's own list is hidden data) and tapped. */
    static void chooseTemplate(SecondScreen screen, int id, File video) throws Exception {
        TemplateItem template = new TemplateItem();
        template.id = id;
        template.category = "Love";
        // Both sizes point at a local file URI, so the template download reads the test video. The
        // medium size 320 x 240 later sets the export frame, which is why a width of 320 is
        // checked.
        template.videoTiny = template.videoMedium = video.toURI().toString();
        template.videoWidthMedium = 320;
        template.videoHeightMedium = 240;
        screen.templates = new ArrayList<>();
        screen.templates.add(template);
        // Rebuilds the grid from screen.templates, so the injected list replaces whatever the
        // screen loaded.
        SecondScreen.populateGrid(screen);
        RecyclerView grid = screen.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a template expands the bottom sheet; the test waits for that before anything
        // presses the use button.
        await(() -> screen.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }

    /** A template chosen, a photo picked and cut out, and the preview that opens with the template video playing. */
    VideoPreview preview(File video) throws Exception {
        SecondScreen screen = openTemplates();
        chooseTemplate(screen, 7, video);
        // With a template chosen, the use button opens the photo picker.
        screen.useButton.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoSelectionActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the picked photo's path as the picker's OK result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imgUrl", discPhoto("c.png").getPath()));
        Intent next = started(screen);
        // The saved name joins the category and the id: "Love" and 7 give Love_7.mp4.
        assertEquals("Love_7.mp4", next.getStringExtra("File_Name"));
        VideoPreview preview = Media.start(VideoPreview.class, next);
        prepared(preview);
        return preview;
    }

    /** Waits for the template video to play; the video view's player is prepared as on a device. */
    static void prepared(VideoPreview preview) throws Exception {
        await(() -> preview.currentVideoPath != null);
        // Registers 2000 ms for this path, so the shadow player can prepare it and the preview
        // reads a duration of 2 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview.currentVideoPath), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(preview.currentVideoPath);
        player.prepare();
        // A device's player starts at full volume; the shadow's starts at 0.
        player.setVolume(1f, 1f);
        // Calls the video view's prepared listener with this player, as the VideoView does on a
        // device.
        shadowOf(preview.videoView).getOnPreparedListener().onPrepared(player);
    }

    /** Export, "Yes", then the export screen until it opens the player; returns the video made. */
    static File export(VideoPreview preview) throws Exception {
        preview.exportText.performClick();
        // The positive button runs the confirm path, which renders cachedBitmap and starts
        // VideoDwn.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(VideoDwn.class.getName(), next.getComponent().getClassName());
        assertEquals(320, VideoPreview.cachedBitmap.getWidth());
        VideoDwn dwn = Media.start(VideoDwn.class, next);
        Intent play = started(dwn);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        File out = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        // The made video lands in StorageHelper.outputDir, the folder the album lists.
        assertEquals(StorageHelper.outputDir, out.getParentFile());
        return out;
    }

    static String probe(File file) throws Exception {
        // Asks for each stream's codec_type and the container's duration. nw=1 drops the section
        // wrappers, so the output is plain key=value lines.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "default=nw=1", file.getPath()).start();
        return new String(p.getInputStream().readAllBytes());
    }

    /** The first frame's colour at the middle of the cut-out's opaque pixels in the overlay. */
    static int overlaidColour(File video) throws Exception {
        Bitmap overlay = VideoPreview.cachedBitmap;
        long sx = 0, sy = 0, n = 0;
        for (int x = 0; x < overlay.getWidth(); x++) {
            for (int y = 0; y < overlay.getHeight(); y++) {
                // Only fully opaque pixels count, so soft, partly transparent edges do not pull
                // the centre off the disc.
                if (Color.alpha(overlay.getPixel(x, y)) == 255) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        // Guards against an overlay that holds almost no sticker, in which case the centre would
        // mean nothing.
        assertTrue(n > 100);
        File frame = new File(video.getParent(), "frame0.png");
        // Extracts the first frame to a PNG beside the video. waitFor makes sure the file exists
        // before it is read.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", video.getPath(), "-frames:v", "1", frame.getPath()).start().waitFor();
        // The overlay has the video's size, so its centroid is also a coordinate in the frame. The
        // OR sets the alpha byte to opaque, so only the colour channels matter to the caller.
        return ImageIO.read(frame).getRGB((int) (sx / n), (int) (sy / n)) | 0xFF000000;
    }

    @Test
    public void templateScreenShowsNoHiddenTemplatesAndRefusesAnUnreadablePhoto() throws Exception {
        SecondScreen screen = openTemplates();
        assertEquals(18, screen.tabLayout.getTabCount());
        screen.tabLayout.getTabAt(1).select();
        // Selecting tab 1 switches the asset path the grid loads from.
        assertEquals("Data/City Night.txt", screen.templatePath);
        await(() -> screen.recyclerView != null && !screen.progressDialog.isShowing());
        // The template list asset gives no entries, so the grid is empty once loading ends.
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        // Delivers a photo pick result straight to the screen, with a path that cannot be read.
        screen.onActivityResult(2040, Activity.RESULT_OK, new Intent().putExtra("imgUrl", "/missing.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.photo_open_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
        // The error is a toast and the dialog closes, but the template screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void photoPickReturnsThePickedPhotoAndAllowsOnlyOne() throws Exception {
        File first = discPhoto("a.png");
        discPhoto("b.png");
        SecondScreen screen = openTemplates();
        screen.useButton.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        PhotoSelectionActivity picker = Media.start(PhotoSelectionActivity.class, pick);
        RecyclerView photos = picker.imageList;
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 480, 800);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Holds the picked photo's processing until the second tap.
        ArrayList<Runnable> held = new ArrayList<>();
        // AsyncTasks are queued instead of run, so the first pick's processing is still pending
        // when the second photo is tapped.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // The two photos have no fixed order, so the index of the first one is found by its path.
        // With exactly two photos, 1 - index is the other one.
        int index = PhotoSelectionActivity.folderImages.indexOf(picker.app.getImagesForBucket(picker.app.selectedBucketId).stream()
                .filter(item -> ((app.album.ImageData) item).imagePath.equals(first.getPath())).findFirst().get());
        View firstRow = photos.findViewHolderForAdapterPosition(index).itemView;
        View secondRow = photos.findViewHolderForAdapterPosition(1 - index).itemView;
        // Waits until both thumbnails have loaded, so the taps reach rows with their images in
        // place.
        await(() -> ((android.widget.ImageView) firstRow.findViewById(R.id.img_folders_main)).getDrawable() != null
                && ((android.widget.ImageView) secondRow.findViewById(R.id.img_folders_main)).getDrawable() != null);
        firstRow.findViewById(R.id.viewclikers).performClick();
        secondRow.findViewById(R.id.viewclikers).performClick();
        // The second tap is refused with a toast while one photo is already being processed.
        assertEquals("Only One Photo Allow!", ShadowToast.getTextOfLatestToast());
        // Runs the held tasks, so the first pick completes and the picker returns its result.
        held.forEach(Runnable::run);
        await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        File saved = new File(shadowOf(picker).getResultIntent().getStringExtra("imgUrl"));
        assertEquals(new File(StorageHelper.getTempDirectory(app), "cutxx.png"), saved);
        Bitmap copy = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        // The copy keeps the photo's full 200-pixel width and its red centre. The picker's
        // selection list is emptied afterwards.
        assertEquals(200, copy.getWidth());
        assertEquals(Color.RED, copy.getPixel(100, 150));
        assertEquals(0, app.selectedImages.size());
    }

    @Test
    public void cutOutOfThePickedPhotoOpensThePreviewWithTheDownloadedTemplate() throws Exception {
        VideoPreview preview = preview(Media.video(new File(pictures, "t.mp4"), 2, false, "320x240"));
        Bitmap cut = SecondScreen.segmentedImage;
        // The cut-out is cropped to the disc. A radius of 50 gives a width of 100, so the disc
        // centre is at 50:50 and the corner is transparent.
        assertEquals(100, cut.getWidth());
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
        assertEquals(Color.RED, cut.getPixel(50, 50));
        // The newest sticker is the last child of buttonLayout.
        StickerView sticker = (StickerView) preview.buttonLayout.getChildAt(preview.buttonLayout.getChildCount() - 1);
        assertEquals(0, Color.alpha(sticker.bitmap.getPixel(0, 0)));
        // The template is saved as Love_7.mp4 in the app's video folder; its 2 s duration comes
        // from the media info given in prepared.
        assertEquals(new File(StorageHelper.getVideoDir(app), "Love_7.mp4").getPath(), preview.currentVideoPath);
        assertEquals(2.0f, preview.videoDuration, 0);
        // A touch on the sticker selects it and a drag moves it.
        int[] at = new int[2];
        preview.buttonLayout.getLocationInWindow(at);
        // Window coordinates of the sticker's centre: the layout's window position plus the centre
        // of the sticker's content rectangle.
        float x = at[0] + sticker.getContentRect().centerX(), y = at[1] + sticker.getContentRect().centerY(), left = sticker.getContentRect().left;
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + 20, y, 0));
        assertEquals(sticker, preview.selectedSticker);
        assertEquals(View.VISIBLE, preview.effectPanel.getVisibility());
        // A 20-pixel drag moves the content rectangle 20 pixels right, within half a pixel.
        assertEquals(left + 20, sticker.getContentRect().left, 0.5);
        // Add photo: another pick is cut out into a second sticker.
        preview.addPhotoButton.performClick();
        Intent pick = shadowOf(preview).getNextStartedActivity();
        assertEquals(PhotoSelectionActivity.class.getName(), pick.getComponent().getClassName());
        int stickers = preview.buttonLayout.getChildCount();
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imgUrl", discPhoto("d.png").getPath()));
        // The second pick is cut out off the main thread. The test waits for one more child, and
        // the wait dialog must be closed by then.
        await(() -> preview.buttonLayout.getChildCount() == stickers + 1);
        assertFalse(preview.progressDialog.isShowing());
    }

    @Test
    public void silentExportOverlaysTheCutOutOnTheTemplateVideo() throws Exception {
        // No song is picked; the probe checks that the output has both a video stream and an audio
        // stream.
        File out = export(preview(Media.video(new File(pictures, "t.mp4"), 2, true, "320x240")));
        String info = probe(out);
        assertTrue(info, info.contains("codec_type=video"));
        assertTrue(info, info.contains("codec_type=audio"));
        int colour = overlaidColour(out);
        // The disc's red must survive video encoding approximately at the sticker's centre: red
        // above 200, green and blue below 60.
        assertTrue(Integer.toHexString(colour), Color.red(colour) > 200 && Color.green(colour) < 60 && Color.blue(colour) < 60);
    }

    @Test
    public void exportWithThePickedMusicAddsItAndACancelledPickKeepsItSilent() throws Exception {
        VideoPreview preview = preview(Media.video(new File(pictures, "t.mp4"), 2, false, "320x240"));
        preview.addMusicButton.performClick();
        Intent songs = shadowOf(preview).getNextStartedActivity();
        assertEquals(SongEditActivity.class.getName(), songs.getComponent().getClassName());
        // A cancelled song pick leaves isSongPicked false.
        shadowOf(preview).receiveResult(songs, Activity.RESULT_CANCELED, null);
        assertFalse(app.isSongPicked);
        // What the picker leaves when a song is used: the selected music, then RESULT_OK.
        ItemListener music = new ItemListener();
        music.path = Media.mp3(new File(Environment.getExternalStorageDirectory(), "Music/tone.mp3"), 1, 330).getPath();
        music.duration = 1000;
        // The song is left in the application first, and the OK result is delivered after it, the
        // same order the picker uses.
        app.setItemListener(music);
        // Registers a 1000 ms length so the preview's player can prepare the song.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(preview).receiveResult(songs, Activity.RESULT_OK, null);
        assertTrue(app.isSongPicked);
        // Play: the song is heard, and the video's own looping sound is muted.
        preview.playButton.performClick();
        // After play, the background player's left volume is 0, so the video's own sound is muted
        // while the song plays.
        assertEquals(0f, shadowOf(preview.backgroundPlayer).getLeftVolume(), 0);
        File out = export(preview);
        String info = probe(out);
        assertTrue(info, info.contains("codec_type=audio"));
        // The regex takes the duration value from the ffprobe output. It must stay about 2 s, the
        // video's length, even though the song lasts only 1 s.
        assertEquals(2.0, Double.parseDouble(info.replaceAll("(?s).*duration=([0-9.]+).*", "$1")), 0.3);
        int colour = overlaidColour(out);
        assertTrue(Integer.toHexString(colour), Color.red(colour) > 200 && Color.green(colour) < 60);
    }

    @Test
    public void aPickedSongThatCannotBeReadSaysSoAndKeepsTheExportSilent() throws Exception {
        VideoPreview preview = preview(Media.video(new File(pictures, "t.mp4"), 2, false, "320x240"));
        preview.addMusicButton.performClick();
        Intent songs = shadowOf(preview).getNextStartedActivity();
        ItemListener music = new ItemListener();
        music.path = new File(Environment.getExternalStorageDirectory(), "Music/gone.mp3").getPath();
        music.duration = 1000;
        app.setItemListener(music);
        // As on a device, a file that is gone cannot be set as the player's source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(music.path), new IOException("setDataSource failed."));
        shadowOf(preview).receiveResult(songs, Activity.RESULT_OK, null);
        assertEquals(preview.getString(R.string.read_error), ShadowToast.getTextOfLatestToast());
        assertFalse(app.isSongPicked);
    }

    @Test
    public void exportWithASongOfNoWholeSecondStillLoopsItUnderTheVideo() throws Exception {
        // A song under a second long comes back from the picker with a duration of 0 ms.
        ItemListener music = new ItemListener();
        music.path = Media.mp3(new File(Environment.getExternalStorageDirectory(), "Music/blip.mp3"), 0.5, 330).getPath();
        app.setItemListener(music);
        // Skips the preview: the song flag and a blank 320 x 240 overlay are set directly, and
        // VideoDwn gets its extras straight from the test.
        app.isSongPicked = true;
        VideoPreview.cachedBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        File video = Media.video(new File(pictures, "t.mp4"), 2, false, "320x240");
        // Were the music list never to end, this gives the song a length after 10 s, so the test
        // ends either way.
        Timer watchdog = new Timer(true);
        watchdog.schedule(new TimerTask() {
            public void run() {
                music.duration = 500;
            }
        }, 10000);
        VideoDwn dwn = Media.start(VideoDwn.class, new Intent().putExtra("currentVideoPath", video.getPath()).putExtra("toatalSecond", 2f));
        await(() -> dwn.audioFile != null);
        watchdog.cancel();
        // The list file written for the 0 ms song must stay bounded; the assert fails if the lines
        // written for it keep growing.
        assertTrue(Files.readAllLines(dwn.audioListFile.toPath()).size() <= 102);
        Intent play = started(dwn);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        String info = probe(new File(play.getStringExtra(Intent.EXTRA_TEXT)));
        assertTrue(info, info.contains("codec_type=audio"));
        // The output still has audio and keeps the video's 2 s length.
        assertEquals(2.0, Double.parseDouble(info.replaceAll("(?s).*duration=([0-9.]+).*", "$1")), 0.3);
    }

    @Test
    public void replaceTakesAnotherTemplateFromTheTemplateScreen() throws Exception {
        File video = Media.video(new File(pictures, "t.mp4"), 2, false, "320x240");
        VideoPreview preview = preview(video);
        preview.replaceButton.performClick();
        assertTrue(MyApplication.isReplaceMode);
        Intent replace = shadowOf(preview).getNextStartedActivity();
        SecondScreen screen = Media.start(SecondScreen.class, replace);
        chooseTemplate(screen, 8, video);
        screen.useButton.performClick();
        // In replace mode the use button finishes the template screen with OK, instead of opening
        // the photo picker.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(preview).receiveResult(replace, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // Handling the result clears replace mode, and the preview then loads the newly chosen
        // template, Love_8.mp4.
        assertFalse(MyApplication.isReplaceMode);
        await(() -> preview.currentVideoPath.endsWith("Love_8.mp4"));
    }

    @Test
    public void failedExportsSayWhyAndLeave() throws Exception {
        VideoPreview.cachedBitmap = null;
        VideoDwn noFrame = Media.start(VideoDwn.class, new Intent().putExtra("currentVideoPath", "/missing.mp4"));
        await(noFrame::isFinishing);
        // With no overlay and no video, the overlay error is the toast shown.
        assertEquals("Couldn't save photo, error", ShadowToast.getTextOfLatestToast());
        VideoPreview.cachedBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        VideoDwn noVideo = Media.start(VideoDwn.class, new Intent().putExtra("currentVideoPath", "/missing.mp4"));
        await(noVideo::isFinishing);
        // With an overlay but a video path that does not exist, the other error is shown and the
        // screen still finishes.
        assertEquals("Device Does not Support. Please Try Again", ShadowToast.getTextOfLatestToast());
    }
}
