/*
 * Abstract base for items that carry a badge, with subclasses supplying the title and label.
 * equals and hashCode look only at the badge, so two items with different titles but equal badges
 * are equal unless a subclass overrides them.
 */
package app.invite;

import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONObject;

public abstract class BaseItem {
    protected Badge2 badge = new Badge2();

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BaseItem)) {
            return false;
        }

        BaseItem item = (BaseItem) obj;
        return badge.equals(item.badge);
    }

    public abstract AppTitle getTitle();
    public abstract String getLabel();

    public Badge2 getBadge() {
        return badge;
    }

    /**
     * Badge fields may appear in the item's JSON in either nested or flat form, because
     * Badge2.readJson handles both.
     */
    void readJson(JSONObject jo) {
        badge.readJson(jo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(badge);
    }
}
