package consent;

/**
 * Stand-in for an internal class of the Firebase core SDK: only the members that this app calls.
 */
public class DiagnosticsLogger {
    public DiagnosticsLogger verbose;
    public DiagnosticsLogger warning;

    public void logValue(boolean value, String message) {
    }

    public void logValues(boolean a, boolean b, String message) {
    }
}
