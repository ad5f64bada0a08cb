/*
 * Holds a review record for a stream item, read from an API response: centre and stream ids,
 * rating, comment, state and a ReviewPrompt built from the nested "config" object.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import app.invite.ReviewPrompt;
import apiresponse.ApiResponse;

import org.json.JSONObject;

public class ItemReview {

    public int centreId;
    public int streamId;
    public int rating = 0;
    public String comment = "";
    public ReviewPrompt config;
    public int state = 0;

    public boolean hasStream() {
        return streamId > 0;
    }

    public ItemReview(ApiResponse<ItemReview> result)
    {
        JSONObject o = result.getResultObject();
        // With no result object every field keeps its initial value, so streamId stays 0 and
        // hasStream is false, while config still gets a ReviewPrompt built from null.
        if (o != null)
        {
            this.centreId = JsonHttpHelper.optIntOrDefault(o, "centreid", 0);
            this.streamId = JsonHttpHelper.optIntOrDefault(o, "streamid", 0);
            this.rating = JsonHttpHelper.optIntOrDefault(o, "rating", this.rating);
            this.comment = JsonHttpHelper.optTrimmedString(o, "comment", this.comment);
            this.state = JsonHttpHelper.optIntOrDefault(o, "state", this.state);
            this.config = new ReviewPrompt(JsonHttpHelper.optJsonObject(o, "config"));
        }
        else
        {
            this.config = new ReviewPrompt(null);
        }
    }
}
