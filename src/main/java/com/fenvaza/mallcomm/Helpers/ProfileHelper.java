/*
 * Holds the signed-in user's profile and the list of local accounts, with the active one, as a
 * lazily created singleton. Construction reads the accounts JSON and the saved local id from the
 * "UserPrefs" preferences and picks the active account. Profile setters write through to
 * ProfilePrefs and update the in-memory profile. Static checks combine the app type with the
 * active account's channel flags to gate features. reset clears stored profile data and drops the
 * singleton, so the next getInstance reloads everything.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.Uri;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Person;
import app.model.UserProfile;
import app.model.UserProfile2;
import dashboard.DashboardFragment;
import app.centre.AppChannelList;
import app.tasks.SettingsSaveTask;
import app.ssl.TrustedSslProvider;
import app.summary.ItemSummary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class ProfileHelper {
    /**
     * Starts as an immutable empty list; updateAccounts replaces it with a sorted copy.
     */
    public List<UserProfile> accounts = Collections.emptyList();
    public UserProfile activeAccount;
    /**
     * Null until the first getInstance and again after reset.
     */
    private static ProfileHelper instance;

    private SharedPreferences prefs;

    public UserProfile2 profile;

    private AppChannelList session;

    private ProfileHelper() {
        this.session = new AppChannelList();
        this.prefs = MallcommApplication.getInstance().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        // Accounts load before the profile; loadAccounts ends in updateAccounts, which sets
        // activeAccount itself.
        this.activeAccount = loadAccounts();
        this.profile = loadProfile();
    }

    private static int compareAccounts(UserProfile account1, UserProfile account2) {
        // Orders by centre name, then by local label, both ignoring case; both fields must be
        // non-null.
        int result = account1.centreName.compareToIgnoreCase(account2.centreName);
        if (result == 0) {
            result = account1.localLabel.compareToIgnoreCase(account2.localLabel);
        }
        return result;
    }

    public static void reset() {
        ProfilePrefs.getInstance().clearProfile();
        // With the instance cleared, the next getInstance rebuilds state from preferences.
        instance = null;
    }

    public static boolean canAccessFeature() {
        // Traced case by case, every branch returns the negated restricted flag.
        if (AppTypeHelper.isAppType16() || AppTypeHelper.isAppTypeR()) {
            return !isAccountRestricted();
        }
        return isAccountSelectable();
    }

    public static boolean canRegisterAnother() {
        // Needs an unlinked active account and the resource flag that allows registering another
        // account.
        return !isAccountLinked() && MallcommApplication.getBooleanResource(com.mallcommapp.petersoncos.R.bool.register_for_another_account);
    }

    public static boolean canSwitchAccount() {
        return isAccountSelectable();
    }

    public static boolean isAccountActive() {
        // These two app types always count as active; other types are active unless restricted.
        if (AppTypeHelper.isAppType16() || AppTypeHelper.isAppTypeR()) {
            return true;
        }
        return !isAccountRestricted();
    }

    public static boolean isAccountLinked() {
        // The channel checks dereference activeAccount, which construction never leaves null
        // because updateAccounts substitutes an account.
        return getInstance().activeAccount.channel.isLinked();
    }

    public static boolean isAccountRestricted() {
        return getInstance().activeAccount.channel.isRestricted();
    }

    public static boolean isAccountSelectable() {
        if (AppTypeHelper.isAppType16() || AppTypeHelper.isAppTypeR()) {
            return true;
        }
        return !isAccountRestricted();
    }

    public static boolean isNotLinked() {
        return !getInstance().activeAccount.channel.isLinked();
    }

    public static boolean isNotRestricted() {
        return !isAccountRestricted();
    }

    public static boolean isNotRestrictedForMenu() {
        return isNotRestricted();
    }

    public static boolean isNotRestrictedForProfile() {
        return isNotRestricted();
    }

    public static boolean isNotRestrictedForTabs() {
        return isNotRestricted();
    }

    public static void openHome() {
        // Every home variant below lands here and shows a new dashboard fragment in the current
        // navigation.
        NavigationManager.getInstance().getCurrentNavigation().showFragment(new DashboardFragment());
    }

    public static void openHomeAfterLogin() {
        openHome();
    }

    public static void openHomeFromBack() {
        openHome();
    }

    public static void openHomeFromMenu() {
        openHome();
    }

    public static void openHomeOnResume() {
        openHome();
    }

    public static void openHomeOnStart() {
        openHome();
    }

    public static List<UserProfile> sortAccounts(List<UserProfile> list) {
        if (list != null) {
            // Sorts a copy, so the input list is untouched, and returns a mutable ArrayList; null
            // input gives null.
            UserProfile[] arr = list.toArray(new UserProfile[0]);
            Arrays.sort(arr, (account1, account2) -> compareAccounts(account1, account2));
            return new ArrayList<>(Arrays.asList(arr));
        }
        return null;
    }

    private String avatarFileName() {
        // One file per profile id, e.g. id 7 gives avatar7.png.
        return "avatar" + this.profile.id + ".png";
    }

    public ItemSummary buildSummary() {
        return new ItemSummary(this.profile, this.activeAccount);
    }

    public File downloadAvatar(String str) {
        File dir = getAvatarDir(MallcommApplication.getInstance());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, avatarFileName());
        // A null or empty URL deletes any stored avatar for this profile; the File is still
        // returned.
        if (str == null || str.length() == 0) {
            file.delete();
        } else {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                InputStream inputStream = TrustedSslProvider.getInstance().openConnection(new URL(str)).getInputStream();
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    // Copies in 1 KB chunks until read reports end of stream; a zero-byte read
                    // also stops.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.close();
                ImageLoader.getInstance().loadUri(Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure deletes the partial file, so getAvatarFile then reports no avatar.
                file.delete();
            }
        }
        return file;
    }

    public UserProfile findAccountById(int i) {
        for (UserProfile account : this.accounts) {
            // Returns the first account with that local id, or null.
            if (account.localId == i) {
                return account;
            }
        }
        return null;
    }

    public File getAvatarDir(Context context) {
        // Mode 0 is private; getDir creates the directory if needed.
        return new ContextWrapper(context).getDir("avatars", 0);
    }

    public File getAvatarFile() {
        File avatarDir = getAvatarDir(MallcommApplication.getInstance());
        // Null is returned when no avatar file exists, including after a failed or emptied
        // download.
        if (avatarDir != null) {
            if (!avatarDir.exists()) {
                avatarDir.mkdirs();
            }
            File file = new File(avatarDir, avatarFileName());
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    public String getCacheKey() {
        UserProfile2 userProfile = this.profile;
        // Example: profile id 12, local id 3 and role 5 give "_12_3_5", which keys cached data per
        // profile, account and role.
        StringBuilder append = new StringBuilder().append("_").append(userProfile.id).append("_");
        UserProfile localProfile = this.activeAccount;
        return append.append(localProfile.localId).append("_").append(localProfile.roleId).toString();
    }

    public String getActiveAccountName() {
        return this.activeAccount.getDisplayLabel();
    }

    public UserProfile getActiveAccount() {
        return this.activeAccount;
    }

    public AppChannelList getSession() {
        return this.session;
    }

    public void setSession(AppChannelList session) {
        this.session = session;
    }

    public String getEmail() {
        return this.profile.email;
    }

    public String getFullName() {
        UserProfile2 userProfile = this.profile;
        return userProfile.firstName + " " + userProfile.lastName;
    }

    public String getInitials() {
        UserProfile2 userProfile = this.profile;
        String initials = "";
        String firstName = userProfile.firstName;
        // Takes the first letter of each name that isn't empty, e.g. "Ann" and "" gives "A"; two
        // empty names give "".
        if (firstName.length() > 0) {
            initials = "" + firstName.charAt(0);
        }
        String lastName = userProfile.lastName;
        if (lastName.length() > 0) {
            initials = initials + lastName.charAt(0);
        }
        return initials;
    }

    public Person getLoginCredentials() {
        return new Person(this.profile.uuid, this.profile.firstName, this.profile.lastName);
    }

    public UserProfile2 loadProfile() {
        // Always replaces the profile with a new UserProfile2, so its fields are whatever that
        // constructor sets.
        this.profile = new UserProfile2();
        Logger.log("ProfileHelper", "profileid: " + this.profile.id);
        Logger.log("ProfileHelper", "firstname: " + this.profile.firstName);
        return this.profile;
    }

    public UserProfile updateAccounts(UserProfile userProfile, List<UserProfile> list) {
        // The list must be non-null. With no preferred account, the first entry in the given order
        // becomes active, or a new UserProfile if the list is empty.
        if (userProfile == null) {
            if (list.size() > 0) {
                userProfile = list.get(0);
            } else {
                userProfile = new UserProfile();
            }
        }
        this.activeAccount = userProfile;
        // Accounts are stored sorted; the active account is held by reference, not by list
        // position.
        this.accounts = sortAccounts(list);
        return this.activeAccount;
    }

    private UserProfile loadAccounts() {
        // 0 when no local id was saved; selectAccount then falls back to the first parsed account
        // unless one has local id 0.
        int actualLocalid = prefs.getInt("localid", 0);
        Logger.log("ProfileHelper", "actualLocalid: " + actualLocalid);

        String accounts = prefs.getString("accounts", "");

        // Missing or empty JSON and any parse failure all end with a new empty account and an
        // empty list.
        if (accounts != null && accounts.length() > 0) {
            try {
                return selectAccount(new JSONArray(accounts), actualLocalid);
            } catch (Exception e) {
                MallcommApplication.reportError(e);
                return updateAccounts(null, new ArrayList<>());
            }
        }
        return updateAccounts(null, new ArrayList<>());
    }

    private UserProfile selectAccount(JSONArray jSONArray, int i) {
        List<UserProfile> profiles = UserProfile.parseList(jSONArray);
        if (profiles.size() > 0) {
            UserProfile account = null;
            // The last account with a matching local id wins.
            for (UserProfile account2 : profiles) {
                if (account2.localId == i) {
                    account = account2;
                }
            }
            return updateAccounts(account, profiles);
        }
        // An array with no parsed accounts yields a new empty account and an empty list.
        return updateAccounts(new UserProfile(), Collections.emptyList());
    }

    public void setEmail(String str) {
        // Each setter writes the encrypted store first and then the in-memory profile, so both
        // hold the same value afterwards.
        ProfilePrefs.getInstance().setEmail(str);
        this.profile.email = str;
    }

    public void setFirstName(String str) {
        ProfilePrefs.getInstance().setFirstName(str);
        this.profile.firstName = str;
    }

    public void setLastName(String str) {
        ProfilePrefs.getInstance().setLastName(str);
        this.profile.lastName = str;
    }

    public void setPassword(String str) {
        ProfilePrefs.getInstance().setPassword(str);
        this.profile.password = str;
    }

    public void setPhone(String str) {
        ProfilePrefs.getInstance().setPhone(str);
        this.profile.phone = str;
    }

    public void setSecurityPhone(String str) {
        ProfilePrefs.getInstance().setSecurityPhone(str);
        this.profile.securityPhone = str;
    }

    public boolean isApproved() {
        SharedPreferences sharedPreferences = this.prefs;
        // Approved only when the key exists and holds exactly 1; any other stored int means not
        // approved.
        return sharedPreferences != null && sharedPreferences.contains("approved") && this.prefs.getInt("approved", 0) == 1;
    }

    public boolean isSignedIn() {
        // Needs the stored login state, plus approval, a login-flow alert already shown, or a
        // channel without free access.
        return ProfilePrefs.getInstance().isLoggedIn() && (isApproved() || LoginFlowHelper.getInstance().isAlertShown() || !this.activeAccount.channel.isFreeAccess());
    }

    public void saveAccount(UserProfile userProfile) {
        // Passes the preferences, the current active account and the new account to
        // SettingsSaveTask.
        SettingsSaveTask.start(this.prefs, this.activeAccount, userProfile);
    }

    public void switchAccount(SettingsSaveTask settingsSaveTask, UserProfile userProfile) {
        MainActivity topActivity = MainActivity.getInstance();
        if (topActivity != null) {
            // The bottom bar of the current main activity, if any, is reset before the login flow
            // is reset and the process restart is requested.
            topActivity.resetBottomBar();
        }
        LoginFlowHelper.resetInstance();
        MallcommApplication.restartProcess();
        this.activeAccount = userProfile;
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized ProfileHelper getInstance() {
        if (instance == null) {
            instance = new ProfileHelper();
        }
        return instance;
    }
}
