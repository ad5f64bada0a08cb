// Stand-in for com.google.firebase.abt.AbtExperimentInfo (firebase-abt, not served): an experiment read from its string map and written as an analytics conditional user property.
package com.google.firebase.abt;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public class AbtExperimentInfo {
    private static final String EXPERIMENT_ID_KEY = "experimentId";
    private static final String VARIANT_ID_KEY = "variantId";
    private static final String TRIGGER_EVENT_KEY = "triggerEvent";
    private static final String EXPERIMENT_START_TIME_KEY = "experimentStartTime";
    private static final String TRIGGER_TIMEOUT_KEY = "triggerTimeoutMillis";
    private static final String TIME_TO_LIVE_KEY = "timeToLiveMillis";

    private final String experimentId;
    private final String variantId;
    private final String triggerEventName;
    private final long experimentStartTimeMillis;
    private final long triggerTimeoutMillis;
    private final long timeToLiveMillis;

    private AbtExperimentInfo(String experimentId, String variantId, String triggerEventName,
                              long experimentStartTimeMillis, long triggerTimeoutMillis, long timeToLiveMillis) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.triggerEventName = triggerEventName;
        this.experimentStartTimeMillis = experimentStartTimeMillis;
        this.triggerTimeoutMillis = triggerTimeoutMillis;
        this.timeToLiveMillis = timeToLiveMillis;
    }

    public static AbtExperimentInfo fromMap(Map<String, String> map) throws AbtException {
        String[] required = {EXPERIMENT_ID_KEY, EXPERIMENT_START_TIME_KEY, TIME_TO_LIVE_KEY, TRIGGER_TIMEOUT_KEY, VARIANT_ID_KEY};
        // Stops at the first missing key and names only that one, whereas firebase-abt puts every
        // missing key into the message.
        for (String key : required) {
            if (!map.containsKey(key)) {
                throw new AbtException("The following keys are missing from the experiment info map: " + key);
            }
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            long start = format.parse(map.get(EXPERIMENT_START_TIME_KEY)).getTime();
            return new AbtExperimentInfo(map.get(EXPERIMENT_ID_KEY), map.get(VARIANT_ID_KEY),
                    map.containsKey(TRIGGER_EVENT_KEY) ? map.get(TRIGGER_EVENT_KEY) : "", start,
                    Long.parseLong(map.get(TRIGGER_TIMEOUT_KEY)), Long.parseLong(map.get(TIME_TO_LIVE_KEY)));
        } catch (ParseException | NumberFormatException e) {
            throw new AbtException("Could not process experiment: one of the durations could not be converted into a long.");
        }
    }

    public String getExperimentId() {
        return experimentId;
    }

    public AnalyticsConnector.ConditionalUserProperty toConditionalUserProperty(String origin) {
        AnalyticsConnector.ConditionalUserProperty property = new AnalyticsConnector.ConditionalUserProperty();
        property.origin = origin;
        property.creationTimestamp = experimentStartTimeMillis;
        property.name = experimentId;
        property.value = variantId;
        property.triggerEventName = triggerEventName.isEmpty() ? null : triggerEventName;
        property.triggerTimeout = triggerTimeoutMillis;
        property.timeToLive = timeToLiveMillis;
        return property;
    }
}
