/*
 * Supplies ViewPager pages for a list of dashboard notifications. instantiateItem builds a
 * NotificationPageView per position, stores the position as the view id, and binds it to the
 * current notification. A tap rebuilds an item model for every notification and sends the whole
 * list, with the tapped one, to the post-action handler. setNotifications replaces the list and
 * tells the pager, and getCount treats a null list as empty.
 */
package app.dashboard.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;

import app.actions.PostActionHandler;
import app.dashboard.DashboardItem;
import app.dashboard.DashboardNotification;
import app.feed.ItemModel;
import app.model.Category;
import app.summary.ItemSummary;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationsPagerAdapter extends PagerAdapter {

    private ArrayList<DashboardNotification> notifications;
    private DashboardItem dashboardItem;

    @Override
    public int getItemPosition(@NonNull Object object) {

        if(object instanceof View){
            View view = (View)object;
            view.getId();
        }
        // Always returning POSITION_NONE makes the pager destroy and rebuild every page after
        // notifyDataSetChanged, so a replaced list is redrawn in full.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        NotificationPageView notificationPageView = new NotificationPageView(container.getContext());
        // The id is how onClick finds the notification: the page at position 2 gets id 2 and later
        // selects items.get(2).
        notificationPageView.setId(position);

        notificationPageView.setOnClickListener(this::onClick);

        DashboardNotification notification = getNotificationAt(position);
        // getNotificationAt returns null past the end of the list. That page is then added
        // unbound.
        if(notification != null) {
            notificationPageView.bind(dashboardItem, notification);
        }

        container.addView(notificationPageView);

        return notificationPageView;
    }

    /**
     * All models share the current profile summary's first value and a fresh notifications
     * category. Any exception, including a bad index, is reported instead of crashing the tap.
     */
    public void onClick(View view) {
        try {
            if(notifications != null) {

                int index = view.getId();

                ItemSummary summary = ProfileHelper.getInstance().buildSummary(); // current profile summary
                Category category = PluginType.app_notifications.buildListItem(null);

                ArrayList<ItemModel> items = new ArrayList<>();
                for(DashboardNotification notification : notifications){
                    ItemModel model = new ItemModel(summary.firstValue, category, notification.getNotification());

                    items.add(model);
                }

                ItemModel item = items.get(index);
                // Passes the item's action source, the category name, every model and the tapped
                // one. emptyResult answers the callback with an empty list.
                PostActionHandler.sendAll(dashboardItem.getAction().getSource(), category.getNameIfValid(), items, item, NotificationsPagerAdapter::emptyResult);
            }
        } catch (Exception e){
            MallcommApplication.reportError(e);
        }
    }

    public void setNotifications(ArrayList<DashboardNotification> notifications){
        this.notifications = notifications;

        notifyDataSetChanged();
    }

    private static List emptyResult(ItemModel item){
        return Collections.emptyList();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same instance.
        return view == object;
    }

    public DashboardNotification getNotificationAt(int position){
        if(notifications != null) {
            if(position < notifications.size()) {
                return notifications.get(position);
            }
        }

        return null;
    }

    public void setDashboardItem(DashboardItem dashboardItem) {
        this.dashboardItem = dashboardItem;
    }

}
