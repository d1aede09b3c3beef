/*
 * Action callback that starts Theme_StoreActivity from the single-photo preview activity when
 * onAction fires, using that activity as the Intent's context.
 */
package app.slideshow;

import android.content.Intent;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SinglePhotoPreviewActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore.Theme_StoreActivity;

import action.ActionCallback;

public final class SinglePhotoThemeOpener extends ActionCallback {
    public final SinglePhotoPreviewActivity activity;

    public SinglePhotoThemeOpener(SinglePhotoPreviewActivity singlePhotoPreviewActivity) {
        this.activity = singlePhotoPreviewActivity;
    }

    @Override
    public final void onAction() {
        this.activity.startActivity(new Intent(this.activity, Theme_StoreActivity.class));
    }
}
