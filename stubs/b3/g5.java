package b3;

/**
 * Stand-in for an internal class of the Firebase measurement SDK: only the members that this app calls.
 */
public class g5 {
    public Object a_2;
    public d5 e;

    public void n(d5 target, boolean flag, long timestamp) {
    }
}
