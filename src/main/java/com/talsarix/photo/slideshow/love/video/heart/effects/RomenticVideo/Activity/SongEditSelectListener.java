/*
 * Handles a tap on a local song row. It releases and drops the current player and marks only that
 * row as selected. When the row differs from the adapter's last selection, it loads that song's
 * path into the activity. It then records the position, flags the song as changed and redraws the
 * list.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.media.MediaPlayer;
import android.view.View;

public final class SongEditSelectListener implements View.OnClickListener {
    public final int position;
    public final SongEditActivity.LocalSongAdapter host;

    @Override
    public final void onClick(View view) {
        MediaPlayer mediaPlayer = host.outer.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        host.outer.mediaPlayer = null;
        host.selectedPositions.clear();
        host.selectedPositions.put(position, true);
        host.outer.updatePlayer(-1);
        // Tapping the same row again skips the reload but still resets the player and sets the
        // changed flag.
        if (host.selectedPosition != position) {
            host.outer.selectedSong = host.outer.songs.get(position);
            host.outer.songPath = host.outer.selectedSong.path;
            SongEditActivity.loadSelectedSong(host.outer);
        }
        host.selectedPosition = position;
        host.outer.songChanged = true;

        host.notifyDataSetChanged();
    }

    public SongEditSelectListener(SongEditActivity.LocalSongAdapter host, int position) {
        this.host = host;
        this.position = position;
    }
}
