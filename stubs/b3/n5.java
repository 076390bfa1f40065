package b3;

/**
 * Stand-in for an internal class of the Firebase measurement SDK: only the members that this app calls.
 */
public class n5 {
    public void c() {
    }

    public void d() {
    }

    public void t(Runnable task) {
    }
}
