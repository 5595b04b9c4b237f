// Stand-in for the Mobon ad SDK (not served by any registry): no ad is ever filled;
// the kind of interstitial asked for.
package adsdk;

public enum AdType {
    NORMAL
}
