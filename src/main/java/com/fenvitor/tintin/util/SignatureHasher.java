package com.fenvitor.tintin.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes a short hash for each certificate the app is signed with. Each hash is the SHA-256 of
 * "<package> <signature chars>", with the first 9 of its 32 bytes base64-encoded. 9 bytes make 12
 * base64 characters, and the first 11 are kept. A ContextWrapper supplies the package name and
 * PackageManager.
 */
public class SignatureHasher extends ContextWrapper {
    public static final String TAG = "c";

    public SignatureHasher(Context base) {
        super(base);
    }

    private static String computeHash(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // The package name and signature are joined with one space and hashed as UTF-8, so
            // both the space and the encoding change the result.
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);
            // NO_PADDING and NO_WRAP keep '=' and newlines out, so the 12 encoded characters can
            // be cut to 11 safely.
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            base64Hash = base64Hash.substring(0, 11);
            Log.d(TAG, String.format("pkg: %s -- hash: %s", packageName, base64Hash));
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        // Reached only when SHA-256 is unavailable. getSignatureHashes skips null results.
        return null;
    }

    public ArrayList<String> getSignatureHashes() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = this.getPackageName();
            // GET_SIGNATURES returns the signing certificates. One hash is added per certificate,
            // and the list is empty if the package lookup fails.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                String hash = computeHash(packageName, signature.toCharsString());
                if (hash != null) {
                    hashes.add(String.format("%s", hash));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return hashes;
    }
}
