package listener;

import java.util.List;

/**
 * Outcome of a PermissionRequest.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
