// Stand-in for the Cauly ad SDK (not served by any registry): no ad is ever filled;
// requestInterstitialAd reports the failure to the listener on the main thread; show() shows nothing.
// setInterstialAdListener keeps the SDK's spelling as the caller writes it.
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class CaulyInterstitialAd {
    private CaulyInterstitialAdListener listener;

    public CaulyInterstitialAd() {
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestInterstitialAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveInterstitialAd(CaulyInterstitialAd.this, CaulyAdView.NO_FILL, CaulyAdView.NO_FILL_MESSAGE);
                }
            }
        });
    }

    public void show() {
    }
}
