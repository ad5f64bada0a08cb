/*
 * Builds a settings screen from info rows, a location-permission row, policy and storage buttons,
 * a badge toggle, an app-settings shortcut and a portfolio-notifications switch. The portfolio
 * state is loaded in two chained API calls on each resume: a whitelabel check decides whether the
 * feature exists, and only then is the user's profile config fetched. Both results live in static
 * fields, so they are shared by every instance of this fragment. The switch writes changes back
 * through the same profile config API and reverts itself when the write fails. Static helpers also
 * empty the app cache and drop the local database.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.JsonFileCache;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.LoginActivity.DevModeFragment;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.storage.management.StorageManagement;

import app.badge.BadgeSettings;
import app.invite.ActionType;
import app.invite.ResponseJson;
import app.api.ApiEndpoints;
import app.model.Category;

import apiresponse.ApiResponse;

import permissions.Permission;
import permissions.PermissionRequester;

import java.io.File;

public class SettingsFragment extends BaseFragment
{
    /**
     * Assigned in onCreateView; refreshPermissionRow only ever makes it visible, so a hidden row
     * leaves the section as it was.
     */
    private ViewGroup permissionsSection;
    private ViewGroup locationPermissionView;

    @Override
    public String getTitle()
    {
        return getResources().getString(R.string.title_activity_settings);
    }

    @Override
    public String getScreenName()
    {
        return ActionType.SETTINGS.keyName();
    }

    @Override
    public boolean isRefreshable()
    {
        return false;
    }

    @Override
    public boolean keepsState()
    {
        return false;
    }

    /**
     * Static, so values survive recreation of the fragment and are read by the static switch
     * handlers without an instance.
     */
    private static boolean portfolioAvailable, portfolioEnabled;

    /**
     * Deletes only the top-level entries of the app cache directory and ignores each delete
     * result. A subdirectory that still has contents is not removed by File.delete. The JSON cache
     * is cleared afterwards either way.
     */
    public static void clearCache()
    {
        File[] files = MallcommApplication.getInstance().getCacheDir().listFiles();
        if(files != null)
        {
            for(File file : files)
            {
                file.delete();
            }
        }

        JsonFileCache.clearCache();
    }

    /**
     * Any failure while dropping or closing is reported through the application and not rethrown,
     * so callers cannot tell whether the reset worked.
     */
    public static void resetDatabase()
    {
        try
        {
            DataBaseHelper dbHelper = DataBaseHelper.getInstance();
            dbHelper.dropAllTables(dbHelper.getConnectionSource(), true, true);
            dbHelper.close();
        }
        catch (Exception e)
        {
            MallcommApplication.reportError(e);
        }
    }

    /**
     * Starts the portfolio chain; the whitelabel answer decides in onPortfolioAvailableFetched
     * whether the profile config is fetched at all.
     */
    private synchronized void loadPortfolioNotifications()
    {
        ApiEndpoints.AppConfigApi.getWhitelabel("portfolio_notifications")
                .onResult(this::onPortfolioAvailableFetched);
    }
    /**
     * A failed or empty response keeps the previous portfolioEnabled value, but the section is
     * still redrawn.
     */
    private void onPortfolioEnabledFetched(ApiResponse<ResponseJson> response)
    {
        if(response.isSuccess() && response.getValue()!=null)
        {
            portfolioEnabled = response.getValue().hasPath("portfolio_notifications");
        }
        refreshPortfolioSection();
    }
    /**
     * On a failed or empty response nothing changes and the section is not redrawn. When the
     * feature is absent, enabled is forced to false so a stale true cannot show on the switch
     * later.
     */
    private void onPortfolioAvailableFetched(ApiResponse<ResponseJson> response)
    {
        if(response.isSuccess() && response.getValue()!=null)
        {
            // Assigns and tests in one step; portfolioAvailable keeps the result for
            // refreshPortfolioSection.
            if(portfolioAvailable = response.getValue().hasPath("portfolio_notifications"))
            {
                ApiEndpoints.AppProfileConfigApi.getConfigs("portfolio_notifications")
                    .onResult(this::onPortfolioEnabledFetched);
            }
            else
            {
                portfolioEnabled = false;
                refreshPortfolioSection();
            }
        }
    }

    private void openStorageManagement(View view)
    {
        Activity activity = getActivity();
        if(activity != null)
        {
            Intent intent = new Intent(getActivity(), StorageManagement.class);
            activity.startActivity(intent);
        }
    }

    /**
     * A click is counted only while developer mode is off. The second check sees the state after
     * that click, so the click that unlocks the mode also opens the panel.
     */
    private void onDevModeClicked(View view)
    {
        DeveloperMode instance = DeveloperMode.getInstance();
        Logger.debug("DeveloperMode", "devMode is enabled: " + instance.isEnabled());

        if(!instance.isEnabled())
        {
            instance.registerClick();
        }

        if(instance.isEnabled())
        {
            DevModeFragment.setupDevModePanel(getView());
        }
    }

    /**
     * On failure the switch is set back to the last confirmed value. That re-fires the change
     * listener, but the value then equals portfolioEnabled, so no second request is sent.
     */
    private static void applyPortfolioSwitchResult(boolean value, SwitchCompat settingSwitch, ApiResponse<?> response)
    {
        if(response.isSuccess())
        {
            portfolioEnabled = value;
        }
        else
        {
            settingSwitch.setChecked(portfolioEnabled);
        }
    }

    private static void onPortfolioSwitchChanged(SwitchCompat settingSwitch, CompoundButton buttonView, boolean isChecked)
    {
        // This guard stops programmatic setChecked calls that match the stored state from sending
        // requests. Example: stored true, a refresh sets true, so nothing is sent; the user
        // toggles to false, so one setConfig(false) is sent.
        if(portfolioEnabled != isChecked)
        {
            ApiEndpoints.AppProfileConfigApi.setConfig("portfolio_notifications", isChecked)
                    .onResult(response -> applyPortfolioSwitchResult(isChecked, settingSwitch, response));
        }
    }

    /**
     * Returns early when the view is gone, because the API callbacks can arrive after the view is
     * destroyed.
     */
    private synchronized void refreshPortfolioSection()
    {
        final View b = getView();
        if(b == null)
        {
            return;
        }

        final View section = b.findViewById(R.id.sectionPortfolioNotifications);
        final View titleRow = b.findViewById(R.id.portfolioNotifications);
        if(portfolioAvailable)
        {
            ((TextView)titleRow.findViewById(R.id.titleTextView)).setText(R.string.notifications_portfolio_settings_label);

            final SwitchCompat settingSwitch = titleRow.findViewById(R.id.settings_switch);

            settingSwitch.setEnabled(true);
            // The switch itself does not take taps; the whole title row toggles it through
            // toggleSwitch.
            settingSwitch.setClickable(false);
            // Checked before the listener is replaced. Any listener already attached from an
            // earlier refresh sees a value equal to portfolioEnabled and sends nothing.
            settingSwitch.setChecked(portfolioEnabled);
            settingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsFragment.onPortfolioSwitchChanged(settingSwitch, buttonView, isChecked));

            titleRow.setOnClickListener(view -> toggleSwitch(settingSwitch, view));
            section.setVisibility(View.VISIBLE);
        }
        else
        {
            section.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Permissions can change in system settings while the app is paused, so the row is
        // rechecked on every resume.
        refreshPermissionRow(locationPermissionView, Permission.LOCATION);
        loadPortfolioNotifications();
    }

    /**
     * When shown, the switch mirrors the granted state. A tap only shows a hint toast, because the
     * app cannot change the grant from here.
     */
    public void refreshPermissionRow(ViewGroup permissionElement, Permission permission)
    {
        PermissionRequester requester = permission.getRequester();
        boolean isGranted = requester.isGranted(getBaseActivity());
        boolean showRow = isGranted;

        // The location row is also shown while some category needs it, though the switch stays unchecked
        if( permission == Permission.LOCATION
        && !isGranted
        && CategoryManager.getInstance().findCategory(category -> isVisibleCategory(category)) != null)
        {
            showRow = true;
        }
        if(showRow)
        {
            String permissionLabel = permission.getLabel();
            ((TextView) permissionElement.findViewById(R.id.titleTextView)).setText(permissionLabel);

            final SwitchCompat settingSwitch = permissionElement.findViewById(R.id.settings_switch);

            settingSwitch.setEnabled(true);
            settingSwitch.setClickable(false);
            settingSwitch.setChecked(isGranted);
            permissionElement.setOnClickListener(view -> showPermissionHint(view));

            permissionElement.setVisibility(View.VISIBLE);
            permissionsSection.setVisibility(View.VISIBLE);
        }
        else
        {
            permissionElement.setVisibility(View.GONE);
        }
    }

    /**
     * True for a category with a type name whose content type requires location; this keeps the
     * location row visible while such content exists.
     */
    private static boolean isVisibleCategory(Category category)
    {
        return category.getTypeName() != null && category.getContentType().requiresLocation();
    }

    private void showPermissionHint(View view)
    {
        Toast.makeText(getContext(), R.string.settings_how_to_change_permissions, Toast.LENGTH_LONG).show();
    }

    private static void toggleSwitch(SwitchCompat settingSwitch, View view)
    {
        settingSwitch.toggle();
    }

    public void bindInfoRow(View rootView, int rowId, int labelResId, String value)
    {
        LinearLayout info = rootView.findViewById(rowId);
        ((TextView)info.findViewById(R.id.titleTextView)).setText(labelResId);
        ((TextView)info.findViewById(R.id.valueTextView)).setText(value);
        // Only the device ID row gets a click handler; repeated taps on it drive the
        // developer-mode unlock.
        if(rowId == R.id.deviceId)
        {
            Logger.debug("DeveloperMode", "set on click listener");
            info.setOnClickListener(view -> onDevModeClicked(view));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(
                R.layout.fragment_settings,
                container,
                false);

        // Get the app's shared preferences
        SharedPreferences appSharedPrefs = MallcommApplication.getInstance().getSharedPreferences
                ("UserPrefs", Context.MODE_PRIVATE);

        bindInfoRow(rootView, R.id.release, R.string.pref_title_release, "4.1.35a");
        bindInfoRow(rootView, R.id.appVersion, R.string.pref_title_version, "1.0.0");
        bindInfoRow(rootView, R.id.appBuild,   R.string.pref_title_build, String.valueOf(1));
        bindInfoRow(rootView, R.id.uid,        R.string.pref_title_uid, String.valueOf(CentreHelper.getAndroidId()));
        // Role and device IDs fall back to 0 when the preference was never stored.
        bindInfoRow(rootView, R.id.roleId,     R.string.pref_title_role_id, String.valueOf(appSharedPrefs.getInt("roleid", 0)));
        bindInfoRow(rootView, R.id.deviceId,   R.string.pref_title_device_id, String.valueOf(appSharedPrefs.getInt("deviceid", 0)));

        permissionsSection = rootView.findViewById(R.id.sectionPermissions);
        locationPermissionView = rootView.findViewById(R.id.permissionLocation);
        // The row is checked during creation as well as in onResume, so the section is correct
        // before the first resume.
        refreshPermissionRow(locationPermissionView, Permission.LOCATION);

        Button termsButton = rootView.findViewById(R.id.termsButton);

        // The terms button is hidden when the More menu already offers the same item.
        if (!MoreMenuManager.getInstance().containsItem(ActionType.TERMS_AND_CONDITIONS))
        {
            termsButton.setOnClickListener(this::openTerms);
        }
        else
        {
            termsButton.setVisibility(View.GONE);
        }

        Button privacyPolicyButton = rootView.findViewById(R.id.privacy_policy_button);

        // Privacy policy also needs the policy to be available; otherwise the button is hidden.
        if (!MoreMenuManager.getInstance().containsItem(ActionType.PRIVACY_POLICY) && Policy.isAvailable(Policy.PolicyType.PrivacyPolicy) )
        {
            privacyPolicyButton.setOnClickListener(this::openPrivacyPolicy);
        }
        else
        {
            privacyPolicyButton.setVisibility(View.GONE);
        }

        Button dataStorageUsageButton = rootView.findViewById(R.id.data_storage_usage_button);
        dataStorageUsageButton.setOnClickListener(this::openStorageManagement);

        CheckBox badgesSwitcher = rootView.findViewById(R.id.badgesSwitcher);
        // When badges are unsupported, the whole options layout is hidden, not only the checkbox.
        if(BadgeSettings.isAvailable())
        {
            badgesSwitcher.setChecked(BadgeSettings.isEnabled());
            badgesSwitcher.setOnCheckedChangeListener((buttonView, isChecked) -> onBadgesToggled(buttonView, isChecked));
        }
        else
        {
            LinearLayout optionsLayout = rootView.findViewById(R.id.optionsLayout);
            optionsLayout.setVisibility(View.GONE);
        }

        View buttonAppSettings = rootView.findViewById(R.id.button_app_settings);
        buttonAppSettings.setOnClickListener(SettingsFragment::openAppSettings);

        // Called on every view creation; onDevModeClicked calls it again once the mode turns on.
        DevModeFragment.setupDevModePanel(rootView);

        return rootView;
    }

    private void openTerms(View view)
    {
        PolicyActivity.startPolicy(getContext(), Policy.PolicyType.TermsAndConditions);
    }

    private void openPrivacyPolicy(View view)
    {
        PolicyActivity.startPolicy(getContext(), Policy.PolicyType.PrivacyPolicy);
    }

    private static void onBadgesToggled(CompoundButton buttonView, boolean checked)
    {
        BadgeSettings.setEnabled(checked);
    }

    private static void openAppSettings(View view)
    {
        MallcommApplication.openAppSettings();
    }
}
