// Stand-in for the AdGeneration ad SDK's video download task (not served by the registry this project builds
// from): only its listener, which the SDK's VideoCacheCompletionListener implements.
package com.socdm.d.adgeneration.video.cache;

public class CachingDownloadTask {
    public interface CachingDownloadTaskListener {
        void onComplete(boolean isSuccess);
    }
}
