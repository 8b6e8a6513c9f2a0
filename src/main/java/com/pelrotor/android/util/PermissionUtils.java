package com.pelrotor.android.util;

import android.content.Context;

import com.startapp.common.a.c_2;

/**
 Contains permissions utility methods
 */
public final class PermissionUtils {

    /**
     Tests if the current process has the given system permission.
     @param context is your current context
     @param permission the name of the system permission
     @return true if the current process has this permission
     */
    public static final boolean hasPermission(Context context, String permission) {
        // The result comes straight from c_2.a; this wrapper adds no caching or fallback.
        return c_2.a(context, permission);
    }
}
