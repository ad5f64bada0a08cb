/*
 * Represents one push notification, built from a JSON object or from a push message's string data
 * pairs and written back to JSON by toJson. The constructor and setAction keep the raw action
 * string and its parsed NotificationAction in step. The predicates classify the notification by
 * its category id, stream id and alert source, and the setters let PortfolioCheck.apply retarget
 * it to another account.
 */
package notifications;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.data.JsonSerializable;
import app.util.Timestamp;

/**
 * Holds the values of a push notification.
 */
public class PushNotification implements JsonSerializable {

    public int pushNotificationId;
    public Timestamp sentAt;
    public String title;
    public String message;
    public String action;                  // the action token, raw
    public NotificationAction actionType;  // the action token, parsed
    public int streamId;
    public int categoryId;
    public int badgeIncrement;
    public boolean appAlert;
    public PushData pushData;

    /**
     * With these defaults the action is Unknown and the ids are zero, so isCategoryOnly,
     * isAlertOnly and hasStreamAndCategory are all false.
     */
    public PushNotification() {
        pushNotificationId = 0;
        sentAt = Timestamp.empty();
        title = "";
        message = "";
        action = "";
        actionType = NotificationAction.Unknown;
        streamId = 0;
        categoryId = 0;
        badgeIncrement = 0;
        appAlert = false;
        pushData = new PushData();
    }

    /**
     * Sets the raw action token and its parsed type.
     *
     * @param action the action token as received from the API
     */
    public void setAction(String action) {
        // Unlike the JSON constructor, this stores the token exactly as given, without trimming or
        // lower-casing, so fromCode needs the exact code.
        this.action = action;
        this.actionType = NotificationAction.fromCode(action);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("push_notification_id", pushNotificationId);
            json.put("sent_at", sentAt.formatUtc());
            json.put("title", title);
            json.put("message", message);
            json.put("action", action);
            json.put("stream_id", streamId);
            json.put("category_id", categoryId);
            json.put("badge_increment", badgeIncrement);
            // Written as "appalert" or as an empty string, so the JSON constructor reads the flag
            // back the same way.
            json.put("source", appAlert ? "appalert" : "");
            // Written as the raw string, which matches the constructor reading push_data as a
            // string.
            json.put("push_data", pushData.getRawJson());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /** From the data payload of a push message (FCM delivers it as string pairs). */
    public PushNotification(java.util.Map<String, String> data) {
        // new JSONObject(Map) copies the pairs, so every value arrives as a string.
        this(new JSONObject(data));
    }

    public PushNotification(JSONObject json) {

        this.pushNotificationId = JsonHttpHelper.optIntOrDefault(json, "push_notification_id", 0);
        this.sentAt = JsonHttpHelper.optSecondaryValue(json, "sent_at");
        this.title = JsonHttpHelper.optStringOrEmptyFromAny(json, "title", "category");
        this.message = JsonHttpHelper.optStringOrEmpty(json, "message");

        // The token is trimmed and lower-cased before it is both stored and parsed, so "
        // Award_Details " becomes award_details and maps to AwardDetails.
        this.actionType = NotificationAction.fromCode(
                this.action = JsonHttpHelper.optStringOrEmpty(json, "action").trim().toLowerCase());

        this.streamId = JsonHttpHelper.optIntFromAny(json, "stream_id", "streamid", "id");
        this.categoryId = JsonHttpHelper.optIntFromAny(json, "category_id", "categoryid");
        this.badgeIncrement = JsonHttpHelper.optIntFromAny(json, "badge_increment");
        // Case and surrounding spaces are ignored, so " AppAlert" sets the flag.
        this.appAlert = "appalert".equals(JsonHttpHelper.optStringOrEmpty(json, "source").trim().toLowerCase());
        this.pushData = new PushData(JsonHttpHelper.optStringOrEmpty(json, "push_data"));
    }

    public NotificationAction getActionType() {
        return actionType;
    }

    /**
     * @return true if the notification action is recognised
     */
    public boolean hasKnownAction() {
        return actionType != NotificationAction.Unknown;
    }

    public boolean isAppAlert() {
        return appAlert;
    }

    /**
     * For example, category 3 with stream 0 and no alert source counts as category-only.
     */
    public boolean isCategoryOnly() {
        return categoryId > 0 && streamId <= 0 && !appAlert;
    }

    /**
     * A negative category id also marks an alert. At most one of these three predicates is ever
     * true, since their conditions on category sign, stream id and appAlert exclude each other.
     */
    public boolean isAlertOnly() {
        return appAlert || categoryId < 0;
    }

    public boolean hasStreamAndCategory() {
        return categoryId > 0 && streamId > 0 && !appAlert;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setPushData(PushData pushData) {
        this.pushData = pushData;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    @Override
    public String toString() {
        return "PushNotification{" +
                "pushNotificationId='" + pushNotificationId + '\'' +
                ", sentAt='" + sentAt + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", action='" + action + '\'' +
                ", streamId=" + streamId +
                ", categoryId=" + categoryId +
                ", badgeIncrement=" + badgeIncrement +
                ", appAlert=" + appAlert +
                ", pushData=" + pushData +
                '}';
    }

}
