/*
 * Reads a named file from the app's internal storage into one string. The contact, the settings
 * and the visit counter are all read through it.
 */
package prefs;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads one of the app's private files.
 */
public final class PrivateFile {
    public final Context context;
    public final String name;

    public PrivateFile(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Returns the file's text, or null when it does not exist or cannot be read.
     */
    public final String read() {
        // A missing file throws FileNotFoundException, which is an IOException, so it reaches the
        // catch and gives null like any other read error.
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until -1 marks the end, keeping only the bytes each read
            // returned. For example, a 5000-byte file is read as 4096 and then 904.
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            // The bytes are decoded once at the end, so a multi-byte UTF-8 character split across
            // two chunks is still decoded whole.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
