// Stand-in for Facebook Audience Network's settings (com.facebook.ads.AdSettings): the SDK is not served by
// the registry this project builds from. Only what the AdGeneration SDK's MediationSdkInitializer reaches;
// it keeps the mixed-audience flag and logs the mediation service.
package com.facebook.ads;

import android.util.Log;

public final class AdSettings {
    private static boolean mixedAudience = false;

    private AdSettings() {
    }

    public static void setMixedAudience(boolean mixed) {
        mixedAudience = mixed;
    }

    public static boolean isMixedAudience() {
        return mixedAudience;
    }

    public static void setMediationService(String service) {
        Log.d("AudienceNetwork", "mediation service " + service);
    }
}
