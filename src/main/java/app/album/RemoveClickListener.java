/*
 * Removes the image at the captured position through appState.removeSelectedImage. In preview mode
 * it first lowers appState.firstChangedImageIndex. It then calls changeListener, shows a toast
 * once isBelowMinimum holds, and rebinds every row.
 */
package app.album;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

public final class RemoveClickListener implements View.OnClickListener {
    public final SelectedImagesAdapter adapter;
    public final ImageData imageData;
    public final int position;

    public RemoveClickListener(SelectedImagesAdapter adapter, ImageData imageData, int position) {
        this.adapter = adapter;
        this.imageData = imageData;
        this.position = position;
    }

    @SuppressLint("ShowToast")
    @Override
    public final void onClick(View view) {
        // The index is adjusted only in preview mode; otherwise it is left as it is.
        if (adapter.activity.fromPreview) {
            MyApplication appState = adapter.appState;
            // In preview, firstChangedImageIndex can only drop to position - 1, floored at 0.
            // Removing index 5 with firstChangedImageIndex 8 gives 4; removing index 0 gives 0.
            appState.firstChangedImageIndex = Math.min(appState.firstChangedImageIndex, Math.max(0, position - 1));
        }
        // The position was captured at bind time. It still matches the list because every removal
        // ends with notifyDataSetChanged, which rebinds each row with its new position.
        adapter.appState.removeSelectedImage(position);
        ChangeListener changeListener = adapter.changeListener;
        if (changeListener != null) {
            changeListener.onChanged();
        }

        // Warn once the selection is down to the minimum number of images
        if (adapter.isBelowMinimum()) {
            try {
                Toast.makeText(adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
        }

        // Rebinding every row refreshes the captured positions and hides all remove buttons once
        // the minimum is reached.
        adapter.notifyDataSetChanged();
    }
}
