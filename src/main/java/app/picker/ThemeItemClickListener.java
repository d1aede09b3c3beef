/*
 * Applies a tapped theme entry from ThemeAdapter to SinglePhotoPreviewActivity. The "store" entry
 * opens Theme_StoreActivity, except that when the network is available and
 * SlideshowApp.storeAdEnabled is set, it calls Adopener.open with a SinglePhotoThemeOpener
 * callback instead. The "none" entry clears the frame overlay, and any other path lists its image
 * folder into framePaths and loads one frame as a preview. For every entry except "store", it then
 * stores the path as app.filterName, rebinds the old and new rows, moves selectedPosition and
 * calls StorageHelper.deleteFile on the preview directory.
 */
package app.picker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import ads.Adopener;
import app.slideshow.SinglePhotoThemeOpener;
import app.slideshow.SlideshowApp;
import storage.StorageHelper;
import util.StringHelper;

import com.bumptech.glide.RequestBuilder;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore.Theme_StoreActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;
import java.util.ArrayList;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final String path;
    public final int position;

    public ThemeItemClickListener(ThemeAdapter adapter, String path, int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        // Tapping the entry already held in filterName does nothing; the reference comparison
        // matches how filterName is assigned from themePaths below.
        if (path != adapter.activity.app.filterName) {
            if (path == "store") {
                try {

                    if (MyApplication.isNetworkAvailable(adapter.activity)) {

                        if (SlideshowApp.storeAdEnabled) {

                            // The flag is cleared before Adopener.open runs, so later store taps
                            // open Theme_StoreActivity directly until the flag is set again.
                            SlideshowApp.storeAdEnabled = false;
                            Adopener.callback = new SinglePhotoThemeOpener(adapter.activity);
                            Adopener.open(adapter.activity);

                        } else {
                            adapter.activity.startActivity(new Intent(adapter.activity, Theme_StoreActivity.class));
                        }

                    } else {
                        adapter.activity.startActivity(new Intent(adapter.activity, Theme_StoreActivity.class));
                    }

                } catch (Exception e) {
                    // Any failure while opening the store is rethrown unchecked rather than
                    // swallowed.
                    throw new RuntimeException(e);
                }

            } else {

                if (path == "none") {
                    // Clearing the ready flag and the overlay image leaves the preview with no
                    // frame drawn.
                    adapter.activity.themeReady = false;
                    adapter.activity.frameView.setImageDrawable(null);

                } else {
                    String imageDir = StringHelper.combine(path, "image");

                    adapter.activity.framePaths = new ArrayList<>();
                    File[] listFile = new File(imageDir).listFiles();

                    // Frames are named d0.png to d(n-1).png, based on how many files the folder
                    // holds rather than their actual names. The preview loads the sixth frame,
                    // d5.png, or the last one when the folder holds fewer.
                    if (listFile.length != 0) {
                        for (int i = 0; i < listFile.length; i++) {
                            adapter.activity.framePaths.add(imageDir + "/d" + i + ".png");
                        }
                        // A fresh ObjectKey from the current time, together with no disk cache,
                        // makes Glide read the file again instead of reusing a cached bitmap for
                        // the same path.
                        RequestBuilder<Bitmap> frameRequest = adapter.activity.requestManager.asBitmap()
                                .load(Uri.fromFile(new File(adapter.activity.framePaths.get(Math.min(5, adapter.activity.framePaths.size() - 1)))))
                                .signature(new ObjectKey(System.currentTimeMillis())).diskCacheStrategy(DiskCacheStrategy.NONE);
                        frameRequest.into(adapter.activity.new BitmapTarget());
                        // Playback restarts at frame 0 and themeReady is set; when the folder is
                        // empty, neither changes and framePaths stays empty.
                        adapter.activity.currentFrame = 0;
                        adapter.activity.themeReady = true;

                    }

                }

                // Set for both "none" and folder themes but never to "store" here, so tapping the
                // store row does not change which row is checked.
                adapter.activity.app.filterName = path;
            }
            // The old selectedPosition is notified before it is overwritten, so both the previous
            // and the new row rebind; for example, moving from 1 to 3 notifies 1, then 3, then
            // stores 3.
            if (this.path != "store") {
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.notifyItemChanged(this.position);
                adapter.selectedPosition = this.position;
                StorageHelper.deleteFile(StorageHelper.getPreviewDir(adapter.activity));
            }

        }

    }
}
