package notifications;

import com.fenvaza.mallcomm.MallcommApplication;

/**
 * Known notification action tokens.
 */
public enum NotificationAction {
    Unknown(""),
    FoodOrderDetails("food_order_details"),
    AwardDetails("award_details"),
    PortfolioNotification("portfolio_notification");

    final String code;

    NotificationAction(String code) {
        this.code = code;
    }

    /**
     * Resolves the backend token to its enum value, or Unknown if it is not recognised.
     */
    public static NotificationAction fromCode(String code) {
        // Any exception is reported and the result is Unknown; a null code matches nothing and
        // also gives Unknown.
        try {
            for (NotificationAction action : NotificationAction.values()) {
                // Unknown's code is empty, so an empty token maps to Unknown.
                if (action.code.equals(code)) {
                    return action;
                }
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        return Unknown;
    }
}
