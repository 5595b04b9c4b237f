// Stand-in for TedImagePicker (io.github.ParkSangGwon:tedimagepicker, not served by any registry), under
// the obfuscated names the app calls: a(context) = with(context), T = mediaType, g / h = colour settings,
// f0 = errorListener, Y = a display flag, g0 = start. No picker screen is shown: start hands the
// selected-listener the MediaStore Uri of the newest image (ContentResolver query), or calls the error
// listener when there is none.
package m3;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import o3.d_2;

public class a_2 {
    public interface OnErrorListener {
        void onError(Throwable throwable);
    }

    public interface OnSelectedListener {
        void onSelected(Uri uri);
    }

    private final Context context;
    private OnErrorListener errorListener;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public a_2 T(d_2 mediaType) {
        return this;
    }

    public a_2 g(int colorRes) {
        return this;
    }

    public a_2 h(int colorRes) {
        return this;
    }

    public a_2 f0(OnErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public a_2 Y(boolean show) {
        return this;
    }

    public void g0(OnSelectedListener selectedListener) {
        Uri uri;
        try {
            uri = newestImage();
        } catch (RuntimeException e) {
            reportError(e);
            return;
        }
        if (uri == null) {
            reportError(new IllegalStateException("No image found"));
            return;
        }
        selectedListener.onSelected(uri);
    }

    private Uri newestImage() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            return ContentUris.withAppendedId(images, id);
        } finally {
            cursor.close();
        }
    }

    private void reportError(Throwable error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }
}
