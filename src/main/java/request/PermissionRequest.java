package request;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import listener.PermissionListener;

/**
 * Asks for runtime permissions from the current screen (BaseActivity.instance). Permissions already
 * held are reported at once; the others are requested, and BaseActivity hands the answer back
 * through onRequestPermissionsResult.
 */
public class PermissionRequest {

    private static final int REQUEST_CODE = 4201;

    /** The request waiting for the system's answer. */
    private static PermissionRequest pending;

    private PermissionListener listener;
    private int title;
    private String[] permissions = new String[0];
    private String[] asked;

    public static PermissionRequest create() {
        return new PermissionRequest();
    }

    public PermissionRequest setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequest setTitle(int title) {
        this.title = title;
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void start() {
        Activity activity = BaseActivity.instance;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        pending = this;
        asked = missing.toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
    }

    /** Called by BaseActivity with the system's answer. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionRequest request = pending;
        pending = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < request.asked.length; i++) {
            // A cancelled request has no results: everything asked counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(request.asked[i]);
            }
        }
        if (denied.isEmpty()) {
            request.listener.onGranted();
        } else {
            request.listener.onDenied(denied);
        }
    }
}
