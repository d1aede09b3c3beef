/*
 * Switches a Lottie view to software rendering once its animation composition is ready.
 */
package ui;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;

/**
 * Draws a loader animation in software once its composition has loaded.
 */
public final class AnimationLoadedListener implements LottieOnCompositionLoadedListener {
    public final LottieAnimationView loaderView;

    public AnimationLoadedListener(LottieAnimationView loaderView) {
        this.loaderView = loaderView;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        // This is set on the view given at construction, after the composition has loaded.
        loaderView.setRenderMode(RenderMode.SOFTWARE);
    }
}
