// Stand-in for the AdGeneration ad SDK's ad view (com.socdm.d.adgeneration.ADG): the SDK is not served by
// the registry this project builds from. Only what the app and the SDK's own parts kept in the app
// (AdLoadTask, AdResponseListener, mediation.MediationSdkInitializer) call. It serves no ads: a load runs
// the SDK's AdLoadTask, whose request to the ad server fails (see utils.HttpURLConnectionTask), so the
// listener hears that no ad came. As the SDK does, after FAILURE_LIMIT failures in a row it reports
// EXCEED_LIMIT instead, so an app that starts a new load on each failure stops.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.utils.HttpURLConnectionTask;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ADG extends FrameLayout {

    /** The ad frames the SDK offers, in dp; FREE takes its size from setSize. */
    public enum AdFrameSize {
        SP(320, 50), LARGE(320, 100), RECT(300, 250), TABLET(728, 90), FREE(0, 0);

        private int width;
        private int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public AdFrameSize setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    static final int FAILURE_LIMIT = 3;

    private static boolean mediationSdksInitialized = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ADGParams params = new ADGParams();
    private final Runnable loadTask;
    private AdFrameSize adFrameSize = AdFrameSize.SP;
    private ADGListener adListener;
    private ADGResponse response;
    private int failures = 0;
    private boolean destroyed = false;

    HttpURLConnectionTask requestTask;

    /** What the SDK's parts report to: counts failures in a row and passes each on to the app's listener. */
    private final ADGListener listener = new ADGListener() {
        @Override
        public void onReceiveAd() {
            failures = 0;
            if (adListener != null) adListener.onReceiveAd();
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
            failures++;
            if (adListener != null) {
                adListener.onFailedToReceiveAd(failures >= FAILURE_LIMIT ? ADGConsts.ADGErrorCode.EXCEED_LIMIT : code);
            }
        }

        @Override
        public void onClickAd() {
            if (adListener != null) adListener.onClickAd();
        }
    };

    public ADG(Context context) {
        super(context);
        loadTask = newLoadTask();
    }

    public void setLocationId(String locationId) {
        params.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        this.adFrameSize = adFrameSize;
    }

    /** The stand-in shows no ad, so there is nothing to scale. */
    public void setAdScale(double adScale) {
    }

    /** The stand-in shows no ad, so there is nothing to reload when the view's visibility changes. */
    public void setReloadWithVisibilityChanged(boolean reload) {
    }

    public void setAdListener(ADGListener adListener) {
        this.adListener = adListener;
    }

    /** Starts a load on the main looper; after FAILURE_LIMIT failures in a row no load starts. */
    public void start() {
        if (destroyed || failures >= FAILURE_LIMIT) return;
        initializeMediationSdks(getContext());
        handler.removeCallbacks(loadTask);
        handler.post(loadTask);
    }

    public void stop() {
        handler.removeCallbacks(loadTask);
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }

    public void pause() {
        stop();
    }

    /** No ad is shown, so no refresh timer runs. */
    public void resumeRefreshTimer() {
    }

    public void destroyAdView() {
        stop();
        destroyed = true;
        adListener = null;
        removeAllViews();
    }

    // What the SDK's own parts (AdLoadTask, AdResponseListener) reach.

    static ADGConsts.ADGMiddleware getMiddleware(ADG adg) {
        return ADGConsts.ADGMiddleware.NONE;
    }

    void finishMediation() {
    }

    static void resetViews(ADG adg) {
        adg.removeAllViews();
    }

    static void resetTimers(ADG adg) {
        adg.handler.removeCallbacks(adg.loadTask);
    }

    static void prepareRequest(ADG adg) {
        adg.params.frameSize = adg.adFrameSize;
    }

    static ADGParams getParams(ADG adg) {
        return adg.params;
    }

    static ADGResponse getResponse(ADG adg) {
        return adg.response;
    }

    static void setResponse(ADG adg, ADGResponse response) {
        adg.response = response;
    }

    /** No mediation network is linked in, so a response brings no ad to show. */
    static void startMediation(ADG adg) {
        LogUtils.w("No ad network to mediate.");
        adg.listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
    }

    static ADGListener getListener(ADG adg) {
        return adg.listener;
    }

    /** AdLoadTask is the SDK's own part and lives in the app's sources, so it is reached by name. */
    private Runnable newLoadTask() {
        try {
            Constructor<?> adLoadTask = Class.forName("com.socdm.d.adgeneration.AdLoadTask")
                    .getDeclaredConstructor(ADG.class);
            adLoadTask.setAccessible(true);
            return (Runnable) adLoadTask.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the SDK's AdLoadTask is missing", e);
        }
    }

    /** Once a process, the SDK's MediationSdkInitializer (also in the app's sources) readies Audience Network. */
    private static synchronized void initializeMediationSdks(Context context) {
        if (mediationSdksInitialized) return;
        mediationSdksInitialized = true;
        try {
            Method initialize = Class.forName("com.socdm.d.adgeneration.mediation.MediationSdkInitializer")
                    .getDeclaredMethod("initializeSdk", Context.class, boolean.class);
            initialize.setAccessible(true);
            initialize.invoke(null, context, false);
        } catch (ReflectiveOperationException e) {
            LogUtils.e("Mediation SDKs were not initialized.", e);
        }
    }
}
