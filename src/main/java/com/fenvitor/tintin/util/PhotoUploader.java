/*
 * Encodes a picture file, then chains two uploads. The second upload starts only after the first
 * one answers with success. The caller hears one of onSuccess, onFailure or onError.
 */
package com.fenvitor.tintin.util;

import android.content.Context;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;

import java.util.List;

/**
 * Uploads a profile picture: the full JPEG, then its thumbnail. Success needs both; a picture that
 * cannot be encoded reports onError with the message to show.
 */
public class PhotoUploader {

    public interface UploadCallback {
        void onSuccess();

        void onFailure();

        void onError(String errorMessage);
    }

    public static void upload(final Context context, String path, final UploadCallback callback) {
        // Final so both nested callbacks can read the two encoded parts.
        final List<byte[]> data;
        try {
            data = ImageEncoder.encode(path);
        } catch (Exception e) {
            callback.onError(context.getString(R.string.toast_encoding_error));
            return;
        }
        // Index 0 is the full JPEG. Index 1, the thumbnail, is sent only after this answer reports
        // success.
        AppUtils.apiClient.uploadProfileImage(data.get(0), new NetBase.ApiCallback<BaseEnty>(context) {
            @Override
            public void onResult(boolean success, BaseEnty result) {
                // A failed first upload ends the chain without trying the thumbnail.
                if (!success) {
                    callback.onFailure();
                    return;
                }
                AppUtils.apiClient.uploadProfileThumbnail(data.get(1), new NetBase.ApiCallback<BaseEnty>(context) {
                    @Override
                    public void onResult(boolean success, BaseEnty result) {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }
}
