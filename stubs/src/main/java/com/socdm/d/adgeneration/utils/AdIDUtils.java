// Stand-in for the AdGeneration ad SDK's advertising-id helper (not served by the registry this project
// builds from).
package com.socdm.d.adgeneration.utils;

public final class AdIDUtils {
    private AdIDUtils() {
    }

    /** Whether the Google Play services SDK (its basement library) is linked into the app. */
    public static boolean getGooglePSSet() {
        try {
            Class.forName("com.google.android.gms.common.GooglePlayServicesUtilLight");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
