/*
 * Runnable that UserAgentProvider posts to the main looper. It creates a WebView, reads the
 * WebView's default user-agent string and hands it through a SynchronousQueue to the thread that
 * is waiting in take().
 */
package com.pelrotor.android.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.concurrent.SynchronousQueue;

final class UserAgentFetcher implements Runnable {
    final Context context;
    final SynchronousQueue<String> queue;

    @Override
    public final void run() {
        WebView webView = new WebView(this.context);
        WebSettings settings = webView.getSettings();
        String userAgentString = settings.getUserAgentString();
        // put() waits until the loader takes the value, even if it reaches take() only later.
        try {
            this.queue.put(userAgentString);
        } catch (InterruptedException e) {
            // If interrupted while handing off, the string is dropped and the thread's interrupt
            // status is restored.
            Thread.currentThread().interrupt();
        }
    }

    UserAgentFetcher(Context context, SynchronousQueue<String> queue) {
        this.context = context;
        this.queue = queue;
    }
}
