/*
 * Action callback that opens Theme_StoreActivity when onAction fires, using the preview activity
 * as both the launching context and the Intent's source.
 */
package app.slideshow;

import android.content.Intent;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.PreviewActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore.Theme_StoreActivity;

import action.ActionCallback;

public final class PreviewThemeOpener extends ActionCallback {
    public final PreviewActivity activity;

    public PreviewThemeOpener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onAction() {
        this.activity.startActivity(new Intent(this.activity, Theme_StoreActivity.class));
    }
}
