/*
 * The two callbacks are static, so every instance shares one pair of them; only the activity
 * belongs to each instance.
 */
package permission;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * A permission request of RecordVoice: the activity that asks, and what runs on a grant or a
 * denial.
 */
public final class PermissionRequest {
    public static Callable onGranted;
    public static Callable onDenied;
    public Activity activity;
}
