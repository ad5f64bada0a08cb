/*
 * Base for screens bound to a category. Arguments from createArguments are read back by
 * restoreArguments, which swaps in the category looked up by id and sets the header title;
 * onActivityCreated then fixes the screen tag as "CATEGORY/<id>". On the first resume with a valid
 * category it shows the category dialog and tracks the category once, and refreshes act only for
 * valid categories whose content type has a policy.
 */
package app.fragments;

import android.os.Bundle;

import app.model.Category;
import app.resources.AnalyticsTracker;
import app.tasks.ScheduledTasks;

import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

public abstract class ScreenId extends BaseFragment {
    /**
     * "CATEGORY_FRAGMENT" until onActivityCreated replaces it with computeTag's value.
     */
    private String fragmentTag;
    private Category category;
    /**
     * Both flags start true and are cleared after the first resume with a valid category, so the
     * dialog and tracking happen once per instance, not on every resume.
     */
    boolean pendingCategoryLoad;
    boolean pendingCategoryTrack;
    /**
     * True between onResume and onPause.
     */
    boolean resumed;

    /**
     * Keys are written only for non-null inputs. Example: a category with id 12 and a null title
     * gives a Bundle holding only categoryid=12.
     */
    public static Bundle createArguments(Category category, String title) {
        Bundle arg = new Bundle();
        if (category != null) {
            arg.putInt("categoryid", category.id);
        }
        if (title != null) {
            arg.putString("header_title", title);
        }
        return arg;
    }

    {
        // A placeholder Category(-1) keeps category non-null before restoreArguments, so
        // getCategory and getTitle can be called at any time.
        category = new Category(-1);
        fragmentTag = "CATEGORY_FRAGMENT";
        pendingCategoryLoad = true;
        pendingCategoryTrack = true;
        resumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        if (category.isValid()) {
            if (category.getContentType().hasPolicy()) {
                // Policy content types notify the login flow on every resume, not only the first.
                LoginFlowHelper.getInstance().onInteraction();
            }

            if (pendingCategoryLoad) {
                DialogHelper.showDialog(getActivity(), category);
                pendingCategoryLoad = false;
            }

            if (pendingCategoryTrack) {
                AnalyticsTracker.trackCategory(MallcommApplication.getInstance(), category);
                pendingCategoryTrack = false;
            }
        }
    }

    @Override
    public void onLongRefresh() {
        super.onLongRefresh();

        if (!category.isValid() || !getCategory().getContentType().hasPolicy()) {
            return;
        }

        // A long pull resets AppAlertsTask and schedules a login-flow refresh, whereas onRefresh
        // only runs the task if it is due.
        ScheduledTasks.resetTask(ScheduledTasks.TaskType.AppAlertsTask);
        LoginFlowHelper.getInstance().scheduleRefresh();
    }

    @Override
    public String getTitle() {
        String title = super.getTitle();
        // A title set by setTitle or the header_title argument wins; otherwise the category
        // supplies it.
        return title == null ? category.getTitle(this) : title;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        if (!category.isValid() || !category.getContentType().hasPolicy()) {
            return;
        }

        ScheduledTasks.runTaskIfDue(ScheduledTasks.TaskType.AppAlertsTask, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle saved) {
        super.onActivityCreated(saved);
        // restoreArguments must run before this, or the tag is built from the placeholder
        // category.
        fragmentTag = computeTag();
    }

    public void restoreArguments(Bundle arg) {
        Category category = null;
        // arg must be non-null. An id that CategoryManager does not find leaves the current
        // category unchanged.
        if(arg.containsKey("categoryid")) {
            int categoryId = arg.getInt("categoryid");
            category = CategoryManager.getInstance().findById(categoryId);
            if (category != null) {
                this.category = category;
            }
        }

        if (arg.containsKey("header_title")) {
            setTitle(arg.getString("header_title"));
        }
    }

    /**
     * Example: 5 gives "CATEGORY/5"; BaseFragment.matchesCategory compares screen tags against
     * this form.
     */
    public static String buildCategoryTag(int categoryId) {
        return "CATEGORY/" + categoryId;
    }

    @Override
    public String getScreenTag() {
        return fragmentTag;
    }

    protected String computeTag() {
        return buildCategoryTag(getCategory().getId());
    }

    public Category getCategory() {
        return category;
    }
}
