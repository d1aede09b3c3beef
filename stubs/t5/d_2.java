/*
 * Stand-in for Google Mobile Ads' AdLoader and its Builder (the ads SDK is not served here):
 * every load reports "no fill" to the builder's AdListener on the main looper.
 */
package t5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class d_2 {
    private final c_2 listener;

    d_2(c_2 listener) {
        this.listener = listener;
    }

    /** loadAd(request). */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.b(j_2.noFill());
            }
        });
    }

    public static class a_2 {
        /** The SDK's native-ad options target. */
        public final OptionsTarget b = new OptionsTarget();
        private c_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        /** forNativeAd(listener). */
        public a_2 b(h6.b_2.c_2 onNativeAdLoaded) {
            return this;
        }

        /** withAdListener(listener). */
        public a_2 c(c_2 adListener) {
            this.listener = adListener;
            return this;
        }

        /** build(). */
        public d_2 a() {
            return new d_2(listener);
        }
    }

    public static class OptionsTarget {
        /** withNativeAdOptions(options). */
        public void l3(b7.qn options) throws RemoteException {
        }
    }
}
