package com.startapp.common.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for a permission helper inside an ad SDK, kept under the minified name that
 * PermissionUtils calls. No registry here serves it. It hands on to androidx.core's ContextCompat.
 */
public class c_2 {
  public static boolean a(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }
}
