package com.google.android.gms.internal.ads;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads one of the app's private files.
 */
public final class bn0 {
    public final Context context;
    public final String name;

    public bn0(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Returns the file's text, or null when it does not exist or cannot be read.
     */
    public final String b() {
        try (FileInputStream in = context.openFileInput(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
