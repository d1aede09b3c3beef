/*
 * Robolectric tests for the album of made videos and for the three video players. Before each
 * test, FolderMediaProvider is registered for the "media" authority, so media queries see files
 * written in test storage. Videos come from Media.video. The album lists only the ones in
 * StorageHelper.outputDir, newest first, and opens VideoPlayActivity with the path in EXTRA_TEXT.
 * The other tests cover back and Up navigation to the album, sharing through the FileProvider and
 * the second share button's alert. They also cover the list player's next and previous
 * wrap-around, its resume position after leaving, and ExitAct's two buttons.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.ExitAct;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.LauncherActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoAlbumActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoPlayActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

import mediastore.FolderMediaProvider;
import models.VideoItem;
import storage.StorageHelper;
import testutil.Media;

/** "My creations" and the video players. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
    }

    static Intent play(File video) {
        // Builds the intent VideoPlayActivity reads: the absolute path under EXTRA_TEXT.
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath());
    }

    @Test
    public void albumListsMadeVideosNewestFirstAndOpensThePlayer() throws Exception {
        File older = Media.video(new File(StorageHelper.outputDir, "older.mp4"), 1, false, "160x120");
        File newer = Media.video(new File(StorageHelper.outputDir, "newer.mp4"), 1, false, "160x120");
        // The older file is backdated by a minute, so the two modification times differ however
        // coarse the file system's timestamps are.
        older.setLastModified(System.currentTimeMillis() - 60_000);
        // A video one folder above outputDir must be left out, which is why the count is 2, not 3.
        Media.video(new File(StorageHelper.outputDir.getParentFile(), "elsewhere.mp4"), 1, false, "160x120");

        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
        RecyclerView list = album.findViewById(R.id.rvVideoAlbum);
        // The adapter's count and the activity's videos list must agree, with index 0 being the
        // newest.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(newer.getAbsolutePath(), album.videos.get(0).path);
        assertEquals(older.getAbsolutePath(), album.videos.get(1).path);
        assertEquals(View.GONE, album.findViewById(R.id.list_empty).getVisibility());

        // RecyclerView creates child views only after measure and layout, so it is given a 480 x
        // 800 pixel frame first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Child 0 is the newest video, so its path is the one expected in the started player's
        // intent.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void albumWithNoVideosShowsItsEmptyView() {
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
        // With no videos, the empty view is shown and the list is hidden.
        assertEquals(View.VISIBLE, album.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.rvVideoAlbum).getVisibility());
    }

    @Test
    public void homeButtonOpensTheAlbumAndPlayerBackReturnsToIt() throws Exception {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        home.findViewById(R.id.btnMyCreations).performClick();
        assertEquals(VideoAlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        File video = Media.video(new File(StorageHelper.outputDir, "clip.mp4"), 1, false, "160x120");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play(video)).setup().get();
        // Back starts the album again with EXTRA_FROM_VIDEO set to true, instead of only returning
        // to the previous activity.
        player.onBackPressed();
        Intent back = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoAlbumActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("EXTRA_FROM_VIDEO", false));

        // The toolbar's Up arrow goes back the same way.
        VideoPlayActivity upPlayer = Robolectric.buildActivity(VideoPlayActivity.class, play(video)).setup().get();
        // android.R.id.home is the toolbar's Up item. Clicking it must start the album and also
        // finish the player.
        shadowOf(upPlayer).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(upPlayer).getNextStartedActivity();
        assertEquals(VideoAlbumActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(upPlayer.isFinishing());
    }

    @Test
    public void playerSharesTheFileThroughTheFileProviderOrSaysTheAppIsMissing() throws Exception {
        File video = Media.video(new File(StorageHelper.outputDir, "clip.mp4"), 1, false, "160x120");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play(video)).setup().get();
        // The player passes the path from EXTRA_TEXT straight to its VideoView.
        assertEquals(video.getAbsolutePath(), shadowOf((VideoView) player.videoView).getVideoPath());

        player.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content Uri under the app's file provider authority. Reading it
        // back gives the file's full length, which shows it serves the same bytes.
        assertEquals("content", stream.getScheme());
        assertEquals(player.getString(R.string.file_provider_authority), stream.getAuthority());
        assertEquals(video.length(), player.getContentResolver().openInputStream(stream).readAllBytes().length);

        player.findViewById(R.id.imgFacebook).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The second share button, with its app absent from the device, shows an alert dialog
        // whose message is checked here.
        assertEquals("Facebook App not found", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void listPlayerMovesToTheNextVideoAndWraps() {
        // These paths do not exist; only the path handed to the VideoView is checked.
        ArrayList<VideoItem> list = new ArrayList<>();
        for (String name : new String[]{"/v/one.mp4", "/v/two.mp4"}) {
            VideoItem item = new VideoItem();
            item.path = name;
            list.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra("SER_VIDEO_DATA", list).putExtra("VIDEO_POS", 0);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        assertEquals("/v/one.mp4", shadowOf(player.videoView).getVideoPath());
        // The listeners are inner classes, so they are created through the player. null is passed
        // as the clicked view.
        player.new NextClickListener().onClick(null);
        assertEquals("/v/two.mp4", shadowOf(player.videoView).getVideoPath());
        // Next from the last item wraps to index 0, and previous from index 0 wraps to the last
        // item.
        player.new NextClickListener().onClick(null);
        assertEquals("/v/one.mp4", shadowOf(player.videoView).getVideoPath());
        player.new PreviousClickListener().onClick(null);
        assertEquals("/v/two.mp4", shadowOf(player.videoView).getVideoPath());
    }

    @Test
    public void listPlayerLeftForHomeResumesWhereTheViewerWas() {
        ArrayList<VideoItem> list = new ArrayList<>();
        VideoItem item = new VideoItem();
        item.path = "/v/one.mp4";
        list.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra("SER_VIDEO_DATA", list).putExtra("VIDEO_POS", 0);
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
        VideoPlayer player = controller.get();
        player.videoView.seekTo(5000);
        // A full leave-and-return cycle. The position set before it, 5000 ms, must be the position
        // after resume.
        controller.pause().stop().restart().start().resume();
        assertEquals(5000, player.videoView.getCurrentPosition());
    }

    @Test
    public void olderExitScreenForwardsHomeAndCloses() {
        ExitAct exit = Robolectric.buildActivity(ExitAct.class).setup().get();
        exit.findViewById(R.id.ads_forward).performClick();
        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), home.getComponent().getClassName());
        // The intent must carry exactly these two flags and no others; the screen also finishes.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(exit.isFinishing());

        ExitAct exit2 = Robolectric.buildActivity(ExitAct.class).setup().get();
        // The close button finishes the screen; no started activity is checked here.
        exit2.findViewById(R.id.ads_close).performClick();
        assertTrue(exit2.isFinishing());
    }
}
