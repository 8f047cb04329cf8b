// Stand-in for the AdGeneration ad SDK's ad listener (not served by the registry this project builds from).
// An interface here, as the app implements it with a Kotlin object expression.
package com.socdm.d.adgeneration;

public interface ADGListener {
    void onReceiveAd();

    void onFailedToReceiveAd(ADGConsts.ADGErrorCode code);

    void onClickAd();
}
