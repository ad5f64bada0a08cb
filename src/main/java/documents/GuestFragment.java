/*
 * Screen for one category that shows the category name as its placeholder message. The first time
 * it resumes inside a BaseActivity, it passes the category's url and id to
 * DocumentDownloadTask.openUrl. It also reports the category to AnalyticsTracker when asked to.
 */
package documents;

import android.app.Activity;
import android.os.Bundle;

import app.fragments.PlaceholderFragment;
import app.model.Category;
import app.resources.AnalyticsTracker;
import app.resources.BaseActivity;
import app.tasks.DocumentDownloadTask;

/**
 * Screen of a category whose content is a PDF: the document is downloaded and handed to a viewer
 * once the screen is shown.
 */
public class GuestFragment extends PlaceholderFragment {

    private Category category;
    private boolean sendAnalytics;
    private boolean opened;

    public static GuestFragment newInstance(Category category, String tag, boolean sendAnalytics) {
        GuestFragment fragment = new GuestFragment();
        fragment.category = category;
        fragment.sendAnalytics = sendAnalytics;
        fragment.setMessage(category.name);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // opened is set before the call, so later resumes, such as returning from whatever openUrl
        // shows, do not open the document again. category and opened are plain fields rather than
        // arguments. A fragment rebuilt by the system starts with a null category, and this block
        // does not run.
        if (!opened && category != null && activity instanceof BaseActivity) {
            opened = true;
            DocumentDownloadTask.openUrl((BaseActivity) activity, category.url, category.id);
            if (sendAnalytics) {
                AnalyticsTracker.track(activity, category);
            }
        }
    }
}
