// Stand-in for the Mobon ad SDK (not served by any registry): no ad is ever filled;
// load() reports "no ad" to the BannerAdListener; the view itself is a plain, empty View.
package adsdk;

import android.content.Context;
import android.view.View;

import adcallback.BannerAdListener;

public class RectBannerView extends View {
    private BannerAdListener listener;

    public RectBannerView(Context context) {
        super(context);
    }

    public RectBannerView setUnitId(String unitId) {
        return this;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        NoFill.report(listener);
    }

    public void destroy() {
    }
}
