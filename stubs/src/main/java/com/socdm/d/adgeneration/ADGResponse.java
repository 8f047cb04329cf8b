// Stand-in for the AdGeneration ad SDK's ad-server response (not served by the registry this project builds
// from). The stand-in's requests never succeed, so no response is ever made; one would hold no ad.
package com.socdm.d.adgeneration;

import org.json.JSONObject;

public class ADGResponse {
    public boolean shouldGetAdResponseFromServerNextTime = true;

    public ADGResponse(JSONObject json) {
    }

    /** Moves to the response's next ad; false when none is left. */
    public boolean nextAd() {
        return false;
    }
}
