/*
 * Glide listener that ties a thumbnail's progress bar to its load result. The bar is hidden once
 * the image is ready and shown when loading fails.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final Launcher_Cat2.ImageViewHolder holder;

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.thumbnailProgress.setVisibility(View.GONE);
        // Returning false here and in onLoadFailed lets Glide still deliver the image or error to
        // the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.holder.thumbnailProgress.setVisibility(View.VISIBLE);
        return false;
    }

    public ImageLoadListener(Launcher_Cat2.ImageViewHolder holder) {
        this.holder = holder;
    }
}
