/*
 * Performs one ad load for an ADG when run. Unless the Google Play services flag is set or a
 * mediation middleware is chosen, it only logs a warning. Otherwise it ends mediation, resets
 * views and timers, and prepares the request, and it continues only with a non-empty location id.
 * A cached ADGResponse not marked for refetch moves to its next ad and mediation restarts, or
 * NO_AD is reported once it runs out. Without such a cache, an HTTP request goes to the ad server
 * and AdResponseListener handles the reply.
 */
package com.socdm.d.adgeneration;

import com.socdm.d.adgeneration.utils.AdIDUtils;
import com.socdm.d.adgeneration.utils.AsyncTaskUtils;
import com.socdm.d.adgeneration.utils.HttpURLConnectionTask;
import com.socdm.d.adgeneration.utils.LogUtils;

class AdLoadTask implements Runnable {

    final ADG adg;

    AdLoadTask(final ADG adg) {
        this.adg = adg;
    }

    @Override
    public void run() {
        if (!AdIDUtils.getGooglePSSet() && ADG.getMiddleware(adg) == ADGConsts.ADGMiddleware.NONE) {
            LogUtils.w("Please get the Google Play services SDK to show ads");
        } else {
            adg.finishMediation();
            ADG.resetViews(adg);

            ADG.resetTimers(adg);
            ADG.prepareRequest(adg);

            LogUtils.d("Start loadRequest.");
            if (ADG.getParams(adg).getLocationId() != null && ADG.getParams(adg).getLocationId().length() != 0) {
                final ADGResponse response = ADG.getResponse(adg);
                if (response != null && !response.shouldGetAdResponseFromServerNextTime) {
                    // Reuse the cached response while it still has ads left
                    if (ADG.getResponse(adg).nextAd()) {
                        adg.finishMediation();
                        ADG.resetViews(adg);
                        ADG.resetTimers(adg);
                        ADG.startMediation(adg);
                    } else {
                        ADG.getParams(adg).clearOptionParams();
                        ADG.getListener(adg).onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
                    }
                } else {
                    // The task is stored in adg.requestTask as well as executed.
                    AsyncTaskUtils.execute(adg.requestTask = new HttpURLConnectionTask(
                            StringBuilderFactory.createBuilder("https://adserver.example/adsv/v1")
                                    .append(ADG.getParams(adg).getQueryString()).toString(),
                            new AdResponseListener(adg)), new String[0]);
                }
            } else {
                LogUtils.w("locationid isn't set.");
            }
        }
    }
}
