/*
 * Base fragment for a list page tied to one category: it reads the category and header title from
 * its arguments, and it runs category-driven work (the category dialog, analytics, app-alert
 * scheduling) once the category is valid. It registers with the default EventBus in onStart and
 * unregisters in onDestroy. While registered, it takes action, favourite and read handler events
 * on the main thread. Favourite and read handlers are fed every item of the adapter that
 * subclasses supply through observe. The resumed flag set in onResume and cleared in onPause
 * limits action handlers to a fragment that is visible and added.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.actions.ActionHandler;
import app.actions.FavouriteHandler;
import app.actions.ReadHandler;
import app.events.UpdateEvent;
import app.fragments.BaseFragment;
import app.model.Category;
import app.resources.AnalyticsTracker;
import app.tasks.ScheduledTasks;
import apiresponse.ApiResponse;
import app.util.ChangeListener;
import app.util.Observable;
import listpager.ListPagerFragment;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseItemFragment extends BaseFragment implements Observable<ListItem>
{
    protected Context context;
    private ListPagerFragment parentHost;
    /**
     * Placeholder until readArguments or onCategoryResult supplies a real category; later methods
     * check isValid before using its content type.
     */
    private Category category = new Category(-1);
    private String tag = "ITEM_FRAGMENT";
    private String headerTitle;
    /**
     * True only between onResume and onPause; onEvent(ActionHandler) uses it to drop actions
     * posted while the fragment is not in the foreground.
     */
    private boolean resumed = false;

    /**
     * Each of these two flags is cleared after its first use in onResume, so the category dialog
     * and analytics run once per instance unless a subclass sets the flag again.
     */
    protected boolean trackOnResume = true;
    protected boolean sendAnalytics = true;

    /**
     * Keys written here match the ones readArguments looks for. A null argument is left out, so
     * the fragment keeps its default category or header title.
     */
    public static Bundle createArgs(Category category,
            String headerTitle)
    {
        final Bundle result = new Bundle();
        if (category != null)
        {
            result.putInt("categoryid", category.id);
        }
        if (headerTitle != null)
        {
            result.putString("header_title", headerTitle);
        }
        return result;
    }

    public BaseItemFragment()
    {

    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Dropping the context after detach stops the fragment from holding the host activity once
        // it is no longer attached.
        this.context = null;
    }

    protected abstract String buildTag();

    public abstract ItemAdapter getAdapter();

    public void onDataLoaded()
    {

    }

    public void onDataCleared()
    {

    }

    /**
     * The category is replaced only when CategoryManager knows the id; an unknown id leaves the
     * current category in place.
     */
    public void readArguments(Bundle bundle)
    {
        if (bundle.containsKey("categoryid"))
        {
            final int categoryId = bundle.getInt("categoryid");
            final Category category = CategoryManager.getInstance().findById(categoryId);
            if (category != null)
            {
                this.category = category;
            }
        }
        if (bundle.containsKey("header_title"))
        {
            setHeaderTitle(bundle.getString("header_title"));
        }
    }

    /**
     * A failed response, a null value or an invalid category all leave the current category
     * unchanged.
     */
    protected void onCategoryResult(ApiResponse<Category> response)
    {
        if (response.isSuccess())
        {
            final Category category = response.getValue();
            if (category != null && category.isValid())
            {
                setCategory(category);
            }
        }
    }

    public void showAlertDialog()
    {
        final Activity activity = getActivity();
        // Skips the dialog when there is no activity or it is finishing, because a dialog cannot
        // be shown on a window that is going away.
        if (activity != null && !activity.isFinishing())
        {
            AlertCreator.CancelRetryCallback callback = new AlertCreator.CancelRetryCallback()
            {
                @Override
                public void onCancel()
                {
                }

                @Override
                public void onRetry()
                {
                    // Retry re-runs the alert scheduling, which checks the category again before
                    // running the task; cancel does nothing.
                    scheduleAlerts();
                }
            };

            AlertCreator.showNoInternetCancelRetryAlert(activity, callback);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;

        // No dialog, analytics or interaction notice is sent until a valid category has been set.
        if (category.isValid())
        {
            if (category.getContentType().hasAppAlerts())
            {
                LoginFlowHelper.getInstance().onInteraction();
            }
            if (trackOnResume)
            {
                DialogHelper.showDialog(getActivity(), category);
                trackOnResume = false;
            }

            if (sendAnalytics)
            {
                AnalyticsTracker.track(MallcommApplication.getInstance(), category);
                sendAnalytics = false;
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration happens before the alert task is reset, so events posted as a result of
        // that reset can reach this fragment.
        registerEventBus();
        if (category.isValid() && getCategory().getContentType().hasAppAlerts())
        {
            ScheduledTasks.resetTask(ScheduledTasks.TaskType.AppAlertsTask);
            LoginFlowHelper.getInstance().scheduleRefresh();
        }
    }

    public void registerEventBus()
    {
        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice, and onStart runs on every restart.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
        {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy()
    {
        // Unregistering in onDestroy, not onStop, keeps the fragment subscribed while stopped;
        // action events are still dropped there because resumed is false.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
        {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * This tag lasts only until onCreate, which replaces it with buildTag().
     */
    public BaseItemFragment(String tag)
    {
        this.tag = tag;
    }

    public void setParentHost(ListPagerFragment parentHost)
    {
        this.parentHost = parentHost;
    }

    public Category getCategory()
    {
        return category;
    }

    protected void setCategory(Category category)
    {
        this.category = category;
    }

    @Override
    public boolean isShowingNavigation()
    {
        return false;
    }

    @Override
    public boolean isShowingHeader()
    {
        return false;
    }

    @Override
    public boolean isShowingFooter()
    {
        return false;
    }

    @Override
    public String getFragmentTag()
    {
        return tag;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionHandler actionHandler)
    {
        if (actionHandler != null && resumed && isAdded())
        {
            actionHandler.handle(this);
        }
    }

    public boolean isActiveInHost()
    {
        ListPagerFragment parentHost = this.parentHost;
        // A fragment with no host counts as active; with a host, it is active only if it is the
        // host's current page.
        return parentHost == null || this == parentHost.getCurrentFragment();
    }

    @Override
    public String getTitle()
    {
        String title = super.getTitle();
        if (title == null)
        {
            // Falls back to the category's title only when the base class gives no title.
            title = category.getTitle(this);
        }
        return title;
    }

    @Override
    public void scheduleAlerts()
    {
        super.scheduleAlerts();
        if (category.isValid() && category.getContentType().hasAppAlerts())
        {
            // runTaskIfDue runs the alert task only when it is due, unlike onStart, which resets
            // the task first.
            ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.AppAlertsTask, getActivity());
        }
    }

    @Override
    public void observe(ChangeListener<ListItem> callback)
    {
        // If the adapter is not built yet, the callback is not called at all.
        final ItemAdapter adapter = getAdapter();
        if (adapter != null)
        {
            adapter.observe(callback);
        }
    }

    /**
     * Saved content changed; subclasses that show it reload.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event)
    {

    }

    public void onItemsReloaded(FavouriteHandler favouriteHandler)
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Replaces any tag passed to the constructor, so getFragmentTag returns the built tag from
        // here on.
        tag = buildTag();
    }

    public void setHeaderTitle(String headerTitle)
    {
        this.headerTitle = headerTitle;
    }

    public String getHeaderTitle()
    {
        String headertitle = headerTitle;
        // An explicit header title wins; otherwise the list state's title is used, and the result
        // is null when neither exists.
        if (headertitle == null)
        {
            final NavigationTarget navigationTarget = getListState();
            if (navigationTarget != null)
            {
                headertitle = navigationTarget.getTitle();
            }
        }
        return headertitle;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavouriteHandler favouriteHandler)
    {
        if (favouriteHandler != null)
        {
            // The handler first sees every current item, and then the subclass hook runs.
            observe(favouriteHandler);
            onItemsReloaded(favouriteHandler);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadHandler readHandler)
    {
        if (readHandler != null)
        {
            observe(readHandler);
        }
    }
}
