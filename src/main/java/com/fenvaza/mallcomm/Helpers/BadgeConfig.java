package com.fenvaza.mallcomm.Helpers;

import org.json.JSONObject;

import app.data.JsonSerializable;
import app.invite.Badge2;
import app.invite.BaseItem;

/**
 * Badge settings of the item (tab or menu entry) that opened a screen; the screen gets them as
 * JSON in its arguments and reads them back here.
 */
public class BadgeConfig implements JsonSerializable {
    private final Badge2 badge;

    public BadgeConfig() {
        badge = new Badge2();
    }

    public BadgeConfig(BaseItem item) {
        badge = item != null ? item.getBadge() : new Badge2();
    }

    public BadgeConfig(JSONObject json) {
        badge = Badge2.fromJson(json);
    }

    public Badge2 getBadge() {
        return badge;
    }

    @Override
    public JSONObject toJson() {
        return badge.toJson();
    }
}
