// Stand-in for Firebase Remote Config: there is no config server here, so a fetch activates no
// new values and no key has an active value.
package com.google.firebase.remoteconfig;

import b.a.a.c.i.i;
import b.a.a.c.i.k0;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Keeps the settings. */
    public void q(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Fetches and activates: a completed task, true when new values were activated. */
    public i<Boolean> c() {
        k0<Boolean> task = new k0<Boolean>();
        task.r(false);
        return task;
    }

    /** The active value of the key, "" when there is none. */
    public String getString(String key) {
        return "";
    }
}
