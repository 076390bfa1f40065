package b3;

/**
 * Stand-in for an internal class of the Firebase measurement SDK: only the members that this app calls.
 */
public class h4_2 {
    public n5 t() {
        return new n5();
    }
}
