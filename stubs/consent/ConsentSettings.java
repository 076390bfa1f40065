package consent;

/**
 * Stand-in for an internal class of the Firebase core SDK: only the members that this app calls.
 */
public class ConsentSettings {
    public Boolean defaultCollectionEnabled;
    public DiagnosticsLogger logger;

    public boolean isCollectionEnabled() {
        return defaultCollectionEnabled != null && defaultCollectionEnabled;
    }

    public static void checkInitialized(DiagnosticsLogger logger) {
    }
}
