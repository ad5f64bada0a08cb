/*
 * Collects a centre's channel settings from a response in either of two shapes, then answers
 * lookups by channel. The array is read first, and only when the response has no array is the
 * result object read, turning each key into an AppChannel paired with its object. getOptions and
 * getChannels return the same list, and both lookup methods search it in order.
 */
package app.centre;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import apiresponse.ApiResponse;
import app.model.AppChannel;
import app.registration.ChannelSettings;

/**
 * Channels a centre offers and their settings ("centres/app_channels"). "results" is either an
 * array of {app_channel, name, label} or an object keyed by the app_channel value.
 */
public class AppChannelList {
    private final List<ChannelSettings> channels = new ArrayList<>();

    /**
     * Starts with an empty list.
     */
    public AppChannelList() {
    }

    public AppChannelList(ApiResponse response) {
        // The array shape takes priority: a response that has both shapes is read only from its
        // array.
        JSONArray array = response.getJsonArray();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = JsonHttpHelper.optJsonObjectAt(array, i);
                if (json != null) {
                    // In the array shape, each object carries its own channel type.
                    channels.add(new ChannelSettings(json));
                }
            }
        } else {
            JSONObject results = response.getResultObject();
            if (results != null) {
                Iterator<String> keys = results.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Keys whose value is not a JSON object are skipped, because optJSONObject
                    // returns null for them.
                    JSONObject json = results.optJSONObject(key);
                    if (json != null) {
                        // The key names the channel, so key k with object o adds settings built
                        // from AppChannel.fromValue(k) and o.
                        channels.add(new ChannelSettings(AppChannel.fromValue(key), json));
                    }
                }
            }
        }
    }

    public int size() {
        return channels.size();
    }

    public List<ChannelSettings> getOptions() {
        // Returns the same list as getChannels, not a copy, so a change made through either one
        // shows in both.
        return channels;
    }

    public List<ChannelSettings> getChannels() {
        return channels;
    }

    /** Returns null when the centre does not offer the channel */
    public ChannelSettings getChannelSettings(AppChannel channel) {
        // If two entries share a type, the first one found is returned.
        for (ChannelSettings settings : channels) {
            if (settings.getType() == channel) {
                return settings;
            }
        }
        return null;
    }

    public ChannelSettings getStoreFor(AppChannel channel) {
        // Does the same as getChannelSettings.
        return getChannelSettings(channel);
    }
}
