package app.model2;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import apiresponse.ApiResponse;

/**
 * Holds attendance, comment and limit-reached values read from a response.
 */
public class RsvpStatus {
    private boolean attending;
    private String comment;
    private boolean limitReached;

    public RsvpStatus(ApiResponse response) {
        // On failure nothing is assigned, leaving attending and limitReached false and comment
        // null.
        if (response.isSuccess()) {
            this.attending = JsonHttpHelper.optBoolean(response.getResultObject(), "attending");
            this.comment = JsonHttpHelper.optStringOrEmpty(response.getResultObject(), "comment");
            this.limitReached = JsonHttpHelper.optBoolean(response.getResultObject(), "limit_reached");
        }
    }

    public String getComment() {
        return comment;
    }

    public boolean isAttending() {
        return attending;
    }

    public boolean isLimitReached() {
        return limitReached;
    }
}
