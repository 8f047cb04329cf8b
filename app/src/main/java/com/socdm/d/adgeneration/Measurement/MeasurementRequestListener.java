/*
 * Logs how a request to one URL ended: on success the URL, on failure the exception message
 * followed by the URL; the response body is ignored.
 */
package com.socdm.d.adgeneration.Measurement;

import com.socdm.d.adgeneration.StringBuilderFactory;
import com.socdm.d.adgeneration.utils.AsyncTaskListener;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.net.URL;

class MeasurementRequestListener implements AsyncTaskListener {

    /**
     * Kept only so both log lines can name the requested address.
     */
    final URL url;

    MeasurementRequestListener(final URL url) {
        this.url = url;
    }

    @Override
    public void onSuccess(final Object data) {
        handleResponse((String) data);
    }

    void handleResponse(final String data) {
        LogUtils.d(StringBuilderFactory.createBuilder("request succeed. ").append(url.toString()).toString());
    }

    @Override
    public void onError(final Exception e) {
        LogUtils.d(StringBuilderFactory.createBuilder("request failed.(")
                .append(e.getMessage()).append(") ").append(url.toString()).toString());
    }

}
