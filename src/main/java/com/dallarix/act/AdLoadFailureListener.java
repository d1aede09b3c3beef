package com.dallarix.act;

import t5.j_2;

/**
 * When a native ad fails to load, the placeholder keeps its layout content.
 */
public final class AdLoadFailureListener extends t5.c_2 {

    @Override
    public final void b(j_2 adError) {

        String error = String.format("domain: %s, code: %d, message: %s", adError.c, Integer.valueOf(adError.a), adError.b);
    }
}
