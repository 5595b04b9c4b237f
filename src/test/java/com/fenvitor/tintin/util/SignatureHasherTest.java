/*
 * Checks SignatureHasher's hash by recomputing it here. The test installs one signature on the
 * app's package, then expects exactly one hash.
 */
package com.fenvitor.tintin.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignatureHasherTest {

    @Test
    public void hashesPackageAndSignatureIntoElevenCharacters() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Signature signature = new Signature("3082a1b2c3");
        // The mutable PackageInfo is the one the package manager returns, so the hasher sees this
        // signature.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[] {signature};

        List<String> hashes = new SignatureHasher(context).getSignatureHashes();

        // The digest input is the package name, one space and the signature's character string, in
        // UTF-8.
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(("com.fenvitor.tintin " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
        // 9 bytes are 72 bits, which Base64 encodes as 12 characters with no padding; the first 11
        // are kept.
        String expected = Base64.getEncoder().encodeToString(Arrays.copyOf(digest, 9)).substring(0, 11);
        assertEquals(Arrays.asList(expected), hashes);
    }
}
