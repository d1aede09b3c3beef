/*
 * Action callback that starts Theme_StoreActivity from the video animation preview activity when
 * onAction fires, using that activity as the Intent's context.
 */
package app.slideshow;

import android.content.Intent;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoAnimationPreviewActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.AnimationStore.Theme_StoreActivity;

import action.ActionCallback;

public final class VideoPreviewThemeOpener extends ActionCallback {
    public final VideoAnimationPreviewActivity activity;

    public VideoPreviewThemeOpener(VideoAnimationPreviewActivity videoAnimationPreviewActivity) {
        this.activity = videoAnimationPreviewActivity;
    }

    @Override
    public final void onAction() {
        this.activity.startActivity(new Intent(this.activity, Theme_StoreActivity.class));
    }
}
