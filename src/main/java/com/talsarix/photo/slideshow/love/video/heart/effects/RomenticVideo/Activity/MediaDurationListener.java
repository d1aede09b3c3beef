/*
 * Once a MediaPlayer is prepared, copies its length in milliseconds into the item given at
 * construction, then stops that player.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.media.MediaPlayer;

import gallery.ItemListener;

public final class MediaDurationListener implements MediaPlayer.OnPreparedListener {
    public final ItemListener item;

    @Override
    public final void onPrepared(MediaPlayer mp) {
        item.duration = mp.getDuration();

        mp.stop();
    }

    public MediaDurationListener(ItemListener item) {
        this.item = item;
    }
}
