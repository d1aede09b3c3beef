/*
 * Passes the decision to the application's network check, so every screen uses the same rule.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.ads;

import android.content.Context;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

/**
 * Decides whether a screen asks for ads: only with a validated network connection.
 */
public final class AdHelper {
    public static boolean canLoadAds(Context context) {
        return MyApplication.isNetworkAvailable(context);
    }
}
