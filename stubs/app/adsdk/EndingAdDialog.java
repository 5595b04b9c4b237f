// Stand-in for the Mobon ad SDK (not served by any registry): no ad is ever filled;
// the ad offered on leaving the app: loadAd() reports "no ad", isAdReady() is always false, it never shows.
package adsdk;

import android.app.Activity;

import adcallback.AdListener;

public class EndingAdDialog {
    private AdListener listener;

    public EndingAdDialog(Activity activity) {
    }

    public EndingAdDialog setFullScreen(boolean fullScreen) {
        return this;
    }

    public EndingAdDialog setUnitId(String unitId) {
        return this;
    }

    public EndingAdDialog build() {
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

    public boolean isShowing() {
        return false;
    }

    public void show() {
    }
}
