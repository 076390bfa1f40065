/*
 * A single static counter shared across the whole process; nothing here saves it.
 */
package state;

public final class AppState {
    /**
     * How many times MainActivity has started, from app_launch_count.txt.
     */
    public static int launchCount;
}
