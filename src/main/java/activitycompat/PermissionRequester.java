/*
 * Starts the platform's runtime permission prompt for a screen. The user's answer is not returned
 * here; it arrives later in that activity's onRequestPermissionsResult.
 */
package activitycompat;

import android.app.Activity;

public final class PermissionRequester {

    /**
     * Requests the permissions under request code 1, the code the screens' results check.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }
}
