package app.album;

import android.view.View;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

/**
 * Makes this folder the selected bucket, notifies the listener, then rebinds every row so only the
 * matching checkbox stays ticked.
 */
public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final String folderName;
    public final ImageData imageData;

    public FolderClickListener(FolderAdapter adapter, String folderName, ImageData imageData) {
        this.adapter = adapter;
        this.folderName = folderName;
        this.imageData = imageData;
    }

    @Override
    public final void onClick(View view) {
        FolderAdapter folderAdapter = adapter;
        MyApplication appState = folderAdapter.appState;
        appState.selectedBucketId = folderName;
        ChangeListener folderChangeListener = folderAdapter.changeListener;
        if (folderChangeListener != null) {
            folderChangeListener.onChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
