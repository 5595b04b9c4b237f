package com.fenvitor.tintin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import callback.LoadCallback;

/**
 * Toasts, image loading (Glide), the soft keyboard and the single-choice list dialog.
 */
public class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(AppUtils.appContext, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showText(String text) {
        Toast.makeText(AppUtils.appContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * path is a web address or a local file path.
     */
    public static void loadImage(ImageView view, String path) {
        Glide.with(view).load(path).into(view);
    }

    /**
     * Like loadImage; callback hears true when the picture is shown, false when it failed.
     */
    public static void loadImageWithCallback(ImageView view, String path, final LoadCallback callback) {
        Glide.with(view).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onLoaded(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onLoaded(true);
                return false;
            }
        }).into(view);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) AppUtils.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A titled list; a tap calls listener with the item's index and closes the dialog.
     */
    public static void showSingleChoice(Context context, String[] items, String title, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }
}
