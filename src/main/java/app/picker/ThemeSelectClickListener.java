package app.picker;

import android.view.View;

import gallery.ImageItem;

/**
 * Switches the folder shown in the picker to the bucket this row was bound with.
 */
public final class ThemeSelectClickListener implements View.OnClickListener {

    public final FolderAdapter adapter;
    public final String path;
    public final ImageItem item;

    public ThemeSelectClickListener(FolderAdapter adapter, String path2, ImageItem item2) {
        this.adapter = adapter;
        this.path = path2;
        this.item = item2;
    }

    @Override
    public final void onClick(View view) {

        // The bucket is set before the rows are refreshed, so the check boxes rebind against the
        // new selection.
        this.adapter.app.bucketId = path;
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelectionChanged();
        }
        adapter.notifyDataSetChanged();

    }

}
