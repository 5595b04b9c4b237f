// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served by any registry): no ad is ever filled;
// loadNextAd reports failedToReceiveAd.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
