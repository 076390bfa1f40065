package b3;

import android.os.Bundle;

/**
 * Stand-in for an internal class of the Firebase measurement SDK: only the members that this app calls.
 */
public class a5 {
    public void y(Bundle bundle, long timestamp) {
    }
}
