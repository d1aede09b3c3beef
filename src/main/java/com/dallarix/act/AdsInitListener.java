package com.dallarix.act;

import y5.b_2;
import y5.c_2;

/**
 * Ad SDK initialization result is ignored, because ad loading does not wait for it.
 */
public final class AdsInitListener implements c_2 {
    @Override
    public final void a(b_2 initializationStatus) {
    }
}
