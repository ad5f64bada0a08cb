/*
 * Reads the single sign-on settings from a features response: the list of allowed email domains,
 * and whether app registration and app profile editing are present under the provisioning feature.
 * getFeatureNames returns the enum constant names, which SsoManager sends when requesting this
 * configuration.
 */
package sso;

import app.invite.ResponseJson;

import app.util.EnumNames;

import java.util.List;

public class SsoConfig {

    enum SsoFeature {
        sso_provisioning,
        sso_domains
    }

    private List<String> domains;
    private boolean appRegistration;
    private boolean appProfileEdit;

    public SsoConfig(ResponseJson featuresResponse) {
        domains = featuresResponse.getList(SsoFeature.sso_domains);
        appRegistration = featuresResponse.hasPath(SsoFeature.sso_provisioning, "app_registration");
        appProfileEdit = featuresResponse.hasPath(SsoFeature.sso_provisioning, "app_profile_edit");
    }

    public static String[] getFeatureNames() {
        return EnumNames.namesOf(SsoFeature.class);
    }

    public List<String> getDomains() {
        return domains;
    }

    public boolean isAppProfileEdit() {
        return appProfileEdit;
    }

    public boolean isAppRegistration() {
        return appRegistration;
    }
}
