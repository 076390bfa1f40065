/*
 * Serializes the whole contact with Gson into one private file and reads it back. load and save
 * always handle the full object. write is also used by AppSettings for its own file.
 */
package prefs;

import android.content.Context;

import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The contact of the fake call, kept as JSON in the private file "contact": what the pages show
 * and save, the picture's path and the chosen ringtone and voice. An empty ringtone or voice is
 * none chosen.
 */
public final class AppPrefs {
    public static final String FILE = "contact";

    /**
     * Stays 0 when the stored JSON has no id.
     */
    public int id;
    /**
     * The string fields start empty, and Gson builds the object through the no-argument
     * constructor. So a key missing from the stored JSON reads as an empty string, not as null.
     */
    public String name = "";
    public String number = "";
    public String path = "";
    public String ringtoneUri = "";
    public String voiceUri = "";

    public AppPrefs() {
    }

    /**
     * @param id The contact's id; the pages show contact_&lt;id&gt;.jpg when no path is set, and
     *           BrowsePictureActivity always saves the picture as contact_0.jpg
     */
    public AppPrefs(int id) {
        this.id = id;
    }

    /**
     * Returns the stored contact, or null when none is stored.
     */
    public static AppPrefs load(Context context) {
        // Gson returns null for null or empty text, which covers a missing file. Malformed JSON
        // throws JsonSyntaxException instead.
        return new Gson().fromJson(new PrivateFile(context, FILE).read(), AppPrefs.class);
    }

    public static void save(Context context, AppPrefs prefs) {
        write(context, FILE, prefs);
    }

    /**
     * Writes the value as JSON to the private file, replacing it.
     */
    static void write(Context context, String file, Object value) {
        // MODE_PRIVATE truncates the existing file, so a shorter JSON leaves no old bytes behind.
        try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
