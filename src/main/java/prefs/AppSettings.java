/*
 * A Gson-backed settings object. After reading, initialize fills in unset values, setDefaults
 * resets every value, and save writes the object through AppPrefs.write to its own file.
 */
package prefs;

import android.content.Context;

/**
 * The settings JSON kept in the private file "settings": the delay before the fake call, as the
 * key "s0" (at once) to "s8" that the pages choose and the status page shows.
 */
public final class AppSettings {
    public static final String DEFAULT_SCHEDULE = "s0";

    /**
     * Stays null until it is set or initialized, for example when the stored JSON lacks the key.
     */
    public String schedule;

    /**
     * Sets every setting to its default.
     */
    public void setDefaults() {
        schedule = DEFAULT_SCHEDULE;
    }

    /**
     * Gives each setting that is still unset its default.
     */
    public void initialize() {
        // Unlike setDefaults, this keeps a stored choice such as "s5".
        if (schedule == null) {
            schedule = DEFAULT_SCHEDULE;
        }
    }

    public String getSchedule() {
        return schedule;
    }

    public static void save(Context context, AppSettings settings) {
        // Uses the same writer as the contact, so the file is replaced whole and a failed write is
        // only printed.
        AppPrefs.write(context, "settings", settings);
    }
}
