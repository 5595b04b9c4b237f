/*
 * Application subclass that, when the process starts, fills static fields in AppUtils and
 * initializes LiteQManager, then passes system memory-pressure callbacks on to Glide's in-memory
 * caches.
 */
package com.fenvitor.tintin;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.fenvitor.tintin.netutil.ApiService;
import com.fenvitor.tintin.util.AppUtils;
import com.qwertlab.liteq.main.LiteQManager;
import support.ServiceLocator;

public class Main extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, service or receiver is created, so code
        // in those finds these AppUtils fields already set.
        AppUtils.appContext = getApplicationContext();
        AppUtils.apiClient = ApiService.getInstance();
        AppUtils.session = ServiceLocator.getSession();
        LiteQManager.initLiteQ(this, "YOUR_LITEQ_APP_KEY");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }
}
