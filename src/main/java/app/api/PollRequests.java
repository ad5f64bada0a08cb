package app.api;

import apiresponse.AsyncRequest;

/**
 * Poll answers. An answer is recorded as an analytics action of the poll item: the answer text as
 * the action and its one-letter code as the button.
 */
public class PollRequests {

    public static class Answer {
        public static AsyncRequest create(int itemId, String answer, char code) {
            // There is no poll-specific endpoint; each answer is one trackAction call on the item.
            return ApiEndpoints.AnalyticsApi.trackAction(itemId, answer, code);
        }
    }
}
