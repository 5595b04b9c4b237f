// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served by any registry): no ad is ever filled;
// ad sizes; BANNER is 50 dp high.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);

    private final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
