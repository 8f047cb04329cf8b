/*
 * Handles the ad server's HTTP reply for one ADG. On success it parses the body as JSON, stores it
 * as the ADG's response, clears the schedule id when the params ask for it, and starts mediation.
 * On failure it clears the schedule id, drops the stored response and reports COMMUNICATION_ERROR.
 */
package com.socdm.d.adgeneration;

import com.socdm.d.adgeneration.utils.AsyncTaskListener;
import com.socdm.d.adgeneration.utils.JsonUtils;
import com.socdm.d.adgeneration.utils.LogUtils;

import org.json.JSONObject;

class AdResponseListener implements AsyncTaskListener {

    final ADG adg;

    AdResponseListener(final ADG adg) {
        this.adg = adg;
    }

    @Override
    public void onSuccess(final Object data) {
        handleResponse((String) data);
    }

    void handleResponse(final String data) {
        LogUtils.d("HTTP request succeeded.");
        try {
            final JSONObject iconAdJson = JsonUtils.fromJson(data);
            ADG.setResponse(adg, new ADGResponse(iconAdJson));
            if (ADG.getParams(adg).shouldClearScheduleId(ADG.getResponse(adg))) {
                ADG.getParams(adg).clearScheduleId();
            }

            ADG.startMediation(adg);
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtils.w("adView has already been released.");
        }
    }

    @Override
    public void onError(final Exception e) {
        LogUtils.d("HTTP request failed.");
        ADG.getParams(adg).clearScheduleId();
        e.printStackTrace();

        ADG.setResponse(adg, null);
        ADG.getListener(adg).onFailedToReceiveAd(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
    }
}
