/*
 * Handles a tap on a folder row by storing its bucket id as appState.selectedBucketId, calling the
 * adapter's changeListener if set, then rebinding every row so only that folder stays ticked.
 */
package app.album;

import android.view.View;

public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final String bucketId;
    public final ImageData imageData;

    public FolderClickListener(FolderAdapter adapter, String bucketId, ImageData imageData) {
        this.adapter = adapter;
        this.bucketId = bucketId;
        this.imageData = imageData;
    }

    @Override
    public final void onClick(View view) {
        adapter.appState.selectedBucketId = bucketId;
        ChangeListener folderChangeListener = adapter.changeListener;
        if (folderChangeListener != null) {
            folderChangeListener.onChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
