package l0;

import android.adservices.topics.GetTopicsRequest;

/**
 * Stand-in for the privacy-sandbox library's helper that makes the platform's request builder.
 */
public final class b_2 {
    public static GetTopicsRequest.Builder d() {
        return new GetTopicsRequest.Builder();
    }
}
