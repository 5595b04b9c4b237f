// Stand-in for the Mobon ad SDK (not served by any registry): no ad is ever filled;
// a banner load reports onAdStart, then onLoadedAdInfo(false, ...).
package adcallback;

public interface BannerAdListener {
    void onAdStart();

    void onLoadedAdInfo(boolean isAdExist, String message);
}
