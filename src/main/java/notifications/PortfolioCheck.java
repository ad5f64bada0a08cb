package notifications;

import app.model.UserProfile;

import apiresponse.ApiResponse;

import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result of the portfolio check for a push notification: the accounts the notification may be
 * switched to, and the action to apply when switching.
 */
public class PortfolioCheck {

    /**
     * Never null: empty when the response failed, had no result or had no switch_options.
     */
    private final List<SwitchOption> options;
    private final String action;

    public PortfolioCheck(ApiResponse<PortfolioCheck> response) {
        if (response.isSuccess() && response.getResultObject() != null) {

            JSONObject payload = response.getResultObject();

            JSONArray jsonOptions = JsonHttpHelper.optJsonArray(payload, "switch_options");
            if (jsonOptions != null) {
                options = new ArrayList<>(jsonOptions.length());
                for (int i = 0; i < jsonOptions.length(); i++) {
                    // Each array entry becomes an option; entries are not checked for duplicate
                    // local ids, and the first match wins.
                    JSONObject jsonOption = JsonHttpHelper.optJsonObjectAt(jsonOptions, i);
                    options.add(new SwitchOption(jsonOption));
                }
            } else {
                options = Collections.emptyList();
            }

            // An empty action means no action was sent; apply then keeps the notification's action
            // unless it is a portfolio notification.
            action = JsonHttpHelper.optStringOrEmpty(payload, "action");

        } else {
            options = Collections.emptyList();
            action = "";
        }
    }

    /**
     * Applies the switch option for the given local to the supplied notification.
     * @param notification the notification to update
     * @param localId the local of the selected account
     */
    public void apply(PushNotification notification, int localId) {
        // Throws if no option matches, so callers should pass only local ids from filterAccounts.
        SwitchOption option = CollectionUtils.findFirst(options, o -> matchesLocalId(localId, o));
        Objects.requireNonNull(option);

        // A portfolio notification always takes the check's action, even empty, which turns its
        // type to Unknown.
        if (notification.actionType == NotificationAction.PortfolioNotification || !action.isEmpty()) {
            notification.setAction(action);
        }

        // Zero values and empty push data leave the notification's own values in place.
        if (option.categoryId != 0) notification.setCategoryId(option.categoryId);
        if (option.streamId != 0) notification.setStreamId(option.streamId);
        if (!option.pushData.isEmpty()) notification.setPushData(option.pushData);
    }

    private boolean matches(UserProfile account) {
        return CollectionUtils.anyMatch2(options, o -> matchesAccount(account, o));
    }

    private static boolean matchesAccount(UserProfile account, SwitchOption option) {
        return option.localId == account.localId;
    }

    private static boolean matchesLocalId(int localId, SwitchOption option) {
        return option.localId == localId;
    }

    /**
     * @param accounts the accounts to filter
     * @return the accounts that have a matching switch option
     */
    public List<UserProfile> filterAccounts(List<UserProfile> accounts) {
        return CollectionUtils.filter2(accounts, this::matches);
    }

    /**
     * @return true if there is at least one switch option
     */
    public boolean hasOptions() {
        return options.size() > 0;
    }

    @Override
    public String toString() {
        return "PortfolioCheck{" +
                "options=" + options +
                ", action='" + action + '\'' +
                '}';
    }

}
