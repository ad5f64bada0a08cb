/*
 * Reads whether an account is an SSO user from the "sso_user" flag of a response's result object,
 * defaulting to false when the request failed or had no result. isSsoUserResult checks that a
 * response succeeded and that its value is an SsoUserInfo with the flag set.
 */
package sso;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import apiresponse.ApiResponse;

public class SsoUserInfo {

    private boolean ssoUser;

    public SsoUserInfo(ApiResponse response) {
        this.ssoUser = false;

        if (response.isSuccess() && response.getResultObject() != null)
            this.ssoUser = JsonHttpHelper.optBoolean(response.getResultObject(), "sso_user");
    }

    public static boolean isSsoUserResult(ApiResponse response) {
        return
            response.isSuccess() &&
            response.getValue() instanceof SsoUserInfo &&
            ((SsoUserInfo) response.getValue()).getSsoUser();
    }

    public boolean getSsoUser() {
        return ssoUser;
    }
}
