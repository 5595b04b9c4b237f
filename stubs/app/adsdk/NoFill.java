// Stand-in for the Mobon ad SDK (not served by any registry): no ad is ever filled;
// shared by the ad classes: reports "no ad" to a listener on the main thread, as after a network round trip.
package adsdk;

import android.os.Handler;
import android.os.Looper;

import adcallback.AdListener;
import adcallback.BannerAdListener;

final class NoFill {
    static final String MESSAGE = "no ad";

    private NoFill() {
    }

    static void report(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdStart();
                listener.onLoadedAdInfo(false, MESSAGE);
                listener.onLoadFailed();
            }
        });
    }

    static void report(final BannerAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdStart();
                listener.onLoadedAdInfo(false, MESSAGE);
            }
        });
    }
}
