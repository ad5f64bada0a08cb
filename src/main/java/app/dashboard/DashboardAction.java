/*
 * Turns the JSON "action" object of a dashboard tile into an action that can later open a screen.
 * parse picks a subclass by the "type" string: notifications and picked actions carry extra
 * settings, and any other type becomes a plain action that keeps only its ActionType. A caller may
 * set the source route before open is called. getSource falls back to the dashboard route when no
 * source is set, and open hands the source, target fragment and any ids to
 * ActionType.performPlain.
 */
package app.dashboard;

import app.invite.ActionType;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import java.util.ArrayList;

import org.json.JSONObject;

public class DashboardAction {

    /**
     * Set once by the constructor; open uses it to decide how to navigate.
     */
    protected ActionType type;
    /**
     * Stays null until setSource is called; after that, getSource returns a resolved copy rather
     * than this object.
     */
    protected NavigationTarget source = null;

    private DashboardAction(ActionType type) {
        this.type = type;
    }

    public static DashboardAction parse(JSONObject j) {
        DashboardLog.log("DashboardAction", "parseJSON");
        // When "type" matches neither case below, ActionType.fromString decides the action type.
        String strType = JsonHttpHelper.optStringOrEmpty(j, "type");
        switch (strType) {
            case "NOTIFICATIONS":
                NotificationsAction notificationsAction = new NotificationsAction();
                // The defaults are 3 items, with pages turning every 5000 ms; a delay of 0 or less
                // turns page turning off.
                notificationsAction.count = JsonHttpHelper.optIntOrDefault(j, "count", 3);
                notificationsAction.pageTurnDelayMillis = JsonHttpHelper.optIntOrDefault(j, "page_turn_delay_millis", 5000);
                return notificationsAction;
            case "PICKED":
                PickedAction pickedAction = new PickedAction();
                pickedAction.categoryId = JsonHttpHelper.optIntOrDefault(j, "category_id", JsonHttpHelper.optIntOrDefault(j, "category_id", 0));
                // A stream id of 0 together with a positive category id marks the action as
                // category-only.
                pickedAction.streamId = JsonHttpHelper.optIntOrZero(j, "stream_id");
                return pickedAction;
        }
        // default case
        ActionType actionType = ActionType.fromString(strType);
        DashboardAction action = new DashboardAction(actionType);
        // other members will be ignored
        return action;
    }

    // Opens this action's target from the current source.
    public boolean open(String targetFragment) {
        // The plain action passes 0 for both ids; PickedAction overrides this method to pass its
        // category and stream.
        return type.performPlain(getSource(), targetFragment, 0, 0);
    }

    public NavigationTarget getSource() {
        return source != null ? source.resolveCopy() : ActionType.DASHBOARD_PLUS.toRoute();
    }

    public void setSource(NavigationTarget source) {
        this.source = source;
    }

    public static class NotificationsAction extends DashboardAction {
        NotificationsAction() {
            super(ActionType.NOTIFICATIONS);
        }
        int count;
        int pageTurnDelayMillis;
        ArrayList<DashboardNotification> items = null;
        public boolean isPageTurnEnabled() { return pageTurnDelayMillis > 0; }
        public int getCount() { return count; }
        public ArrayList<DashboardNotification> getItems() { return items; }
        public int getPageTurnDelayMillis() {
            return pageTurnDelayMillis;
        }
        public void setItems(ArrayList<DashboardNotification> items) {
            this.items = items;
        }
    }

    public static class PickedAction extends DashboardAction {
        PickedAction() {
            super(ActionType.PICKED);
        }

        int categoryId;
        int streamId;

        public int getCategoryId() {
            return categoryId;
        }

        /**
         * A category id of 7 with stream 0 gives true; any non-zero stream, or a category id of 0
         * or below, gives false.
         */
        public boolean isCategoryOnly() {
            return (categoryId > 0 && streamId == 0);
        }

        @Override
        public boolean open(String targetFragment) {
            DashboardLog.log("DashboardAction", "Picked.open");
            return type.performPlain(getSource(), targetFragment, categoryId, streamId);
        }
    }
}
