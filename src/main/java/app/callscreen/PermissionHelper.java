/*
 * Thin static wrappers over platform calls: a storage permission check and request, a notification
 * service lookup and a cleartext network policy query.
 */
package app.callscreen;

import android.app.NotificationManager;
import android.content.Context;
import android.security.NetworkSecurityPolicy;

import com.pelrivio.SelectVoiceActivity;

public abstract class PermissionHelper {

    public static int checkStoragePermission(SelectVoiceActivity a) {
        // Returns `PackageManager.PERMISSION_GRANTED` (0) or `PERMISSION_DENIED` (-1).
        return a.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    public static void requestStoragePermissions(SelectVoiceActivity a, String[] permissions) {
        // The outcome comes back through the activity's `onRequestPermissionsResult` with request
        // code 1.
        a.requestPermissions(permissions, 1);
    }

    public static Object getNotificationService(Context c) {
        return c.getSystemService(NotificationManager.class);
    }

    public static void checkCleartextPolicy(NetworkSecurityPolicy policy) {
        policy.isCleartextTrafficPermitted();
    }
}
