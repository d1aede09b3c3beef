package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.graphics.drawable.Drawable;
import android.view.View;

import o3.e_2;

public final class ImageLoadListener implements e_2<Drawable> {
    public final Launcher_Cat2.ImageViewHolder holder;

    @Override
    public void a(Drawable resource) {
        this.holder.thumbnailProgress.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        this.holder.thumbnailProgress.setVisibility(View.VISIBLE);
    }

    public ImageLoadListener(Launcher_Cat2.ImageViewHolder holder) {
        this.holder = holder;
    }
}
