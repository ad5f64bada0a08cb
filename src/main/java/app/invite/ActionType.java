/*
 * Turns action names into enum constants and runs each one as a screen change or operation on the
 * running MainActivity. fromString maps a name such as "PICKED" to its constant, or to NULL when
 * the name does not match. perform switches on the constant, using the badge config, navigation
 * target, title text, category id and stream id it is given. perform returns false when there is
 * no MainActivity instance or when the constant has no case, which applies to NULL and HEADER. It
 * returns true for every other constant. isHomeScreen and performPlain are small helpers built on
 * the same constants.
 */
package app.invite;

import com.mallcommapp.petersoncos.R;
import app.dashboard.DashboardPlusFragment;
import app.fragments.WebViewFragment;
import app.prelogin.Navigator;
import app.prelogin.PreloginState;
import app.profile2.MyProfileFragment;
import app.screens.MyEventsListFragment;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.BadgeConfig;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.SearchCentreActivity;

public enum ActionType {
    /**
     * NULL is the fallback returned by fromString. Its label is empty, and perform has no case for
     * it, so performing it returns false.
     */
    NULL(""),
    HEADER("HEADER"),
    HOME("HOME"),
    DASHBOARD("DASHBOARD"),
    DASHBOARD_PLUS("DASHBOARD_PLUS"),
    SIDE_BAR("SIDE_BAR"),
    MORE_MENU("MORE_MENU"),
    MY_PROFILE("MY_PROFILE"),
    REGISTER_ANOTHER_ACCOUNT("REGISTER_ANOTHER_ACCOUNT"),
    PICKED("PICKED"),
    FAVOURITES("FAVOURITES"),
    NOTIFICATIONS("NOTIFICATIONS"),
    SEARCH("SEARCH"),
    SETTINGS("SETTINGS"),
    INVITE_BY_CONTACTS("INVITE_BY_CONTACTS"),
    GET_A_LINK("GET_A_LINK"),
    HELP_AND_SUPPORT("HELP_AND_SUPPORT"),
    LOGOUT("LOGOUT"),
    MY_EVENTS("MY_EVENTS"),
    CHANGE_PASSWORD("CHANGE_PASSWORD"),
    TERMS_AND_CONDITIONS("TERMS_AND_CONDITIONS"),
    PRIVACY_POLICY("PRIVACY_POLICY");

    /**
     * Every label matches its constant's name except NULL's. Lookups here go through valueOf and
     * name(), not through label.
     */
    final String label;

    ActionType(String label) {
        this.label = label;
    }

    /**
     * valueOf needs an exact, case-sensitive name. For example, "PICKED" gives PICKED, but
     * "picked" or an unknown name throws, and so does null. Every such failure is reported and
     * mapped to NULL instead of reaching the caller.
     */
    public static ActionType fromString(String text) {
        try {
            return ActionType.valueOf(text);
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }

        return NULL;
    }

    /**
     * badgeConfig is null when this is called through performPlain, and for DASHBOARD_PLUS it is
     * passed straight to DashboardPlusFragment.newInstance. DASHBOARD_PLUS, HELP_AND_SUPPORT and
     * MY_EVENTS call showFragment on target directly, so they need a non-null target.
     */
    public boolean perform(BadgeConfig badgeConfig, NavigationTarget target, String titleText, int categoryId, int streamId) {
        MainActivity activity = MainActivity.getInstance();
        // Without a live MainActivity there is nowhere to show a screen, so the call reports
        // failure instead of navigating.
        if (activity == null) {
            return false;
        }

        switch (this) {
            case HOME:
            case DASHBOARD:
                activity.addMainFragment(target);
                return true;
            case DASHBOARD_PLUS:
                target.showFragment(DashboardPlusFragment.newInstance(badgeConfig));
                return true;
            case SIDE_BAR:
                activity.createMessagesFragment(target);
                return true;
            // When the account is inactive, this redirects home instead of opening the menu. It
            // still returns true because the action counts as handled.
            case MORE_MENU:
                if (ProfileHelper.isAccountActive()) {
                    activity.addMoreMenuFragment(target, titleText);
                } else {
                    ProfileHelper.openHomeFromMenu();
                }
                return true;
            case MY_PROFILE:
                if (ProfileHelper.isNotRestrictedForMenu()) {
                    activity.addMyProfileFragment(target, titleText);
                } else {
                    ProfileHelper.openHomeFromBack();
                }
                return true;
            // A boolean resource picks the flow. The new flow creates the prelogin state before
            // starting registration with the current profile, and the old flow opens centre
            // search.
            case REGISTER_ANOTHER_ACCOUNT:
                if (MallcommApplication.getBooleanResource(R.bool.new_login_registration_process)) {
                    PreloginState.createInstance();
                    Navigator.startRegistration(activity, ProfileHelper.getInstance().profile);
                } else {
                    SearchCentreActivity.startCentreSearch(activity);
                }
                return true;
            // The stream id wins over the category id. For example, categoryId 12 with streamId 5
            // loads the stream, categoryId 12 with streamId 0 opens the category, and both at 0 or
            // below shows the not-found screen.
            case PICKED:
                if (streamId > 0) {
                    CentreHelper.loadStream(titleText, categoryId, streamId, target);
                } else if (categoryId > 0) {
                    CentreHelper.openCategoryById(activity, titleText, categoryId, target);
                } else {
                    CentreHelper.showNotFound(activity, titleText, target);
                }
                return true;
            case FAVOURITES:
                // Both checks must pass. Otherwise the user is sent home after login instead of to
                // favourites.
                if (ProfileHelper.canSwitchAccount() && ProfileHelper.canAccessFeature()) {
                    activity.addFavouritesFragment(target, titleText);
                } else {
                    ProfileHelper.openHomeAfterLogin();
                }
                return true;
            case NOTIFICATIONS:
                activity.addNotificationsFragment(target, titleText);
                return true;
            case SEARCH:
                activity.addSearchFragment(target, titleText);
                return true;
            case SETTINGS:
                activity.addSettingsFragment(target);
                return true;
            case INVITE_BY_CONTACTS:
                activity.addContactsFragment(titleText, target);
                return true;
            case GET_A_LINK:
                activity.copyLinkToClipboard();
                return true;
            case HELP_AND_SUPPORT:
                // titleText becomes the page title, and the URL comes from a string resource, not
                // from the caller.
                target.showFragment(WebViewFragment.createUrlFragment(titleText, MallcommApplication.getStringResource(R.string.url_help_and_support)));
                return true;
            case LOGOUT:
                activity.logoutAndFinish();
                return true;
            case MY_EVENTS:
                target.showFragment(MyEventsListFragment.newInstance(null, titleText));
                return true;
            case CHANGE_PASSWORD:
                MyProfileFragment.showPasswordDialog(activity);
                return true;
            case TERMS_AND_CONDITIONS:
                PolicyActivity.startPolicy(activity, Policy.PolicyType.TermsAndConditions);
                return true;
            case PRIVACY_POLICY:
                PolicyActivity.startPolicy(activity, Policy.PolicyType.PrivacyPolicy);
                return true;
            // Only NULL and HEADER reach this branch, so they end in the false return below.
            default:
                break;
        }

        return false;
    }

    /**
     * Wraps this constant in a new NavigationTarget.
     */
    public NavigationTarget toRoute() {
        return new NavigationTarget(this);
    }

    /**
     * Returns the constant name, which fromString accepts back. For example, PICKED gives
     * "PICKED", which maps to PICKED again.
     */
    public String keyName() {
        return name();
    }

    /**
     * Only HOME, DASHBOARD and DASHBOARD_PLUS count as home screens. NavAction.needsReload falls
     * back on this check.
     */
    public boolean isHomeScreen() {
        switch (this) {
            case HOME:
            case DASHBOARD:
            case DASHBOARD_PLUS:
                return true;
        }

        return false;
    }

    /**
     * Same as perform but with no badge config, so DASHBOARD_PLUS gets a null config.
     */
    public boolean performPlain(NavigationTarget target, String titleText, int categoryId, int streamId) {
        return perform(null, target, titleText, categoryId, streamId);
    }
}
