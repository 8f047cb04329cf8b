package jp.co.renmeto.app_kit.ad;

import android.app.Activity;

import jp.co.renmeto.app_kit.ad.view.AdView;

/**
 * A place in the app where an ad may be shown. A disabled spot shows nothing.
 */
public class AdSpot {
    private final String spotID;
    private final boolean enabled;
    private final AdNetwork adNetwork;

    public AdSpot(String spotID, boolean enabled) {
        this(spotID, enabled, new AdNetwork(""));
    }

    public AdSpot(String spotID, boolean enabled, AdNetwork adNetwork) {
        this.spotID = spotID;
        this.enabled = enabled;
        this.adNetwork = adNetwork;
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

    /**
     * The tag that an HTML page shows this spot's ad with.
     */
    public String createHTMLTagForWebView() {
        return "<div class=\"ad\" data-spot=\"" + spotID + "\"></div>";
    }

    public AdNetwork getAdNetwork() {
        return adNetwork;
    }

    public AdView createAdView(Activity activity) {
        return adNetwork.createAdView(activity, this);
    }
}
