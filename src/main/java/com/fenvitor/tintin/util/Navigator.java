package com.fenvitor.tintin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvitor.tintin.enty.ChatEnty;

import base.BaseActivity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

/**
 * Starts screens. Calls without a context start from the current activity
 * (BaseActivity.instance), or from the app context as a new task when there is none.
 */
public class Navigator {
    /** The ChatEnty of startWithItem, read by BaseActivity.getExtra(). */
    public static final String EXTRA_ITEM = "com.fenvitor.tintin.EXTRA_ITEM";
    /** The text of startWithExtra, read by BaseActivity.getExtraString()/getExtraType(). */
    public static final String EXTRA_STRING = "com.fenvitor.tintin.EXTRA_STRING";
    /** The boolean of openWithFlag. */
    public static final String EXTRA_FLAG = "com.fenvitor.tintin.EXTRA_FLAG";

    private static Intent intentFor(Class<?> cls) {
        return new Intent(AppUtils.appContext, cls);
    }

    private static void launch(Intent intent) {
        Context from = BaseActivity.instance;
        if (from == null) {
            from = AppUtils.appContext;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void start(Class<?> cls) {
        launch(intentFor(cls));
    }

    /**
     * Starts cls as the only activity of a new task.
     */
    public static void startNewTask(Class<?> cls) {
        Intent intent = intentFor(cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppUtils.appContext.startActivity(intent);
    }

    /**
     * Starts cls from context and finishes context when it is an Activity.
     */
    public static void open(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Like open, with flag under EXTRA_FLAG.
     */
    public static void openWithFlag(Activity activity, Class<?> cls, boolean flag) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA_FLAG, flag);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Each pair becomes a String extra, name -> value.
     */
    public static void startWith(Class<?> cls, BasicNameValuePair... pairs) {
        Intent intent = intentFor(cls);
        for (BasicNameValuePair pair : pairs) {
            intent.putExtra(pair.getName(), pair.getValue());
        }
        launch(intent);
    }

    public static void startWithExtra(Class<?> cls, String extra) {
        Intent intent = intentFor(cls);
        intent.putExtra(EXTRA_STRING, extra);
        launch(intent);
    }

    public static void startWithItem(Class<?> cls, ChatEnty item) {
        Intent intent = intentFor(cls);
        intent.putExtra(EXTRA_ITEM, item);
        launch(intent);
    }

    /**
     * Opens the app's store page.
     */
    public static void openReviewPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppUtils.appContext.getPackageName()));
        launch(intent);
    }
}
