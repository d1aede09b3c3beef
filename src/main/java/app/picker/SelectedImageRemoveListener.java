/*
 * Handles the remove tap for a photo in SelectedImageAdapter: it removes the pending photo at the
 * bound position, fires selectionListener and rebinds every row. Unlike
 * SelectedImageClickListener, it does not set photoSetChanged. It also shows a toast whenever the
 * adapter's hasMinimumImages check returns true.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import model.ImageItem;

public final class SelectedImageRemoveListener implements View.OnClickListener {

    public final SelectedImageAdapter adapter;
    public final ImageItem item;
    public final int position;

    public SelectedImageRemoveListener(SelectedImageAdapter adapter, ImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public final void onClick(View view) {
        this.adapter.app.pendingPhotos.indexOf(this.item);
        // firstChangedIndex is only capped in edit mode, using the same rule as
        // SelectedImageClickListener.
        if (adapter.activity.editMode) {
            MyApplication app = this.adapter.app;
            app.firstChangedIndex = Math.min(app.firstChangedIndex, Math.max(0, this.position - 1));
        }
        // The photo is removed by position, not by the stored item, so the position must still
        // match the list at tap time; the full rebind at the end keeps that true for the next tap.
        this.adapter.app.removePendingPhoto(this.position);
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelectionChanged();
        }
        // The check runs after the removal, so it sees a list that is already one entry shorter.
        if (this.adapter.hasMinimumImages()) {
            Toast.makeText(this.adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }
        this.adapter.notifyDataSetChanged();
    }
}
