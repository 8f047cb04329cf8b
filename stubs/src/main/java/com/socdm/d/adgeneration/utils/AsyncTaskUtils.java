// Stand-in for the AdGeneration ad SDK's task runner (not served by the registry this project builds from).
package com.socdm.d.adgeneration.utils;

public final class AsyncTaskUtils {
    private AsyncTaskUtils() {
    }

    public static void execute(HttpURLConnectionTask task, String[] params) {
        task.execute(params);
    }
}
