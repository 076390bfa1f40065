package adrequest;

import android.content.Context;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public class AdRequestTask {
    public Context context;
    public Object params;
    public Object options;
    public AdRequestTask errorReporter;

    public static AdRequestTask createRequest(Context context, Object params, boolean flag, Object options) {
        return new AdRequestTask();
    }

    public void send() {
    }

    public void report(int code, long millis, Throwable error) {
    }
}
