// Stand-in for Facebook Audience Network's SDK entry (com.facebook.ads.AudienceNetworkAds): the SDK is not served
// by the registry this project builds from. Only what the AdGeneration SDK's MediationSdkInitializer reaches by
// reflection: with no network to ready, initializing tells its listener at once that it is done.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized = false;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        public String getMessage() {
            return "stand-in: no ad network to initialize";
        }
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            // Runs before initialize returns; the real SDK reports later, asynchronously.
            if (listener != null) listener.onInitialized(new InitResult());
        }
    }
}
