/*
 * Returns the primary locale of a Configuration: the single locale field before Android N, and the
 * first entry of the locale list from N on.
 */
package com.pelrotor.android.util;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Contains locale utility methods.
 */

public final class LocaleUtils {

    public static final Locale getLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // noinspection deprecation
            return configuration.locale;
        }

        LocaleList list = configuration.getLocales();
        return list.get(0);
    }
}
