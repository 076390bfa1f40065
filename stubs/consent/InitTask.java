package consent;

/**
 * Stand-in for an internal class of the Firebase core SDK: only the members that this app calls.
 */
public class InitTask {
    public ConsentManager component;
}
