/*
 * Renders a WebView into a Bitmap at the size of the full screen. The view is measured and laid
 * out to the default display's pixel size, its drawing cache is built, and after a half-second
 * wait the cache is copied into a new bitmap. Any exception, checked ones included, is rethrown
 * unchanged through sneakyThrow.
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 Takes a screen capture of a WebView instance.
 */
public final class WebViewCapture {

    /**
     Takes a screen capture of a WebView instance.
     @return bitmap image
     */
    public static final Bitmap captureWebView(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // This lets WebView draw the whole document instead of only the visible area. The
                // setting applies to the whole process.
                WebView.enableSlowWholeDocumentDraw();
            }

            DisplayMetrics metrics = new DisplayMetrics();
            Context context = webView.getContext();
            WindowManager windowManager = WindowUtils.getWindowManager(context);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            webView.measure(width, height);
            webView.layout(0, 0, width, height);
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache(true);
            // Blocks the calling thread for 500 ms before the drawing cache is read.
            Thread.sleep(500L);
            Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
            // The drawing cache is turned off only after the bitmap has been made from it.
            webView.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
