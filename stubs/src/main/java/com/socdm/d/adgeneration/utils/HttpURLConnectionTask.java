// Stand-in for the AdGeneration ad SDK's HTTP request task (not served by the registry this project builds
// from). There is no ad server to ask: every request fails, reported to its listener on the main looper as
// the SDK's task does, unless it was cancelled first.
package com.socdm.d.adgeneration.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class HttpURLConnectionTask {
    private final String url;
    private final AsyncTaskListener listener;
    private boolean cancelled = false;

    public HttpURLConnectionTask(String url, AsyncTaskListener listener) {
        this.url = url;
        this.listener = listener;
    }

    void execute(String[] params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!cancelled) listener.onError(new IOException("stand-in: no ad server answers " + url));
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
