package com.fenvitor.tintin;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system's memory warnings reach Glide, which lets go of its pooled pictures. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void lowMemoryAndTrimMemoryEmptyGlidesPool() {
        Main app = (Main) RuntimeEnvironment.getApplication();
        // Glide also listens to the application by itself; only Main's own calls are left.
        app.unregisterComponentCallbacks(Glide.get(app));
        BitmapPool pool = Glide.get(app).getBitmapPool();

        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        pool.put(picture);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertNotSame(picture, pool.get(40, 40, Bitmap.Config.ARGB_8888));

        Bitmap another = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        pool.put(another);
        app.onLowMemory();
        assertNotSame(another, pool.get(40, 40, Bitmap.Config.ARGB_8888));

        // Without a warning the pool keeps it.
        Bitmap kept = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        pool.put(kept);
        assertSame(kept, pool.get(40, 40, Bitmap.Config.ARGB_8888));
    }
}
