package jp.co.renmeto.app_kit.ad;

/**
 * A place in the app where an ad may be shown. A disabled spot shows nothing.
 */
public class AdSpot {
    private final String spotID;
    private final boolean enabled;

    public AdSpot(String spotID, boolean enabled) {
        this.spotID = spotID;
        this.enabled = enabled;
    }

    public String getSpotID() {
        return spotID;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getAdEnabled() {
        return enabled;
    }
}
