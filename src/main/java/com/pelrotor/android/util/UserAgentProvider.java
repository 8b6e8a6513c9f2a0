package com.pelrotor.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;

/**
 Utility for accessing the default User-Agent string used by Android WebView.<br>
 Caching strategy is applied for UserAgentProvider.Companion.loadUserAgent() and UserAgentProvider.getUserAgent()
 */
public final class UserAgentProvider {
    /**
     * Null until set or loaded. While it is null, loadUserAgent fetches the value again.
     */
    private static String userAgent;
    public static final Companion Companion = new Companion();

    /**
     Returns a cached user-agent string for this device.
     */
    public static final String getUserAgent() {
        return userAgent;
    }

    /**
     Sets a cached user-agent string for this device.
     @param value a new user-agent string for this device
     */
    public static final void setUserAgent(String value) {
        userAgent = value;
    }

    public static final class Companion{
        private Companion() {
        }

        /**
         Loads a default User-Agent string used by Android WebView.
         Blocks until the main thread has read it, so it must not be called on the main thread.
         @param context the context used to create the WebView
         @return user-agent string
         */
        public final String loadUserAgent(Context context) {
            try {
                if (getUserAgent() != null) {
                    return getUserAgent();
                } else {
                    // The SynchronousQueue passes the string from the main thread to this one, and
                    // take() blocks until the fetcher puts it. On the main thread, the posted
                    // fetcher could never run and take() would wait forever.
                    SynchronousQueue<String> queue = new SynchronousQueue<>();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new UserAgentFetcher(context, queue));
                    setUserAgent(queue.take());
                    return getUserAgent();
                }
            } catch (Throwable throwable) {
                // Checked exceptions such as InterruptedException from take() are rethrown
                // unchanged without being declared.
                throw sneakyThrow(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The erased generic cast lets a checked Throwable escape without a throws clause. The
            // return type exists only so callers can write "throw".
            throw (T) thrown;
        }
    }
}
