package app.slideshow;

import y5.b_2;
import y5.c_2;

/**
 * Ignores the initialization status, whether it reports success or failure.
 */
public final class NoOpListener implements c_2 {
    @Override
    public final void a(b_2 initializationStatus) {
    }
}
