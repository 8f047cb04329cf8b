// Stand-in for the AdGeneration ad SDK's request parameters (not served by the registry this project builds
// from): the location id and frame size of an ADG, and the query string of its ad request.
package com.socdm.d.adgeneration;

import android.net.Uri;

class ADGParams {
    String locationId;
    ADG.AdFrameSize frameSize;

    String getLocationId() {
        return locationId;
    }

    /** The stand-in sets no optional parameters. */
    void clearOptionParams() {
    }

    String getQueryString() {
        Uri.Builder query = new Uri.Builder().appendQueryParameter("id", locationId);
        if (frameSize != null) {
            query.appendQueryParameter("sdktype", "0")
                    .appendQueryParameter("w", String.valueOf(frameSize.getWidth()))
                    .appendQueryParameter("h", String.valueOf(frameSize.getHeight()));
        }
        return query.build().toString();
    }

    boolean shouldClearScheduleId(ADGResponse response) {
        return response == null || response.shouldGetAdResponseFromServerNextTime;
    }

    /** The stand-in keeps no schedule id. */
    void clearScheduleId() {
    }
}
