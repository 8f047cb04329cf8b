// Stand-in for Firebase Remote Config (firebase-config): Firebase is not served by the registry this
// project builds from. Only the builder member the app calls; the stand-in never fetches, so the
// settings have no effect.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setFetchTimeoutInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
