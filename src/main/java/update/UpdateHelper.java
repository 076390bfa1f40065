/*
 * Keeps a counter on disk. Each checkForUpdate call reads the stored number, adds one, keeps the
 * result in visitCount and writes it back.
 */
package update;

import android.content.Context;

import prefs.PrivateFile;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Counts the visits of the app's screens in the private file "visit_counter.txt".
 */
public final class UpdateHelper {
    public final Context context;
    public int visitCount;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    /**
     * Counts this visit: adds 1 to the count in visit_counter.txt, which
     * MainActivityBridge.getVisitCounter reads; a missing or unreadable count starts again at 1.
     * Nothing is fetched or updated.
     */
    public final void checkForUpdate() {
        String stored = new PrivateFile(context, "visit_counter.txt").read();
        int count = 0;
        // The digit check rejects empty, signed or damaged text, which then counts as 0.
        if (stored != null && stored.matches("\\d+")) {
            try {
                // A run of digits too long for an int, such as 99999999999, throws here and also
                // restarts the count from 0.
                count = Integer.parseInt(stored);
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        // A fresh install gives 0 + 1 = 1; a stored "41" gives 42.
        visitCount = count + 1;
        try (FileOutputStream out = context.openFileOutput("visit_counter.txt", Context.MODE_PRIVATE)) {
            // The count is written as bare digits with no newline, so the next read matches the
            // digit check.
            out.write(String.valueOf(visitCount).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
