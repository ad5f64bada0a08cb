/*
 * Stores the signed-in user's profile fields and login flags in an encrypted preferences store
 * named "profile", as a singleton. Text fields go through putEncryptedString and
 * getDecryptedString with "" or "0" defaults. The LoggedIn and RememberLoginDetails booleans are
 * written directly to the underlying prefs. migrateLegacyPrefs moves old values out of the plain
 * "UserPrefs" store, and clearProfile, called from ProfileHelper.reset, keeps email and password
 * only when remember-login is set.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

public class ProfilePrefs extends EncryptedPreferences {
    private static final Object LOCK = new Object();
    /**
     * Volatile, so the unlocked read in getInstance sees a fully built instance.
     */
    private static volatile ProfilePrefs instance;

    public static ProfilePrefs getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ProfilePrefs();
                }
            }
        }
        return instance;
    }

    // Moves values from the old plain "UserPrefs" entries into this store.
    public static void migrateLegacyPrefs() {
        try {
            SharedPreferences basePrefs = com.fenvaza.mallcomm.MallcommApplication.getInstance().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
            // Each legacy entry is removed after it is copied, so later calls find nothing to
            // move.
            if (basePrefs.contains("profile")) {
                String jsonString = basePrefs.getString("profile", null);
                if (jsonString != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        ProfilePrefs prefs = ProfilePrefs.getInstance();
                        // A key that is absent or fails to copy is skipped without stopping the
                        // others.
                        String[] strArr = {"email", "password", "firstname", "lastname", "phone", "marketing", "security_phone"};
                        for (int i = 0; i < 7; i++) {
                            String key = strArr[i];
                            try {
                                if (jsonObj.has(key)) {
                                    prefs.putEncryptedString(key, jsonObj.getString(key));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Exception ignored2) {
                    }
                }
                // Removed even when the JSON couldn't be parsed, so a corrupt entry is dropped
                // rather than retried.
                basePrefs.edit().remove("profile").apply();
                String lastLogin = LastLoginStore.readLastLogin(com.fenvaza.mallcomm.MallcommApplication.getInstance());
                if (lastLogin != null && lastLogin.length() > 0) {
                    // Any stored last-login value is blanked once the legacy profile entry is
                    // gone.
                    LastLoginStore.writeLastLogin(com.fenvaza.mallcomm.MallcommApplication.getInstance(), "");
                }
            }
            if (basePrefs.contains("loggedIn")) {
                // The legacy boolean becomes the new LoggedIn flag.
                getInstance().setLoggedIn(basePrefs.getBoolean("loggedIn", false));
                basePrefs.edit().remove("loggedIn").apply();
            }
            if (basePrefs.contains("profileid")) {
                getInstance().setProfileId(basePrefs.getInt("profileid", 0));
                basePrefs.edit().remove("profileid").apply();
            }
        } catch (Exception ignored3) {
        }
    }

    public void setRememberLogin(boolean value) {
        if (!value) {
            // Turning remember-login off removes saved credentials at once; commit writes
            // synchronously.
            remove2("email");
            remove2("password");
        }
        this.prefs.edit().putBoolean("RememberLoginDetails", value).commit();
    }

    public void clearProfile() {
        remove2("profileid");
        // Email and password are removed only when remember-login is off.
        if (!isRememberLogin()) {
            remove2("email");
            remove2("password");
        }
        remove2("firstname");
        remove2("lastname");
        remove2("phone");
        remove2("security_phone");
        // A false flag makes isLoggedIn false even though email may remain.
        this.prefs.edit().putBoolean("LoggedIn", false).commit();
    }

    private ProfilePrefs() {
        super("profile");
    }

    public boolean setFirstName(String value) {
        return putEncryptedString("firstname", value);
    }

    public boolean setLastName(String value) {
        return putEncryptedString("lastname", value);
    }

    public boolean setPassword(String value) {
        return putEncryptedString("password", value);
    }

    public boolean setPhone(String value) {
        return putEncryptedString("phone", value);
    }

    public boolean setProfileId(int value) {
        // Ids are stored as decimal strings, and getProfileId parses them back.
        return putEncryptedString("profileid", String.valueOf(value));
    }

    public boolean setProfileUuid(String value) {
        return putEncryptedString("profile_uuid", String.valueOf(value));
    }

    public boolean setSecurityPhone(String value) {
        return putEncryptedString("security_phone", value);
    }

    public String getEmail() {
        return getDecryptedString("email", "");
    }

    public String getFirstName() {
        return getDecryptedString("firstname", "");
    }

    public String getLastName() {
        return getDecryptedString("lastname", "");
    }

    public boolean isMarketingEnabled() {
        // On only for the exact string "1"; the default "0" or any other value means off.
        return "1".equals(getDecryptedString("marketing", "0"));
    }

    public String getMarketing() {
        return getDecryptedString("marketing", "0");
    }

    public String getPassword() {
        return getDecryptedString("password", "");
    }

    public String getPhone() {
        return getDecryptedString("phone", "");
    }

    public int getProfileId() {
        // A missing value gives 0; stored text that isn't a number makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(getDecryptedString("profileid", "0"));
    }

    public String getProfileUuid() {
        return getDecryptedString("profile_uuid", "");
    }

    public boolean isRememberLogin() {
        return this.prefs.getBoolean("RememberLoginDetails", false);
    }

    public String getSecurityPhone() {
        return getDecryptedString("security_phone", "");
    }

    public boolean setEmail(String value) {
        return putEncryptedString("email", value);
    }

    public boolean hasEmail() {
        return getEmail().length() > 0;
    }

    public boolean hasPassword() {
        return contains("password");
    }

    public boolean hasProfileId() {
        // An id of 0 or below, including the missing default, means no profile.
        return getProfileId() > 0;
    }

    public boolean isLoggedIn() {
        // All three must hold: the flag, a non-empty email and a positive profile id.
        return this.prefs.getBoolean("LoggedIn", false) && hasEmail() && hasProfileId();
    }

    public void setLoggedIn(boolean value) {
        this.prefs.edit().putBoolean("LoggedIn", value).commit();
    }
}
