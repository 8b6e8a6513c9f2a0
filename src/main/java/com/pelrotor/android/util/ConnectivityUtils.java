/*
 * Fetches the system ConnectivityManager for a context by casting what getSystemService returns
 * for the connectivity service name.
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 Contains connectivity utility methods.
 */
public final class ConnectivityUtils {

    /**
     Returns the system's ConnectivityManager.
     */
    public static final ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
