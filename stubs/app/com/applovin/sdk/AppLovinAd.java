// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served by any registry): no ad is ever filled;
// the type of a received ad, which never exists here.
package com.applovin.sdk;

public interface AppLovinAd {
}
