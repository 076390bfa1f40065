/*
 * Reports whether this app already holds a permission, so a caller can skip asking. It reads the
 * current state and never prompts.
 */
package checks;

import android.content.Context;

public final class PermissionChecker {

    /**
     * Returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this app.
     */
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
