/*
 * Removes one photo from the shared pending list when its remove button in SelectedImagesAdapter
 * is tapped. Before removing, it lowers app.firstChangedIndex and sets the static photoSetChanged
 * flag. It then fires selectionListener and rebinds every row, because each later row's position
 * shifts down by one.
 */
package app.picker;

import android.view.View;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import gallery.ImageItem;

public final class SelectedImageClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;
    public final int position;
    public final ImageItem item;

    public SelectedImageClickListener(SelectedImagesAdapter adapter, int position, ImageItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {

        MyApplication app = this.adapter.app;
        // Caps firstChangedIndex at one less than the removed position, never below 0. For example,
        // with firstChangedIndex 10, position 4 gives 3 and position 0 gives 0.
        app.firstChangedIndex = Math.min(app.firstChangedIndex, Math.max(0, this.position - 1));
        MyApplication.photoSetChanged = true;
        // Removes by the position captured at bind time; the full rebind below gives every row a
        // listener with its new position.
        this.adapter.app.removePendingPhoto(this.position);
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelectionChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
