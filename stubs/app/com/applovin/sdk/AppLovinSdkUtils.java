// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served by any registry): no ad is ever filled;
// unit conversion helper.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
