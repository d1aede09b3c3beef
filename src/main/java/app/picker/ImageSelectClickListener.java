/*
 * Adds a tapped grid photo to the shared pending list, but only once its file decodes and the
 * cell's thumbnail holds a drawable. The same photo can be added many times: each tap appends it
 * again and raises its selectedCount, which ImageByFolderAdapter shows as the cell's number.
 */
package app.picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import gallery.ImageItem;

public final class ImageSelectClickListener implements View.OnClickListener {
    public final ImageByFolderAdapter adapter;
    public final ImageByFolderAdapter.ImageByFolderViewHolder holder;
    public final ImageItem item;
    public final int position;

    public ImageSelectClickListener(ImageByFolderAdapter adapter, ImageItem item, ImageByFolderAdapter.ImageByFolderViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        // The full image is decoded only as a check and the bitmap is not kept; a null result, as
        // for an unreadable or unsupported file, ends the tap with a toast.
        Bitmap bitmap = BitmapFactory.decodeFile(item.imagePath);

        if (bitmap == null) {
            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            return;
        }

        Drawable drawable = holder.thumbnail.getDrawable();
        // A null drawable means nothing has been set into the thumbnail yet, and that tap is
        // refused too.
        if (drawable == null) {

            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            return;
        }

        adapter.app.pendingPhotos.add(item);
        item.selectedCount++;
        // Rebinds only this cell, so its count label updates.
        adapter.notifyItemChanged(this.position);

        if (adapter.selectionListener != null) {
            adapter.selectionListener.onSelectionChanged();
        }
    }
}
