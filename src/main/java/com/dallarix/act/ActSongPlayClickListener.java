package com.dallarix.act;

import android.view.View;
import android.widget.Toast;

import files.AppFileDirs;

import java.io.File;

import songs.SongLinks;

/**
 * Plays the song at this position from its cached copy if one exists, and otherwise starts a
 * download. Any failure, such as a position outside songUrls, is printed and told in a toast.
 */
public final class ActSongPlayClickListener implements View.OnClickListener {
    public final ActSong.PlayAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        try {
            if (this.adapter.song.mediaPlayer != null) {
                this.adapter.song.mediaPlayer.release();
            }
            this.adapter.song.mediaPlayer = null;
            this.adapter.selectedItems.clear();
            this.adapter.selectedItems.put(this.position, true);
            this.adapter.song.resetPlayer();
            String link = (String) SongLinks.songUrls.get(this.position);
            // Play the cached copy if the song was already downloaded
            File cachedFile = new File(AppFileDirs.getSongDirectory(this.adapter.song) + "/" + link.substring(link.lastIndexOf('/') + 1));
            if (cachedFile.isFile()) {
                this.adapter.song.songPath = cachedFile.getAbsolutePath();
                ActSong.playSong(this.adapter.song);
                this.adapter.song.updatePlayerState(-1);
            } else {
                this.adapter.song.new DownloadSongTask().execute(new String[]{(String) SongLinks.songUrls.get(this.position)});
            }
            this.adapter.song.songSelected = true;
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(view.getContext(), "Song could not be played", Toast.LENGTH_SHORT).show();
        }
    }

    public ActSongPlayClickListener(ActSong.PlayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
