/*
 * Each folder row gets its own listener holding that row's bucket id. A click writes the id into
 * adapter.app.bucketId, calls the adapter's selectionListener when one is set, and then rebinds
 * every row.
 */
package app.picker;

import android.view.View;

import gallery.ImageItem;

/**
 * Switches the folder shown in the picker to the bucket this row was bound with.
 */
public final class FolderSelectClickListener implements View.OnClickListener {

    public final FolderAdapter adapter;
    public final String bucketId;
    public final ImageItem item;

    public FolderSelectClickListener(FolderAdapter adapter, String bucketId, ImageItem item) {
        this.adapter = adapter;
        this.bucketId = bucketId;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {

        // The bucket is set before the rows are refreshed, so the check boxes rebind against the
        // new selection.
        this.adapter.app.bucketId = bucketId;
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelectionChanged();
        }
        adapter.notifyDataSetChanged();

    }

}
