/*
 * Robolectric tests of two exports that run on real media files written by testutil.Media: the
 * square trim of a clip, followed by its speed preview export, and the multi-photo export.
 * cutScreen builds a trim screen whose player is prepared by hand. drag moves that screen's range
 * bar. threePhotos fills the shared application's photo lists before the export screen reads them.
 * Each test starts at one screen and uses awaitNext to catch the intent that the finished export
 * fires. It then checks the output file's duration and streams with probe and seconds.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Media.awaitNext;
import static testutil.Media.probe;
import static testutil.Media.seconds;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import gallery.ItemListener;
import storage.StorageHelper;
import testutil.Media;
import widget.RangeSeekBar;

/** The square cut with its preview export, and the multi-photo export. */
@RunWith(RobolectricTestRunner.class)
public class SquareCutAndMultiPhotoTest {
    /**
     * Inputs go under the input folder of external storage. threePhotos creates the folder before
     * writing, while the clip helper is simply handed a path inside it.
     */
    static final File IN = new File(Environment.getExternalStorageDirectory(), "input");

    /** The trim screen on a 4 s clip, with the player prepared as the VideoView would. */
    static ActivitySqureCutVideo cutScreen(boolean withAudio) throws Exception {
        // clip.mp4 is a 4 s clip at 240x320, with an audio track only when withAudio is set. The
        // trim screen gets its absolute path through the selectedVideoPath extra.
        String clip = Media.video(new File(IN, "clip.mp4"), 4, withAudio, "240x320").getAbsolutePath();
        ActivitySqureCutVideo cut = Media.start(ActivitySqureCutVideo.class, new Intent().putExtra("selectedVideoPath", clip));
        // The shadow player needs media info registered for this data source before prepare()
        // succeeds: a length of 4000 ms and a preparation delay of 0. The screen's
        // PreparedListener is then fed the prepared player directly.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip);
        player.prepare();
        cut.new PreparedListener().onPrepared(player);
        return cut;
    }

    /**
     * The drag is only two events, a down at fromX and an up at toX, both at y 5, with no move in
     * between. The bar has to settle the thumb from the up position alone.
     */
    static void drag(View bar, float fromX, float toX) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    @Test
    public void squareCutOfARangeThenPreviewExportAtSpeedOpensThePlayer() throws Exception {
        ActivitySqureCutVideo cut = cutScreen(true);
        RangeSeekBar<Integer> range = cut.rangeSeekBar;
        // The bar is measured at an exact 1000 px width and then laid out, so that positions on it
        // map to times. Without the layout there is no width to divide.
        range.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        range.layout(0, 0, 1000, range.getMeasuredHeight());
        // The thumbs sit 12 px in from each end; 976 px span the 4 s.
        drag(range, 12, 12 + 976 / 4f);
        // The right thumb moves from 988 (1000 less 12) to 12 + 732 = 744 px, which is 3 s. The
        // left thumb went to 12 + 244 = 256 px, which is 1 s. The kept range is therefore 1 s to 3
        // s, or 2000 ms.
        drag(range, 988, 12 + 976 * 3 / 4f);
        assertEquals("00:00:01", cut.startTimeText);
        assertEquals(2000, cut.selectedDuration);

        // Done starts the square export, and awaitNext waits for the activity it starts. The
        // output lands at temp_blur.mp4 in the temp directory, at 480x480 and about 2 s long.
        shadowOf(cut).clickMenuItem(R.id.menu_done);
        Intent next = awaitNext(cut);
        assertEquals(VideoAnimationPreviewActivity.class.getName(), next.getComponent().getClassName());
        File square = new File(MyApplication.cutVideoPath);
        assertEquals(new File(StorageHelper.getTempDirectory(cut), "temp_blur.mp4"), square);
        assertTrue(probe(square, "stream=width,height").contains("width=480\nheight=480"));
        assertEquals(2, seconds(square), 0.3);

        VideoAnimationPreviewActivity preview = Media.start(VideoAnimationPreviewActivity.class, next);
        View frame = preview.findViewById(R.id.previewFrame);
        // The preview frame measures itself square: given an exact 480x700, it still reports a
        // height of 480.
        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        assertEquals(480, frame.getMeasuredHeight());
        RecyclerView speeds = preview.findViewById(R.id.rvDuration);
        speeds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        speeds.layout(0, 0, 480, 800);
        // The fourth row of the speed list sets the speed to 2.0, so the 2 s square clip exports
        // at about 1 s.
        speeds.getChildAt(3).performClick();
        assertEquals(2.0f, preview.application.videoSpeed, 0);
        shadowOf(preview).clickMenuItem(R.id.menu_done);
        // Back pressed after Done only shows the in-progress toast instead of leaving. The player
        // then opens with the output path in EXTRA_TEXT, inside the output directory.
        preview.onBackPressed();
        assertEquals("Creating Video in Process...", ShadowToast.getTextOfLatestToast());
        Intent play = awaitNext(preview);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(StorageHelper.outputDir, video.getParentFile());
        assertEquals(1, seconds(video), 0.3);
    }

    @Test
    public void squareCutOfAClipWithoutSoundFailsAndSaysSo() throws Exception {
        // Without an audio track the square export fails. Back only toasts, the screen stays open,
        // nothing is started, and the failure toast follows.
        ActivitySqureCutVideo cut = cutScreen(false);
        shadowOf(cut).clickMenuItem(R.id.menu_done);
        cut.onBackPressed();
        assertEquals("Trimming video in process...", ShadowToast.getTextOfLatestToast());
        assertFalse(cut.isFinishing());
        assertNull(awaitNext(cut));
        assertEquals("Device Does not Support. Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedTrimScreenStopsItsProgressPoll() throws Exception {
        String clip = Media.video(new File(IN, "clip.mp4"), 1, false, "240x320").getAbsolutePath();
        // setup() runs create through resume, which queues mProgressUpdater on seekHandler.
        // Tearing the controller down has to remove it, or the poll would keep running for a
        // destroyed screen.
        ActivityController<ActivitySqureCutVideo> controller = Robolectric.buildActivity(ActivitySqureCutVideo.class, new Intent().putExtra("selectedVideoPath", clip)).setup();
        ActivitySqureCutVideo cut = controller.get();
        assertTrue(cut.seekHandler.hasCallbacks(cut.mProgressUpdater));
        controller.pause().stop().destroy();
        assertFalse(cut.seekHandler.hasCallbacks(cut.mProgressUpdater));
    }

    /** Three photos of 160x120, 30 frames each as the export reads them. */
    static MyApplication threePhotos() throws Exception {
        MyApplication app = MyApplication.instance;
        // The photos differ in their top-left pixel, the mask 0xFF0000 shifted right by 0, 8 and
        // 16 bits. Each path goes into selectedItems once and into framePaths 30 times.
        for (int i = 0; i < 3; i++) {
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 0xFF0000 >> (8 * i));
            File photo = new File(IN, "photo" + i + ".png");
            // ImageIO.write does not create folders, so the folder is made before the first write.
            IN.mkdirs();
            ImageIO.write(image, "png", photo);
            app.selectedItems.add(photo.getAbsolutePath());
            for (int f = 0; f < 30; f++) {
                app.framePaths.add(photo.getAbsolutePath());
            }
        }
        return app;
    }

    @Test
    public void multiPhotoExportWithMusicLastsPhotosTimesSpeedLessOne() throws Exception {
        MyApplication app = threePhotos();
        ItemListener music = new ItemListener();
        music.path = Media.mp3(new File(IN, "song.mp3"), 4, 440).getAbsolutePath();
        music.duration = 4000;
        app.setItemListener(music);
        // The export screen is started with no extras, so the whole export runs from the shared
        // application state set above.
        VideoScreenShowDwn screen = Media.start(VideoScreenShowDwn.class, new Intent());
        // The loader's box keeps the layout's 640x360 design shape.
        View box = (View) screen.findViewById(R.id.download_loader_view).getParent();
        // The height is width × 360 / 640 in whole pixels; a box 640 px wide would be 360 px high.
        assertEquals(box.getWidth() * 360 / 640, box.getHeight());
        Intent play = awaitNext(screen);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(video.getName().startsWith("MultiplePhoto_"));
        // Three photos with music are expected to last 3 × 2 − 1 = 5 s, within 0.3 s, and to carry
        // an audio stream.
        assertEquals(3 * 2 - 1, seconds(video), 0.3);
        assertTrue(probe(video, "stream=codec_type").contains("codec_type=audio"));
    }

    @Test
    public void multiPhotoExportWithoutMusicIgnoresAStaleFrameList() throws Exception {
        threePhotos();
        // A leftover video.txt naming a missing frame is planted in the temp directory. The full 6
        // s result below shows that the export built its own list rather than reading this one.
        File stale = new File(StorageHelper.getTempDirectory(null), "video.txt");
        try (FileWriter writer = new FileWriter(stale)) {
            writer.write("file '/gone/frame.png'\n");
        }
        VideoScreenShowDwn screen = Media.start(VideoScreenShowDwn.class, new Intent());
        Intent play = awaitNext(screen);
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        // Without music, the three photos last 3 × 2 = 6 s and there is no audio stream.
        assertEquals(3 * 2, seconds(video), 0.3);
        assertFalse(probe(video, "stream=codec_type").contains("codec_type=audio"));
    }
}
