// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served): holds no values; every key reads "" and a fetch fails, so no update prompt is shown.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.config.RemoteConfigSettings;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(RemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return Tasks.forException(new Exception("Remote Config is not available"));
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        return "";
    }
}
