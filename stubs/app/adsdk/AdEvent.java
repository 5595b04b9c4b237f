// Stand-in for the Mobon ad SDK (not served by any registry): no ad is ever filled;
// events of a shown ad, which never happen here.
package adsdk;

public enum AdEvent {
    CLOSE_AD,
    ADCLICK,
    CLOSE_APP
}
