/*
 * Handles a tap on a photo. It shows a toast and adds nothing when the thumbnail has no drawable,
 * or when exactly one image is already selected. Otherwise it appends the image to
 * appState.selectedImages, raises its count, rebinds its row and calls the adapter's
 * changeListener.
 */
package app.album;

import android.view.View;
import android.widget.Toast;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final ImageData imageData;
    public final PhotoAdapter.PhotoViewHolder holder;
    public final int position;

    public PhotoClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder, ImageData imageData, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // No drawable in the thumbnail means the image has not been shown, so it is not added.
        if (holder.thumbnail.getDrawable() == null) {
            try {
                Toast.makeText(adapter.appState, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
        } else if (adapter.appState.selectedImages.size() == 1) {
            try {
                Toast.makeText(adapter.appState, "Only One Photo Allow!", Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
        } else {
            // The same ImageData object is appended and has its count raised, so the row's label
            // reads "1" when it is rebound.
            adapter.appState.selectedImages.add(imageData);
            imageData.count++;
            adapter.notifyItemChanged(position);
            ChangeListener photoChangeListener = adapter.changeListener;
            if (photoChangeListener != null) {
                photoChangeListener.onChanged();
            }
        }
    }
}
