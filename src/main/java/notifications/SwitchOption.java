/*
 * Reads one account's target local id, category id, stream id and push data from a switch option
 * object. PortfolioCheck matches options on localId and copies the rest onto the notification.
 */
package notifications;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

/**
 * A single switch option returned by the portfolio check.
 */
public class SwitchOption {

    final int localId;

    final int categoryId;

    final int streamId;

    final PushData pushData;

    public SwitchOption(JSONObject json) {
        localId = JsonHttpHelper.optIntFromAny(json, "local_id", "localid");
        categoryId = JsonHttpHelper.optIntFromAny(json, "category_id", "categoryid");
        streamId = JsonHttpHelper.optIntFromAny(json, "stream_id", "streamid");
        // Because pushData is built from a JSONObject, it is never empty, so apply always replaces
        // the notification's push data.
        pushData = new PushData(JsonHttpHelper.getJsonObjectOrEmpty(json, "push_data"));
    }

    @Override
    public String toString() {
        return "SwitchOption{" +
                "localId=" + localId +
                ", categoryId=" + categoryId +
                ", streamId=" + streamId +
                ", pushData=" + pushData +
                '}';
    }
}
