// Stand-in for the Mobon ad SDK (not served by any registry): no ad is ever filled;
// a load reports onAdStart, then onLoadedAdInfo(false, ...) and onLoadFailed.
package adcallback;

import adsdk.AdEvent;

public interface AdListener {
    default void onAdStart() {
    }

    void onLoadedAdInfo(boolean isAdExist, String message);

    default void onLoadFailed() {
    }

    void onAdEvent(AdEvent event);

    /** Called when a shown ad ends; never, since nothing is shown. */
    default void onAdEnd() {
    }
}
