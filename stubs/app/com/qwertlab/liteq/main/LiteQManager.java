// Stand-in for the LiteQ SDK (not served by any registry): initialisation does nothing.
package com.qwertlab.liteq.main;

import android.content.Context;

public class LiteQManager {
    private LiteQManager() {
    }

    public static void initLiteQ(Context context, String appKey) {
    }
}
