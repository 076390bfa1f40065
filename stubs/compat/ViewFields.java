package compat;

import java.lang.reflect.Field;

/**
 * Stand-in for androidx.core's cached reflection field of ViewCompat; unused here.
 */
public final class ViewFields {
    public static Field cachedField;
}
