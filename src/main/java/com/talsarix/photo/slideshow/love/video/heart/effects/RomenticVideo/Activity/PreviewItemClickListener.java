/*
 * Handles a tap on a preview item: it stores the tapped index on the preview activity and starts
 * an asynchronous task that applies that item.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.view.View;

public final class PreviewItemClickListener implements View.OnClickListener {
    public final PreviewActivity.ItemAdapter host;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Tapping the item that is already current does nothing, so no task starts.
        if (host.outer.items.get(position) != host.outer.app.currentItem) {
            host.outer.selectedIndex = position;
            host.outer.new ApplyItemTask().execute(new Void[0]);
        }
    }

    public PreviewItemClickListener(PreviewActivity.ItemAdapter host, int position) {
        this.host = host;
        this.position = position;
    }
}
