/*
 * Splits an accounts response into settings and a list of account profiles. On failure or a
 * missing result object, it falls back to default settings and no accounts.
 */
package app.model2;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.model.UserProfile;
import app.model.UserProfile2;

import apiresponse.ApiResponse;

import java.util.List;

/**
 * Represents a container for settings and accounts
 */
public class AccountsResponse {
    public final UserProfile2 settings;
    public final List<UserProfile> accounts;

    public AccountsResponse(ApiResponse<AccountsResponse> response) {
        if (response.isSuccess() && response.getResultObject() != null) {
            settings = new UserProfile2(response);
            accounts = UserProfile.parseList(JsonHttpHelper.optJsonArray(response.getResultObject(), "accounts"));
        } else {
            settings = new UserProfile2();
            // Left null rather than empty on failure; hasAccounts covers both cases.
            this.accounts = null;
        }
    }

    public boolean hasAccounts() {
        return accounts != null && accounts.size() > 0;
    }

    public boolean isEnabled() {
        return settings.id > 0;
    }
}
