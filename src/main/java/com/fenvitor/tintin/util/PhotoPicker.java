/*
 * Runs a picture pick through a builder chain, turns the chosen uri into a file path and encodes
 * that file, then reports through one of two callback shapes. The PhotoCallback variant reports
 * failures only as a toast. The PickCallback variant passes every failure back to the caller as
 * onCancel with a reason.
 */
package com.fenvitor.tintin.util;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.util.List;

import m3.a_2;
import o3.d_2;

/**
 * Picks one picture through the image picker (m3.a_2), resolves its file and encodes it with
 * ImageEncoder into [full JPEG, thumbnail]. The data is null when encoding fails.
 */
public class PhotoPicker {

    /**
     * Gets the path first, then the folder that holds the file together with its encoded bytes,
     * which may be null.
     */
    public interface PhotoCallback {
        void onPhotoPath(String path);

        void onPhotoList(String dir, List<byte[]> data);
    }

    public interface PickCallback {
        void onPicked(String path, List<byte[]> data);

        void onCancel(String reason);
    }

    public static void pick(final Activity activity, boolean camera, final PhotoCallback callback) {
        a_2.a(activity)
                .T(d_2.IMAGE)
                .f0(error -> ToastUtil.showText("사진을 선택할 수 없습니다."))
                .Y(camera)
                .g0(uri -> {
                    // A uri that resolves to no path stops here, so neither callback method runs.
                    String path = ImageEncoder.getPath(activity, uri);
                    if (path == null) {
                        ToastUtil.showText("사진을 선택할 수 없습니다.");
                        return;
                    }
                    callback.onPhotoPath(path);
                    // getParent gives the picked file's directory; encoding runs only after
                    // onPhotoPath has returned.
                    callback.onPhotoList(new File(path).getParent(), encode(path));
                });
    }

    public static void pick(final Activity activity, boolean camera, final PickCallback callback) {
        a_2.a(activity)
                .T(d_2.IMAGE)
                .f0(error -> callback.onCancel(error.getMessage()))
                .Y(camera)
                .g0(uri -> {
                    String path = ImageEncoder.getPath(activity, uri);
                    if (path == null) {
                        // The reason names the uri that had no file behind it.
                        callback.onCancel("No file for " + uri);
                        return;
                    }
                    callback.onPicked(path, encode(path));
                });
    }

    /**
     * Any exception from encoding becomes null, so a caller must check the list before indexing
     * it.
     */
    private static List<byte[]> encode(String path) {
        try {
            return ImageEncoder.encode(path);
        } catch (Exception e) {
            return null;
        }
    }
}
