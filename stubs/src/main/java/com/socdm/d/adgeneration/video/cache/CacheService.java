// Stand-in for the AdGeneration ad SDK's video disk cache (not served by the registry this project builds
// from). The stand-in downloads no videos, so the cache holds none.
package com.socdm.d.adgeneration.video.cache;

public final class CacheService {
    private CacheService() {
    }

    public static boolean containsKeyDiskCache(String url) {
        return false;
    }

    public static String getFilePathDiskCache(String url) {
        return null;
    }
}
