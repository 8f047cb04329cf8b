// Stand-in for the AdGeneration ad SDK's video-ad manager (not served by the registry this project builds
// from). The stand-in plays no video ads, so it holds no player.
package com.socdm.d.adgeneration.video;

import com.socdm.d.adgeneration.utils.LogUtils;

public class ADGPlayerAdManager {
    private Object player;

    static Object getPlayer(ADGPlayerAdManager manager) {
        return manager.player;
    }

    public void onReadyToPlayAd() {
        LogUtils.d("Video ad ready.");
    }

    public void onFailedToPlayAd(ADGPlayerError error) {
        LogUtils.w("Video ad failed: " + error);
    }
}
