// Stand-in for the AdGeneration ad SDK's video-ad errors (not served by the registry this project builds from).
package com.socdm.d.adgeneration.video;

public enum ADGPlayerError {
    CACHE_SERVICE_ERROR
}
