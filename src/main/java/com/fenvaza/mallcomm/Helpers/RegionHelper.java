/*
 * Singleton holding the app's current region, UK or US, and mapping it to server URLs. The region
 * comes from the "Region" preferences, else from the device locale, and otherwise from the default
 * in resources; setCountryCode stores it and calls DataBaseHelper.reset. When the multi-region
 * resource is off, reads return the default and setters store nothing. A separate visible flag,
 * taken from resources or preferences, gates the region button and changeRegion. changeRegion
 * flips the region, runs SsoManager's deferred config and then shows a toast.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import apiresponse.ApiResponse;
import apiresponse.ResponseHandler;
import sso.SsoManager;

public class RegionHelper {

    /**
     * valueOf needs the resource to be exactly "UK" or "US"; any other text throws while the class
     * loads, which leaves the class unusable.
     */
    private final static String defaultCountryCode = MallcommApplication.getStringResource(R.string.multi_region_default_country_code);
    private final static CountryCode defaultCountry = CountryCode.valueOf(defaultCountryCode);

    private final boolean multipleRegionSupport;
    private boolean visible;
    /**
     * Used only as the monitor of synchronized blocks, which are reentrant, so
     * setCountryCodeByName can call setCountryCode while holding it.
     */
    private final ReentrantLock regionLock = new ReentrantLock();

    private CountryCode countryCode;

    public static RegionHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        return MallcommApplication.getInstance().getSharedPreferences("Region", Context.MODE_PRIVATE);
    }

    private RegionHelper() {
        multipleRegionSupport = MallcommApplication.getBooleanResource(R.bool.multi_region_support);
        visible = MallcommApplication.getBooleanResource(R.bool.multi_region_support_visible);
        // A false resource can be overridden by the flag stored by showMultipleRegionSupport, but
        // a true resource can't be turned off here.
        if (!visible) {
            visible = getPreferences().getBoolean("MultipleRegionSupportVisible", false);
        }
        Logger.log("RegionHelper" , "multipleRegionSupport: " + multipleRegionSupport);
        Logger.log("RegionHelper" , "multipleRegionSupport Visible: " + visible);
        if (multipleRegionSupport) {
            String storedCountryCode = getPreferences().getString("country_code", null);
            if (storedCountryCode != null) {
                // An unrecognised stored value falls back to the default region.
                countryCode = CountryCode.fromString(storedCountryCode);
            } else {
                // No stored region yet: derive it from the device locale
                Locale locale = Locale.getDefault();
                if (locale.getISO3Country() != null) {
                    // USA, CAN, MEX and SPM map to US and every other country maps to UK; for
                    // example a Canadian locale gives US.
                    switch (locale.getISO3Country()) {
                        case "USA":
                        case "CAN":
                        case "MEX":
                        case "SPM":
                            countryCode = CountryCode.US;
                            break;
                        case "GBR":
                        case "GRL":
                        default:
                            countryCode = CountryCode.UK;
                            break;
                    }
                }
            }
            // A region other than the default makes the toggle visible even if neither visibility
            // source enabled it, for example a default of UK with a US locale.
            if (countryCode != defaultCountry) {
                visible = true;
            }
        } else {
            countryCode = defaultCountry;
        }
        // Writes the chosen region back to preferences and resets the database; without support
        // this only returns the default.
        setCountryCode(countryCode);
        Logger.log("RegionHelper" , "CountryCode: " + countryCode.toString());
    }

    /**
     * A null argument leaves the region unchanged and returns it. Every non-null argument is
     * persisted and resets DataBaseHelper, even when it equals the current region. Without support
     * the argument is ignored and the default is returned.
     */
    public CountryCode setCountryCode(CountryCode countryCodeParam) {
        CountryCode value;
        if (multipleRegionSupport) {
            synchronized (regionLock) {
                if (countryCodeParam != null) {
                    countryCode = countryCodeParam;
                    getPreferences().edit().putString("country_code", countryCodeParam.getCode()).commit();
                    DataBaseHelper.reset();
                }
                Logger.log("RegionHelper" , "setCountryCode: " + countryCode.toString());
                value = countryCode;
            }
        } else {
            value = defaultCountry;
        }
        return value;
    }

    /**
     * Names go through CountryCode.fromString, so "us" gives US, while an unrecognised name
     * switches to the default region rather than leaving the current one. Null returns the current
     * region.
     */
    public CountryCode setCountryCodeByName(String countryCodeParam) {
        CountryCode value;
        if (multipleRegionSupport) {
            synchronized (regionLock) {
                if (countryCodeParam != null) {
                    value = setCountryCode(CountryCode.fromString(countryCodeParam));
                } else {
                    value = countryCode;
                }
            }
        } else {
            value = defaultCountry;
        }
        return value;
    }

    public void showMultipleRegionSupport() {
        visible = true;
        // Persisting the flag lets the constructor's preference check keep the toggle visible
        // after a restart.
        getPreferences().edit().putBoolean("MultipleRegionSupportVisible", true).commit();
    }

    /**
     * Acts only when the visibility resource is false: it clears the stored flag and resets the
     * region to the default.
     */
    public void hideRegionSupportIfDisabled() {
        if (!MallcommApplication.getBooleanResource(R.bool.multi_region_support_visible)) {
            visible = false;
            getPreferences().edit().putBoolean("MultipleRegionSupportVisible", false).commit();
            setCountryCode(defaultCountry);
        }
    }

    public boolean isMultipleRegionSupport() {
        return multipleRegionSupport;
    }

    public boolean isMultipleRegionVisible() {
        return visible;
    }

    public CountryCode getCountryCode() {
        if (multipleRegionSupport) {
            synchronized (regionLock) {
                return countryCode;
            }
        } else {
            return defaultCountry;
        }
    }

    /**
     * The button shows only when support is on and visible; its text is the prefix and a space,
     * the region's display name in bold red, then a new line and the suffix.
     */
    public static void updateRegionButton(Button change_region) {
        RegionHelper regionInstance = RegionHelper.getInstance();
        if (regionInstance.isMultipleRegionSupport() && regionInstance.isMultipleRegionVisible()) {
            change_region.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(MallcommApplication.getStringResource(R.string.change_region_prefix) + " ");
            int fullStart = builder.length();
            builder.append(regionInstance.getCountryCode().getDisplayName());
            builder.setSpan(new ForegroundColorSpan(Color.RED), fullStart, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), fullStart, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("\n" + MallcommApplication.getStringResource(R.string.change_region_suffix));
            change_region.setText(builder);
        } else {
            change_region.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing, and never calls responseHandler, unless support is on and visible. Any region
     * other than UK becomes UK, and UK becomes US.
     */
    public static void changeRegion(@NonNull Context context, @Nullable ResponseHandler responseHandler) {
        RegionHelper regionInstance = RegionHelper.getInstance();

        if (regionInstance.isMultipleRegionSupport()) {
            if (regionInstance.isMultipleRegionVisible()) {
                CountryCode countryCode = regionInstance.getCountryCode();
                if (countryCode==CountryCode.UK)
                    countryCode = CountryCode.US;
                else
                    countryCode = CountryCode.UK;
                regionInstance.setCountryCode(countryCode);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(MallcommApplication.getStringResource(R.string.change_region_set) + " ");
                int fullStart = builder.length();
                builder.append(regionInstance.getCountryCode().getDisplayName());
                builder.setSpan(new ForegroundColorSpan(Color.RED), fullStart, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The toast and the handler wait for the deferred config call to finish, and its
                // response is passed on to the handler.
                SsoManager.getDeferredConfig().execute(response -> showRegionToast(context, builder, responseHandler, response));
            }
        }
    }

    private static void showRegionToast(@NonNull Context context, SpannableStringBuilder builder, @Nullable ResponseHandler responseHandler, ApiResponse response) {
        Toast.makeText(context, builder, Toast.LENGTH_SHORT).show();
        if (responseHandler != null) {
            responseHandler.handle(response);
        }
    }

    public static boolean isRegionChangeInLogin() {
        return MallcommApplication.getBooleanResource(R.bool.multi_region_change_in_login);
    }

    public static boolean isRegionChangeInSearch() {
        return MallcommApplication.getBooleanResource(R.bool.multi_region_change_in_search_centres);
    }

    /**
     * Case-insensitive match of the URL's host against these domains or their subdomains.
     */
    public static boolean isMallcommUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Locale.UK keeps lower-casing independent of the device locale.
        host = host.toLowerCase(Locale.UK);
        return isHostOf(host, "mallcomm.co.uk") || isHostOf(host, "mallcommapp.co.uk") || isHostOf(host, "mallcommapp.com");
    }

    /**
     * The "." prefix makes "shop.mallcomm.co.uk" match but not "notmallcomm.co.uk".
     */
    private static boolean isHostOf(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * The holder class is initialised on the first getInstance call, which the JVM does once and
     * thread-safely.
     */
    private static class InstanceHolder {
        private static final RegionHelper INSTANCE = new RegionHelper();
    }

    public enum CountryCode {
        UK("UK"), US("US");
        private final String code;
        CountryCode(String code) {
            this.code = code;
        }

        public String getSsoUrl() {
            switch (this) {
                case US:
                    return MallcommApplication.getStringResource(R.string.url_us_sso);
                case UK:
                default:
                    return MallcommApplication.getStringResource(R.string.url_uk_sso);
            }
        }

        /**
         * In developer mode the override URL is used only if it fits this region: a URL containing
         * "mallcommapp.com" counts as US and any other as UK. For example, a US region whose
         * override lacks that text falls back to the US resource.
         */
        public String getApiUrl() {
            DeveloperMode serverConfig = DeveloperMode.getInstance();
            if (serverConfig.isEnabled()) {
                String url = serverConfig.getApiUrl();
                boolean isMallcomm = url.contains("mallcommapp.com");
                if ((this == UK && !isMallcomm) || (this == US && isMallcomm))
                 return url;
            }
            switch (this) {
                case US:
                    return MallcommApplication.getStringResource(R.string.url_us_api);
                case UK:
                default:
                    return MallcommApplication.getStringResource(R.string.url_uk_api);
            }
        }

        public String getCmsUrl() {
            switch (this) {
                case US:
                    return MallcommApplication.getStringResource(R.string.url_us_cms);
                case UK:
                default:
                    return MallcommApplication.getStringResource(R.string.url_uk_cms);
            }
        }

        public String getFoodOrderingUrl() {
            DeveloperMode serverConfig = DeveloperMode.getInstance();
            if (serverConfig.isEnabled()) {
                String url = serverConfig.getFoodOrderingUrl();
                boolean isMallcomm = url.contains("mallcommapp.com");
                if ((this == UK && !isMallcomm) || (this == US && isMallcomm))
                    return url;
            }
            switch (this) {
                case US:
                    return MallcommApplication.getStringResource(R.string.url_us_food_ordering);
                case UK:
                default:
                    return MallcommApplication.getStringResource(R.string.url_uk_food_ordering);
            }
        }

        public String getPaymentsUrl() {
            DeveloperMode serverConfig = DeveloperMode.getInstance();
            if (serverConfig.isEnabled()) {
                // "/test" is appended before the region check, so the check still sees the
                // override's host.
                String url = serverConfig.getPaymentsUrl()+"/test";
                boolean isMallcomm = url.contains("mallcommapp.com");
                if ((this == UK && !isMallcomm) || (this == US && isMallcomm))
                    return url;
            }
            switch (this) {
                case US:
                    return MallcommApplication.getStringResource(R.string.url_us_payments);
                case UK:
                default:
                    return MallcommApplication.getStringResource(R.string.url_uk_payments);
            }
        }

        public String getPluginsUrl() {
            DeveloperMode serverConfig = DeveloperMode.getInstance();
            if (serverConfig.isEnabled()) {
                String url = serverConfig.getPluginsUrl();
                boolean isMallcomm = url.contains("mallcommapp.com");
                if ((this == UK && !isMallcomm) || (this == US && isMallcomm))
                    return url;
            }
            switch (this) {
                case US:
                    return MallcommApplication.getStringResource(R.string.url_us_plugins);
                case UK:
                default:
                    return MallcommApplication.getStringResource(R.string.url_uk_plugins);
            }
        }

        /**
         * Adds a slash between base and path only if the path lacks one, and a trailing slash if
         * missing: "a/b" and "/a/b/" both give the base followed by "/a/b/".
         */
        public String buildPluginUrl(String url) {
            url = getPluginsUrl() + (url.startsWith("/") ? "" : "/") + url + (url.endsWith("/") ? "" : "/");
            return url;
        }

        public String getCode() {
            return code;
        }

        public String getDisplayName() {
            switch (this) {
                case US:
                    return "North America";
                case UK: default:
                    return "UK & Europe";
            }
        }

        /**
         * Matching ignores case; null or anything other than US or UK yields the default region.
         */
        public static CountryCode fromString(String value) {
            if (value != null) {
                value = value.toUpperCase(Locale.UK);
                switch (value) {
                    case "US":
                        return US;
                    case "UK":
                        return UK;
                }
            }
            return defaultCountry;
        }
    }

    public enum RegionGroup {
        EU, NA;

        /**
         * valueOf is exact and case-sensitive. Any failure, including a null value, is reported
         * and falls back to the group of the default region: NA for US, EU otherwise.
         */
        public static RegionGroup fromString(String value) {
            try {
                return valueOf(value);
            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
                switch (defaultCountry) {
                    case US:
                        return NA;
                    default:
                        return EU;
                }
            }
        }

        public CountryCode getCountry() {
            switch (this) {
                case NA:
                    return CountryCode.US;
                case EU: default:
                    return CountryCode.UK;
            }
        }
    }
}
