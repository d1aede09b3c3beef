/*
 * Handles a tap on a song list row. It releases any current player, marks only this row as
 * selected and resets the player state. Playback starts only when the tapped row differs from
 * adapter.selectedPosition.
 */
package com.dallarix.act;

import android.view.View;

public final class ActSongItemClickListener implements View.OnClickListener {
    public final ActSong.ItemAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        if (this.adapter.song.mediaPlayer != null) {
            this.adapter.song.mediaPlayer.release();
        }
        this.adapter.song.mediaPlayer = null;
        this.adapter.selectedItems.clear();
        this.adapter.selectedItems.put(this.position, true);
        this.adapter.song.updatePlayerState(-1);
        // When the row tapped is already the selected one, playSong is skipped, so mediaPlayer
        // stays null after the release above and only the selection and list refresh happen.
        if (this.adapter.selectedPosition != this.position) {
            this.adapter.song.selectedSong = this.adapter.song.songList.get(this.position);
            this.adapter.song.songPath = this.adapter.song.selectedSong.path;
            ActSong.playSong(this.adapter.song);
        }
        // Recorded after the comparison above so the next tap compares against this row.
        this.adapter.selectedPosition = this.position;
        this.adapter.song.songSelected = true;
        this.adapter.notifyDataSetChanged();
    }

    public ActSongItemClickListener(ActSong.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
