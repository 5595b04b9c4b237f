// Stand-in for the Mobon ad SDK (not served by any registry): no ad is ever filled;
// loadAd() reports "no ad" to the AdListener, isAdReady() is always false and show() shows nothing.
// Not an android.app.Dialog (the chained setCancelable returns this).
package adsdk;

import android.content.Context;

import adcallback.AdListener;

public class InterstitialAdDialog {
    private AdListener listener;

    public InterstitialAdDialog(Context context) {
    }

    public InterstitialAdDialog setCancelable(boolean cancelable) {
        return this;
    }

    public InterstitialAdDialog setFullScreen(boolean fullScreen) {
        return this;
    }

    public InterstitialAdDialog setAdType(AdType adType) {
        return this;
    }

    public InterstitialAdDialog setTitle(String title) {
        return this;
    }

    public InterstitialAdDialog setUnitId(String unitId) {
        return this;
    }

    public InterstitialAdDialog build() {
        return this;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(listener);
    }

    public boolean isAdReady() {
        return false;
    }

    public void show() {
    }

    public void close() {
    }
}
