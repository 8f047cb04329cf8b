// Stand-in for the AdGeneration ad SDK's settings (not served by the registry this project builds from):
// the app never sets the child-directed flag, so it reads as unset.
package com.socdm.d.adgeneration;

public final class ADGSettings {
    private ADGSettings() {
    }

    public static boolean isSetChildDirected() {
        return false;
    }

    public static boolean isChildDirectedEnabled() {
        return false;
    }
}
