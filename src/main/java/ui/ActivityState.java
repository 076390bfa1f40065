/*
 * A mutable pair of an activity and an int state code, set and read directly.
 */
package ui;

import android.app.Activity;

/**
 * An activity with a state code; ClickHandler sets 2 when it closes it.
 */
public final class ActivityState {
    public int state;
    public Activity activity;
}
