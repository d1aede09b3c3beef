package app.picker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ads.Adopener;
import app.slideshow.PreviewThemeOpener;
import app.slideshow.SlideshowApp;
import cache.DiskCacheMode;
import signature.TimeKey;
import storage.StorageHelper;
import util.StringHelper;

import com.bumptech.glide.RequestBuilder;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore.Theme_StoreActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * Applies the theme for one row of ThemeAdapter. The path can be "store", "none", or a theme
 * folder ending in "/".
 */
public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final String path;
    public final int position;

    public ThemeItemClickListener(ThemeAdapter adapter, String path2, int position2) {
        this.adapter = adapter;
        this.path = path2;
        this.position = position2;
    }

    @Override
    public final void onClick(View view) {

        if (path != adapter.activity.themeState.selectedTheme) {
            if (path == "store") {
                try {

                    if (MyApplication.isNetworkAvailable(adapter.activity)) {

                        // The flag is cleared first, so only the first store tap while it is set
                        // goes through Adopener. Later taps open Theme_StoreActivity directly.
                        if (SlideshowApp.soundEnabled) {

                            SlideshowApp.soundEnabled = false;
                            // The callback is set before open is called.
                            Adopener.callback = new PreviewThemeOpener(adapter.activity);
                            Adopener.open(adapter.activity);

                        } else {
                            adapter.activity.startActivity(new Intent(adapter.activity, Theme_StoreActivity.class));
                        }

                    } else {
                        adapter.activity.startActivity(new Intent(adapter.activity, Theme_StoreActivity.class));
                    }

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

            } else {

                if (path == "none") {
                    adapter.activity.themeEnabled = false;
                    adapter.activity.themeImageView.setImageDrawable(null);

                } else {
                    String catId = StringHelper.combine(path, "image");

                    adapter.activity.themeFrames = new ArrayList<>();
                    File[] listFile = new File(catId).listFiles();

                    // Frames are named d0.png to d(n-1).png, based on how many files the folder
                    // holds rather than their actual names. The preview loads the sixth frame,
                    // d5.png.
                    if (listFile.length != 0) {
                        for (int i = 0; i < listFile.length; i++) {
                            adapter.activity.themeFrames.add(catId + "/d" + i + ".png");
                        }
                        // A signature of the current time gives each load a new cache key, so an
                        // earlier cached frame is not reused.
                        RequestBuilder frameRequest = (RequestBuilder) ((RequestBuilder) adapter.activity.requestManager.i()
                                .load(Uri.fromFile(new File(((String) adapter.activity.themeFrames.get(5))
                                        .toString()))
                                )
                                .m(new TimeKey(System.currentTimeMillis()))).d(DiskCacheMode.FOR_PREVIEW);
                        frameRequest.x(adapter.activity.new FrameTarget(), frameRequest);
                        adapter.activity.frameIndex = 0;
                        adapter.activity.themeEnabled = true;

                    }

                }

                // Recorded even when the folder is empty, in which case the previous frames and
                // the enabled flag are left unchanged.
                adapter.activity.themeState.selectedTheme = path;
            }
            // The store entry never becomes the selection, so the check marks stay where they are
            // after a store tap.
            if (this.path != "store") {
                adapter.e(adapter.selectedPosition);
                adapter.e(this.position);
                adapter.selectedPosition = this.position;
                // The preview folder is emptied after any theme change.
                StorageHelper.clear(StorageHelper.getPreviewDir(adapter.activity));
            }

        }

    }
}
