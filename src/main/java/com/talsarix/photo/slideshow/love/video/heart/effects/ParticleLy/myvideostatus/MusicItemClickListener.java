/*
 * Handles a tap on a row of the local music list, making it the only selected row and playing its
 * file unless that row was already selected.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.view.View;

public final class MusicItemClickListener implements View.OnClickListener {

    public final Launcher_Music.LocalMusicAdapter owner;

    @Override
    public final void onClick(View view) {
        owner.selectedItems.clear();
        owner.selectedItems.put(position, true);

        owner.outer.setSelectedPosition(-1);

        // Tapping the row that is already selected keeps the current playback instead of
        // restarting it, while the outer selection is reset either way.
        if (owner.selectedPosition != position) {
            owner.outer.selectedMusic = owner.outer.musicList.get(position);
            owner.outer.musicPath = owner.outer.selectedMusic.path;
            Launcher_Music.playMusic(owner.outer);
        }

        owner.selectedPosition = position;
        owner.outer.musicSelected = true;
        owner.notifyDataSetChanged();
    }

    public final int position;

    public MusicItemClickListener(final Launcher_Music.LocalMusicAdapter owner, final int position) {
        super();
        this.owner = owner;
        this.position = position;
    }
}
