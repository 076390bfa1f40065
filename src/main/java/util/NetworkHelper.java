/*
 * Checks connectivity through the platform's ConnectivityManager.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Guards the launch counter and the rating dialog.
 */
public final class NetworkHelper {

    /**
     * True when the device has a connected network, so the store page the rating dialog opens can
     * load.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting does not count.
        return info != null && info.isConnected();
    }
}
