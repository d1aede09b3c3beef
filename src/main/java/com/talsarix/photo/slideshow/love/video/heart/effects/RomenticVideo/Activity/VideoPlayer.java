/*
 * Plays a list of videos passed as a serialized VideoItem list, starting at a given index. A
 * MediaController supplies previous and next buttons that step through the list and wrap around at
 * both ends. The playback position is saved to the instance state and kept when the activity
 * stops. On a restore or a resume, playback seeks back to that position before starting again.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;

import java.util.ArrayList;

import models.VideoItem;

public class VideoPlayer extends AppCompatActivity {
    public int currentIndex = 0;
    public MediaController mediaController;
    /**
     * Position in milliseconds to seek to on create and resume. It starts at 0 on a fresh launch.
     */
    public int savedPosition = 0;
    public int startIndex = 0;
    /**
     * Cached size of videoList, used by both listeners to wrap around.
     */
    public int videoCount;
    public ArrayList<VideoItem> videoList;
    public VideoView videoView;

    public final class NextClickListener implements View.OnClickListener {
        public final void onClick(View view) {
            // Stepping from the last index wraps to the first. For example, with 3 videos, index 2
            // becomes 0.
            if (VideoPlayer.this.currentIndex != VideoPlayer.this.videoCount - 1) {
                VideoPlayer.this.currentIndex = VideoPlayer.this.currentIndex + 1;
            } else {
                VideoPlayer.this.currentIndex = 0;
            }
            VideoPlayer.this.videoView.setVideoPath(VideoPlayer.this.videoList.get(VideoPlayer.this.currentIndex).path);
        }
    }

    public final class PreviousClickListener implements View.OnClickListener {
        public final void onClick(View view) {
            // Stepping back from index 0 wraps to the last. For example, with 3 videos, index 0
            // becomes 2.
            if (VideoPlayer.this.currentIndex > 0) {
                VideoPlayer.this.currentIndex = VideoPlayer.this.currentIndex - 1;
            } else {
                VideoPlayer.this.currentIndex = VideoPlayer.this.videoCount - 1;
            }
            VideoPlayer.this.videoView.setVideoPath(VideoPlayer.this.videoList.get(VideoPlayer.this.currentIndex).path);
        }
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player);
        this.videoView = findViewById(R.id.videoPlayer);
        if (bundle != null) {
            // Restores the position that onSaveInstanceState stored under "pos".
            this.savedPosition = bundle.getInt("pos");
        }
        Bundle extras = getIntent().getExtras();
        // Both extras are required. getExtras returns null when there are no extras, and then this
        // line throws NullPointerException.
        this.videoList = (ArrayList) extras.getSerializable("SER_VIDEO_DATA");
        this.startIndex = getIntent().getExtras().getInt("VIDEO_POS");
        this.currentIndex = this.startIndex;
        this.videoCount = this.videoList.size();
        this.mediaController = new MediaController(this);
        this.mediaController.setAnchorView(this.videoView);
        // The platform method takes the next listener first and the previous listener second.
        this.mediaController.setPrevNextListeners(new NextClickListener(), new PreviousClickListener());
        this.videoView.setMediaController(this.mediaController);
        this.videoView.setVideoPath(this.videoList.get(this.startIndex).path);
        this.videoView.requestFocus();
        this.videoView.seekTo(this.savedPosition);
        this.videoView.start();
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    public final void onPause() {
        super.onPause();
    }

    public final void onResume() {
        super.onResume();
        // savedPosition is the position restored in onCreate or kept by onStop, so a resume goes on
        // where the viewer was.
        this.videoView.seekTo(this.savedPosition);
        this.videoView.start();
    }

    public final void onSaveInstanceState(Bundle bundle) {
        // Stored under "pos" for onCreate to read back.
        bundle.putInt("pos", this.videoView.getCurrentPosition());
        super.onSaveInstanceState(bundle);
    }

    public final void onStop() {
        super.onStop();
        // Keeps the position so that onResume can go on from it.
        this.savedPosition = this.videoView.getCurrentPosition();
        this.videoView.pause();
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
