package app.registration;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import org.json.JSONObject;

import app.links.LinkText;
import app.model.AppChannel;

/**
 * One channel a centre offers: its type, the name shown when registering and the label shown in
 * place of the role.
 */
public class ChannelSettings {
    private final AppChannel type;
    private final String name;
    private final String label;

    public ChannelSettings(JSONObject json) {
        // The type is read from the same object as the name and label.
        this(AppChannel.fromJson(json), json);
    }

    public ChannelSettings(AppChannel type, JSONObject json) {
        this.type = type;
        String text = JsonHttpHelper.optTrimmedString(json, "name", "");
        // A missing or blank name falls back to the channel type's display name.
        this.name = text.isEmpty() ? type.getDisplayName() : text;
        // The label stays empty when it is missing; hasLabel tells callers whether there is one to
        // show.
        this.label = JsonHttpHelper.optTrimmedString(json, "label", "");
    }

    public AppChannel getType() {
        return type;
    }

    /**
     * Returns the same value as getType.
     */
    public AppChannel getChannel() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean hasLabel() {
        return LinkText.hasContent(label);
    }

    public String getLabel() {
        return label;
    }
}
