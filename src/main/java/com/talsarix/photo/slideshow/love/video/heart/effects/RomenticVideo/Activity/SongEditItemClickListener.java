/*
 * Handles a tap on an online song row. It releases the current player, marks only that row as
 * selected, and either loads a copy of the song downloaded earlier or starts a download task for
 * it. It then flags the song as changed and redraws the list. Any exception is caught and dropped,
 * which leaves every step before it in effect.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.media.MediaPlayer;
import android.view.View;

import data.JsonFetcher;

import java.io.File;

import storage.StorageHelper;

public final class SongEditItemClickListener implements View.OnClickListener {
    public final int position;
    public final SongEditActivity.OnlineSongAdapter host;

    public SongEditItemClickListener(SongEditActivity.OnlineSongAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            MediaPlayer mediaPlayer = host.outer.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // The field is cleared after release so that later code cannot reach the released
            // player.
            host.outer.mediaPlayer = null;
            host.selectedPositions.clear();
            host.selectedPositions.put(position, true);
            host.outer.resetPlayer();

            // Use the already downloaded song if present, otherwise download it
            File audioFile = new File(StorageHelper.getAudioDir(host.outer) + "/" + JsonFetcher.songUrls.get(position).substring(JsonFetcher.songUrls.get(position).lastIndexOf('/') + 1));
            // The local name is the URL's last path segment, so a URL ending in songs/a.mp3 is
            // looked up as a.mp3 in the audio directory.
            if (audioFile.isFile()) {
                host.outer.songPath = audioFile.getAbsolutePath();
                SongEditActivity.loadSelectedSong(host.outer);
                host.outer.updatePlayer(-1);
            } else {
                host.outer.new DownloadSongTask().execute(new String[]{JsonFetcher.songUrls.get(position)});
            }
            host.outer.songChanged = true;

            host.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
