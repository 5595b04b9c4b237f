package com.fenvitor.tintin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture files to upload: encode gives a full-size JPEG and a thumbnail. An instance hands an
 * image that comes back as an activity result to its callback.
 */
public class ImageEncoder {

    public interface ImageCallback {
        void onImage(String path);
    }

    /** Longest side of the full picture and of the thumbnail, in pixels. */
    private static final int FULL_SIZE = 1280;
    private static final int THUMB_SIZE = 300;

    private final Activity activity;
    private final ImageCallback callback;

    public ImageEncoder(Activity activity, ImageCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** A successful result carrying an image Uri is resolved to its file and handed on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getPath(activity, data.getData());
        if (path != null) {
            callback.onImage(path);
        }
    }

    /** Exactly two JPEGs: [full picture, thumbnail]. */
    public static List<byte[]> encode(String path) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= FULL_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new Exception("Cannot decode " + path);
        }
        List<byte[]> result = new ArrayList<>();
        result.add(toJpeg(scale(bitmap, FULL_SIZE), 90));
        result.add(toJpeg(scale(bitmap, THUMB_SIZE), 80));
        return result;
    }

    /** The file path of a MediaStore Uri (DATA column), or null. */
    static String getPath(Context context, Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }

    private static Bitmap scale(Bitmap bitmap, int maxSide) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSide) {
            return bitmap;
        }
        float ratio = (float) maxSide / longest;
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
