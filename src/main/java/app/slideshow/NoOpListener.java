/*
 * Completion listener for ads SDK initialization that ignores the reported status, for callers
 * that must supply a listener but need no result.
 */
package app.slideshow;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
