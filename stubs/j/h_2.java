package j;

/**
 * Stand-in for an internal class of the Firebase measurement SDK: only the members that this app calls.
 */
public class h_2 implements Runnable {
    public h_2(int kind, Object a, Object b) {
    }

    @Override
    public void run() {
    }
}
