package com.pelrotor.android.util;

import android.content.Context;
import android.view.WindowManager;

/**
 Contains window utility methods.
 */
public final class WindowUtils {

    /**
     Returns the system's WindowManager.
     */
    public static final WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
