// Stand-in for the AdGeneration ad SDK's VAST video ad (not served by the registry this project builds from):
// the best media file's network address; the stand-in keeps no downloaded copy.
package com.socdm.d.adgeneration.video.vast;

public class VastAd {
    private String bestMediaFileNetworkUrl;

    public String getBestMediaFileNetworkUrl() {
        return bestMediaFileNetworkUrl;
    }

    public void setBestMediaFileDiskUrl(String url) {
    }
}
