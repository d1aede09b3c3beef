package app.slideshow;

import startup.InitializationListener;
import startup.InitializationStatus;

/**
 * Ignores the initialization status, whether it reports success or failure.
 */
public final class NoOpListener implements InitializationListener {
    @Override
    public final void onInitialized(InitializationStatus initializationStatus) {
    }
}
