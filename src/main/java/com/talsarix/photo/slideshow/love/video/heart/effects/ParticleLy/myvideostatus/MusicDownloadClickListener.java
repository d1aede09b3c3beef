/*
 * Handles a tap on one row of the online music list. It makes that row the only selection, plays
 * the track if it was already saved to the music folder, and otherwise starts a download of its
 * URL.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.view.View;

import java.io.File;

import archive.ArchiveUtils;
import storage.StorageUtils;

public final class MusicDownloadClickListener implements View.OnClickListener {
    public final Launcher_Music.OnlineMusicAdapter owner;

    @Override
    public final void onClick(View view) {
        // Any exception in this handler is caught and ignored, leaving the later steps undone.
        try {
            owner.selectedItems.clear();
            owner.selectedItems.put(position, true);

            owner.outer.clearSelection();
            String fileName = (String) ArchiveUtils.musicUrls.get(position);
            // The file name is the text after the last slash of the URL, so a URL ending in
            // /songs/track.mp3 gives track.mp3; a URL with no slash keeps its whole text.
            fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
            File file = new File(StorageUtils.getMusicFolder(owner.outer) + "/"
                    + fileName);
            if (file.isFile()) {
                owner.outer.musicPath = file.getAbsolutePath();
                Launcher_Music.playMusic(owner.outer);
                owner.outer.setSelectedPosition(-1);
            } else
                owner.outer.new DownloadMusicTask()
                        .execute(new String[]{(String) ArchiveUtils.musicUrls.get(position)});
            owner.outer.musicSelected = true;
            owner.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    public final int position;

    public MusicDownloadClickListener(final Launcher_Music.OnlineMusicAdapter owner, final int position) {
        super();
        this.owner = owner;
        this.position = position;
    }
}
