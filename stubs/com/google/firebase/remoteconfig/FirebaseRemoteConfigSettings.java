// Stand-in for Firebase Remote Config's settings: the minimum fetch interval.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    final long a;

    FirebaseRemoteConfigSettings(long minimumFetchIntervalSeconds) {
        this.a = minimumFetchIntervalSeconds;
    }

    public static class Builder {
        private long a;

        /** The minimum fetch interval in seconds. */
        public Builder d(long seconds) {
            this.a = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this.a);
        }
    }
}
