package logging;

/**
 * Stand-in for an internal class of the Google Mobile Ads SDK: only the members that this app calls.
 */
public class AdLog {
    public static void log(String message) {
    }
}
