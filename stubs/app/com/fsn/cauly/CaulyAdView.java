// Stand-in for the Cauly ad SDK (not served by any registry): no ad is ever filled;
// a plain, empty View that requests its banner when attached to a window (the caller has no load
// call) and reports the failure to its listener on the main thread.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class CaulyAdView extends View {
    static final int NO_FILL = -100;
    static final String NO_FILL_MESSAGE = "no ad";

    private CaulyAdViewListener listener;
    private boolean requested;

    public CaulyAdView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (requested) {
            return;
        }
        requested = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(CaulyAdView.this, NO_FILL, NO_FILL_MESSAGE);
                }
            }
        });
    }

    /** No ad is filled, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
