/*
 * Represents a navigation command: an ActionType with category and stream ids and optional reload
 * and refresh flags. It can be read from JSON, passed through a Parcel, and run against a
 * NavigationTarget. execute first offers a category selection to NavigationManager when a flag is
 * set, then falls back to ActionType.performPlain. executeFor passes an item's badge and title to
 * ActionType.perform. needsReload combines the category's content type with isHomeScreen.
 */
package app.invite;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import app.model.Category;
import com.fenvaza.mallcomm.Helpers.BadgeConfig;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import org.json.JSONObject;

public class NavAction implements Parcelable {

    /**
     * Has type NULL and zero ids, so execute skips NavigationManager and returns false from
     * perform.
     */
    public static final NavAction DEFAULT = new NavAction();

    public ActionType type = ActionType.NULL;
    public int categoryId;
    public int streamId;
    /**
     * These are three-state values, where null means unspecified and is distinct from false.
     * execute consults NavigationManager only when at least one of them is non-null.
     */
    public Boolean reloadCurrent = null;
    public Boolean refreshCurrent = null;

    public static final Creator<NavAction> CREATOR = new Creator<NavAction>() {
        @Override
        public NavAction createFromParcel(Parcel in) {
            return new NavAction(in);
        }

        @Override
        public NavAction[] newArray(int size) {
            return new NavAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order is type name, categoryId, streamId, reload, then refresh, and the Parcel
        // constructor reads them in that order, so the two must change together. The flags go out
        // as "null", "true" or "false" strings so that null survives the trip.
        dest.writeString(type.name());
        dest.writeInt(categoryId);
        dest.writeInt(streamId);

        dest.writeString(reloadCurrent == null ? "null" : reloadCurrent ? "true" : "false");
        dest.writeString(refreshCurrent == null ? "null" : refreshCurrent ? "true" : "false");
    }

    private NavAction() {

    }

    public NavAction(ActionType type) {
        this.type = type;
    }

    private NavAction(Parcel in) {
        // A name that is not a constant becomes NULL through fromString.
        type = ActionType.fromString(in.readString());
        categoryId = in.readInt();
        streamId = in.readInt();

        String reload = in.readString();
        // Any string other than "null" or "true" reads back as false.
        reloadCurrent = "null".equals(reload) ? null : "true".equals(reload);

        String refresh = in.readString();
        refreshCurrent = "null".equals(refresh) ? null : "true".equals(refresh);
    }

    public static NavAction fromJson(JSONObject jsonObject) {
        NavAction navAction = new NavAction();
        navAction.readJson(jsonObject);
        return navAction;
    }

    /**
     * Sets both flags to non-null values, so with a non-zero categoryId, execute always asks
     * NavigationManager first.
     */
    public static NavAction forPicked(int categoryId, boolean reloadCurrent, boolean refreshCurrent) {
        return new NavAction(ActionType.PICKED)
                .setCategoryId(categoryId)
                .setReloadCurrent(reloadCurrent)
                .setRefreshCurrent(refreshCurrent);
    }

    private NavAction setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    private NavAction setReloadCurrent(boolean reloadCurrent) {
        this.reloadCurrent = reloadCurrent;
        return this;
    }

    private NavAction setRefreshCurrent(boolean refreshCurrent) {
        this.refreshCurrent = refreshCurrent;
        return this;
    }

    public boolean execute(NavigationTarget target) {
        // For example, categoryId 7 with reloadCurrent true and refreshCurrent null calls
        // handleSelection(7, true, false). If that returns false, control falls through to
        // performPlain. A categoryId of 0 skips the manager whatever the flags are.
        if (categoryId != 0 && (reloadCurrent != null || refreshCurrent != null)) {
            NavigationManager navigationManager = NavigationManager.getInstance();
            if (navigationManager.handleSelection(categoryId, Boolean.TRUE.equals(reloadCurrent), Boolean.TRUE.equals(refreshCurrent))) {
                return true;
            }
        }

        // No title text is passed on this path.
        return type.performPlain(target, null, categoryId, streamId);
    }

    /**
     * Both branches set the target title to the item's label and wrap the item in a BadgeConfig. A
     * TabConfig item hands its AppTitle to setHandler and passes null title text, while any other
     * item passes its resolved title text.
     */
    public boolean executeFor(BaseItem item, NavigationTarget target) {
        if (item instanceof TabConfig) {
            target.setHandler(item.getTitle());
            target.setTitle(item.getLabel());
            return type.perform(new BadgeConfig(item), target, null, categoryId, streamId);
        } else {
            String titleText = item.getTitle().getText();
            target.setTitle(item.getLabel());
            return type.perform(new BadgeConfig(item), target, titleText, categoryId, streamId);
        }
    }

    /**
     * Returns true for PICKED with a positive category whose content type requires a reload.
     * Otherwise the answer comes from isHomeScreen, which is false for PICKED, so an unknown
     * category id gives false.
     */
    public boolean needsReload() {
        if (type == ActionType.PICKED && categoryId > 0) {
            CategoryManager categoryManager = CategoryManager.getInstance();
            Category category = categoryManager.findById(categoryId);

            if (category != null && category.getContentType().requiresReload()) {
                return true;
            }
        }

        return type.isHomeScreen();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof NavAction) {
            NavAction rhs = (NavAction) obj;

            if (!ObjectsCompat.equals(type, rhs.type)) {
                return false;
            }

            if (!ObjectsCompat.equals(categoryId, rhs.categoryId)) {
                return false;
            }

            if (!ObjectsCompat.equals(streamId, rhs.streamId)) {
                return false;
            }

            if (!ObjectsCompat.equals(reloadCurrent, rhs.reloadCurrent)) {
                return false;
            }

            if (!ObjectsCompat.equals(refreshCurrent, rhs.refreshCurrent)) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only type and the ids, a subset of what equals compares, so equal actions still
        // hash equally. Actions that differ only in their flags share a hash.
        return ObjectsCompat.hash(type, categoryId, streamId);
    }

    public NavAction readJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The type is looked up under "action_type", "action" or "type". If the result is not
            // a constant name, fromString reports it and returns NULL.
            type = ActionType.fromString(JsonHttpHelper.optStringOrEmptyFromAny(jsonObject, "action_type", "action", "type"));
            // "category_id" wins, "categoryid" is used when it is missing, and then 0. For
            // example, {"categoryid":4} gives 4, and "stream_id" follows the same pattern.
            categoryId = JsonHttpHelper.optIntOrDefault(jsonObject, "category_id", JsonHttpHelper.optIntOrDefault(jsonObject, "categoryid", 0));
            streamId = JsonHttpHelper.optIntOrDefault(jsonObject, "stream_id", JsonHttpHelper.optIntOrDefault(jsonObject, "streamid", 0));
            reloadCurrent = JsonHttpHelper.optBooleanLenient(jsonObject, "reload_current");
            refreshCurrent = JsonHttpHelper.optBooleanLenient(jsonObject, "refresh_current");
        }

        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // For PICKED, the category is shown first, so category 3 with stream 9 gives "category 3".
        // PICKED with both ids at 0 gives "PICKED".
        switch (type) {
            case PICKED:
                if (categoryId != 0) {
                    return "category " + categoryId;
                } else if (streamId != 0) {
                    return "stream " + streamId;
                }
                break;
        }

        return type.name();
    }

    public boolean isMoreMenu() {
        return type == ActionType.MORE_MENU;
    }
}
