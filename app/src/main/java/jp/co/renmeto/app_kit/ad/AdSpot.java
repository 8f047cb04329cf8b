package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import jp.co.renmeto.app_kit.ad.view.AdView;

/**
 * A place in the app where an ad may be shown. A disabled spot shows nothing.
 */
public class AdSpot {
    private final String spotID;
    private final boolean enabled;
    private final AdInfo adInfo;
    private final AdNetwork adNetwork;
    private final String environmentalSpotID;

    /**
     * A spot without an ad network.
     */
    public AdSpot(String spotID, boolean enabled) {
        // Defaults: banner size, not adaptive, no network and an empty environmental id.
        // createAdView on such a spot throws.
        this(spotID, enabled, new AdInfo(AppKitAdSize.BANNER, false), AdNetwork.None.INSTANCE, "");
    }

    /**
     * An enabled spot whose ads come from the network; environmentalSpotID is the network's id of the spot
     * in this build.
     */
    public AdSpot(String spotID, AdInfo adInfo, AdNetwork adNetwork, String environmentalSpotID) {
        this(spotID, true, adInfo, adNetwork, environmentalSpotID);
    }

    private AdSpot(String spotID, boolean enabled, AdInfo adInfo, AdNetwork adNetwork, String environmentalSpotID) {
        this.spotID = spotID;
        this.enabled = enabled;
        this.adInfo = adInfo;
        this.adNetwork = adNetwork;
        this.environmentalSpotID = environmentalSpotID;
    }

    public String getSpotID() {
        return spotID;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * This gives the same value as getEnabled.
     */
    public boolean getAdEnabled() {
        return enabled;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdNetwork getAdNetwork() {
        return adNetwork;
    }

    public String getEnvironmentalSpotID() {
        return environmentalSpotID;
    }

    /**
     * A new view showing this spot's ad; it starts loading on load().
     */
    public AdView createAdView(Activity activity) {
        // Each call makes a new view. The caller must pass it the activity's pause, resume and
        // destroy.
        return adNetwork.createAdView(activity, this);
    }

    /**
     * The tag that an HTML page shows this spot's ad with.
     */
    public String createHTMLTagForWebView() {
        // For example, spot "top" gives <div class="ad" data-spot="top"></div>.
        return "<div class=\"ad\" data-spot=\"" + spotID + "\"></div>";
    }

}
