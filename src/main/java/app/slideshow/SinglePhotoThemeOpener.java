package app.slideshow;

import android.content.Intent;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SinglePhotoPreviewActivity;

import action.ActionCallback;

/**
 * Opens the theme store on top of the single-photo preview screen when the action fires.
 */
public final class SinglePhotoThemeOpener extends ActionCallback {
    public final SinglePhotoPreviewActivity activity;

    public SinglePhotoThemeOpener(SinglePhotoPreviewActivity singlePhotoPreviewActivity) {
        this.activity = singlePhotoPreviewActivity;
    }

    @Override
    public final void onAction() {
        // Named, not linked: the store comes into the build with the theme store's issue.
        this.activity.startActivity(new Intent().setClassName(this.activity, "com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore.Theme_StoreActivity"));
    }
}
