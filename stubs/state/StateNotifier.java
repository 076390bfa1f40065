package state;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public class StateNotifier {
    public void notifyState(boolean state, boolean force) {
    }
}
