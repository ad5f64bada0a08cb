/*
 * Dashboard card that shows notifications in a pager that turns its own pages. onLoad shows a
 * spinner and fetches up to the action's count of notification stream items; the result is
 * converted to DashboardNotification objects, stored on the item's NotificationsAction and pushed
 * into a pager adapter created on first use. Auto-scroll is one runnable posted on this view: it
 * reschedules itself after each turn and on scroll-state changes, loads and shows, and is
 * cancelled on hide, while loading and when the list empties.
 */
package app.dashboard.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.viewpagerindicator.CirclePageIndicator;

import app.dashboard.DashboardAction.NotificationsAction;
import app.dashboard.DashboardItem;
import app.dashboard.DashboardLog;
import app.dashboard.DashboardNotification;
import app.fragments.BaseFragment;
import app.model.Category;
import app.model.ContentItem;
import app.model2.AwardsSync;
import app.summary.ItemSummary;
import apiresponse.ApiResponse;
import sync.StreamRepository;

import java.util.ArrayList;

public class NotificationsView extends DashboardCardView {

    /**
     * Null until the first non-empty list arrives, which is why the scrolling and item setters
     * check it first.
     */
    NotificationsPagerAdapter adapter;
    AppCompatTextView titleView;
    ProgressBar progressBar;
    ViewPager viewPager;
    CirclePageIndicator pageIndicator;
    BaseFragment fragment;

    /**
     * Each run moves forward one page and posts itself again. The modulo wraps the last page to
     * the first: with 3 pages, page 2 goes to (2+1)%3 = 0.
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount()); // wrap page count
                scheduleAutoScroll();
            }
        }
    };

    public NotificationsView(Context context) {
        super(context);
    }

    /**
     * Only a successful response with a value is used, and that value is treated as an AwardsSync
     * whose items each become a notification. On failure the current pages stay, but the spinner
     * is still hidden.
     */
    private void onNotificationsLoaded(ApiResponse result) {
        if (result.isSuccess() && result.getValue() != null) {
            // got something
            final ArrayList<DashboardNotification> items = new ArrayList<>();
            AwardsSync stream = (AwardsSync) result.getValue();
            for (ContentItem message : stream.getItems()) {
                DashboardNotification notification = new DashboardNotification(message);
                items.add(notification);
            }

            setNotifications(items);
        }

        hideLoading(); // we gracefully handle 0 items
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.dashboard_plus_view_notifications;
    }

    @Override
    public void initView(Context context) {
        DashboardLog.log("NotificationsView", "init");

        super.initView(context);

        titleView = findViewById(R.id.titleTextView);
        Typeface typeface = AppTypeHelper.loadTypeface(context, MallcommApplication.getStringResource(R.string.font_dashboard_plus_header));
        titleView.setTypeface(typeface);
        titleView.setAllCaps(MallcommApplication.getBooleanResource(R.bool.font_dashboard_plus_header_capitalization));

        viewPager = findViewById(R.id.viewPager);
        pageIndicator = findViewById(R.id.pageIndicators);
        progressBar = findViewById(R.id.progressBar);

        // The indicator is bound to the pager before any adapter exists. The adapter is attached
        // later in setNotificationsImpl.
        pageIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports "at top" to the fragment only while the first page is selected.
                if(fragment != null) {
                    fragment.setAtTop(position == 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll-state change restarts the delay, so a manual swipe pushes back the
                // next automatic turn.
                scheduleAutoScroll();
            }
        });
    }

    @Override
    public void onHide() {
        super.onHide();

        // Stops the pending turn so a hidden card does not keep paging. onShow schedules it again.
        cancelAutoScroll();
    }

    @Override
    public void onShow() {
        super.onShow();

        scheduleAutoScroll(); // resume after being hidden
    }

    @Override
    public void onLoad() {
        super.onLoad();

        ItemSummary summary = ProfileHelper.getInstance().buildSummary(); // current profile summary
        showLoading();

        Category category = PluginType.app_notifications.buildListItem(null);
        // Limits the fetch to the action's count, which is 0 when the item has no notifications
        // action.
        category.getConfig().listLimit = getNotificationCount();

        // The fetch's callback hands its result to onNotificationsLoaded, which also ends the
        // loading state.
        StreamRepository.getDefault().fetchStreamsAsync(summary, category).then((streamResult) ->{

            onNotificationsLoaded(streamResult);

        });
    }

    /**
     * Returns null when there is no item or when the item's action is of another type. Callers
     * treat that as "no notification settings".
     */
    public NotificationsAction getActionNotifications() {
        DashboardItem dashboardItem = getDashboardItem();
        if(dashboardItem != null && dashboardItem.getAction() instanceof NotificationsAction) {
            return (NotificationsAction) dashboardItem.getAction();
        }

        return null;
    }

    public int getNotificationCount() {
        DashboardItem dashboardItem = getDashboardItem();
        if(dashboardItem != null && dashboardItem.getAction() instanceof NotificationsAction) {
            NotificationsAction notificationsAction = (NotificationsAction)dashboardItem.getAction();
            return notificationsAction.getCount();
        }

        return 0;
    }

    public void applyActionNotifications() {
        NotificationsAction notificationsAction = getActionNotifications();
        if(notificationsAction != null) {
            setNotificationsImpl(notificationsAction.getItems());
        }
    }

    public void scheduleAutoScroll() {
        // Cancelling first keeps at most one turn pending. A turn is posted only when there are
        // pages and the action enables page turns, after the action's delay in milliseconds.
        cancelAutoScroll(); // cancel if it's already scheduled
        if (adapter != null && adapter.getCount() > 0) {
            NotificationsAction notificationsAction = getActionNotifications();
            if(notificationsAction != null && notificationsAction.isPageTurnEnabled()) {
                postDelayed(autoScrollRunnable, notificationsAction.getPageTurnDelayMillis());
            }
        }
    }

    public void showLoading() {
        cancelAutoScroll();

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // hideLoading does not show the indicator again. setNotificationsImpl decides that from
        // the page count.
        pageIndicator.setVisibility(View.GONE);

        viewPager.setVisibility(View.INVISIBLE); // INVISIBLE keeps the pager laid out
    }

    public void cancelAutoScroll() {
        // getHandler is null while the view is detached, and then nothing is removed here.
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    public void hideLoading() {
        if (progressBar != null) {
            // INVISIBLE rather than GONE, so the spinner keeps its space in the layout.
            progressBar.setVisibility(View.INVISIBLE);
        }

        viewPager.setVisibility(View.VISIBLE);

        scheduleAutoScroll();
    }

    public void setDashboardItem(DashboardItem dashboardItem) {
        super.setDashboardItem(dashboardItem);

        // The background color fills the card and the unfilled indicator dots. The text color is
        // used for the title, the filled dot, the dot stroke and the spinner tint.
        @ColorInt int itemBackgroundColor = dashboardItem.getBackgroundColor();
        @ColorInt int pageTextColor = dashboardItem.getTextColor();

        titleView.setText(dashboardItem.getTitle());
        titleView.setTextColor(pageTextColor);

        setBackgroundColor(itemBackgroundColor);

        pageIndicator.setPageColor(itemBackgroundColor);
        pageIndicator.setFillColor(pageTextColor);
        pageIndicator.setStrokeColor(pageTextColor);
        // MULTIPLY tints the spinner's indeterminate drawable with the item's text color.
        progressBar.getIndeterminateDrawable().setColorFilter(dashboardItem.getTextColor(), PorterDuff.Mode.MULTIPLY);

        // An existing adapter gets the new item so pages rebuilt later use its text color.
        if (adapter != null) {
            adapter.setDashboardItem(dashboardItem);
        }

        // Notifications already stored on the action show at once, without waiting for onLoad's
        // fetch.
        applyActionNotifications();
    }

    /**
     * Storing the list on the action lets a later setDashboardItem with the same item restore the
     * pages through applyActionNotifications.
     */
    public void setNotifications(ArrayList<DashboardNotification> items){
        NotificationsAction notificationsAction = getActionNotifications();
        if(notificationsAction != null) {
            notificationsAction.setItems(items);
        }
        setNotificationsImpl(items);
    }

    public void setNotificationsImpl(ArrayList<DashboardNotification> items) {
        // For a non-empty list, the adapter is created and attached only once, then given the item
        // and the new list, and the pager returns to page 0. The indicator appears only for 2 or
        // more pages.
        if (items != null && items.size() > 0) {
            if (adapter == null) {
                adapter = new NotificationsPagerAdapter();
                viewPager.setAdapter(adapter);
            }
            adapter.setDashboardItem(getDashboardItem());
            adapter.setNotifications(items);

            viewPager.setCurrentItem(0);
            if (adapter.getCount() > 1) {
                pageIndicator.setVisibility(View.VISIBLE);
            } else {
                pageIndicator.setVisibility(View.GONE);
            }
        } else {
            // no items
            if (adapter != null) {
                cancelAutoScroll();
                adapter.setNotifications(null);
            }
        }
    }

    /**
     * The fragment receives the "at top" updates sent when a page is selected.
     */
    public void setMallcommFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
