/*
 * Sets the current and next snackbar records of Material's SnackbarManager singleton to null
 * through reflection, so a test starts with no snackbar shown or queued.
 */
package com.google.android.material.snackbar;

import java.lang.reflect.Field;

/**
 * Material's snackbar queue is one static object. A snackbar an earlier test left on screen never
 * times out (Robolectric clears the main looper between tests) and would hold back every later one.
 */
public final class SnackbarQueue {
    private SnackbarQueue() {
    }

    public static void forgetEarlierSnackbars() throws ReflectiveOperationException {
        SnackbarManager manager = SnackbarManager.getInstance();
        // Both fields are fetched by name and opened with setAccessible; a name not found throws
        // NoSuchFieldException out to the caller.
        for (String name : new String[]{"currentSnackbar", "nextSnackbar"}) {
            Field field = SnackbarManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, null);
        }
    }
}
