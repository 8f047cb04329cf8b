/*
 * Receives the outcome of caching a video ad's media file and tells the player manager whether the
 * ad can play. It stops silently once the manager's player is null. It reports CACHE_SERVICE_ERROR
 * for a failed download or a cache miss.
 */
package com.socdm.d.adgeneration.video;

import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.video.cache.CacheService;
import com.socdm.d.adgeneration.video.cache.CachingDownloadTask;
import com.socdm.d.adgeneration.video.vast.VastAd;

class VideoCacheCompletionListener implements CachingDownloadTask.CachingDownloadTaskListener {

    final ADGPlayerAdManager manager;

    final VastAd vastAd;

    VideoCacheCompletionListener(final ADGPlayerAdManager manager, final VastAd vastAd) {
        this.manager = manager;
        this.vastAd = vastAd;
    }

    @Override
    public void onComplete(final boolean isSuccess) {

        if (ADGPlayerAdManager.getPlayer(manager) == null) {
            LogUtils.e("Already reset.");
            return;
        }

        if (!isSuccess) {
            LogUtils.e("CachingDownloadTask error.");
            manager.onFailedToPlayAd(ADGPlayerError.CACHE_SERVICE_ERROR);
            return;
        }

        // The best media file's network URL is the disk cache key, and the path cached under it is
        // stored on the VastAd before onReadyToPlayAd.
        final String url = vastAd.getBestMediaFileNetworkUrl();
        if (CacheService.containsKeyDiskCache(url)) {
            vastAd.setBestMediaFileDiskUrl(CacheService.getFilePathDiskCache(url));
            manager.onReadyToPlayAd();
        } else {
            LogUtils.e("updateBestMediaFileDiskUrl error.");
            manager.onFailedToPlayAd(ADGPlayerError.CACHE_SERVICE_ERROR);
        }
    }

}
