/*
 * Fetches pending alerts on a background thread and shows the first one as a dialog on the
 * activity given to run. run checks network, login and policy state before starting a task.
 * doInBackground calls fetchAlerts, and onPostExecute passes the first item to showAlertDialog.
 * The buttons call onPositiveClick or onNegativeClick, which record the choice through trackAlert;
 * the positive button also dispatches on typeId to logout, category, stream, terms, store or
 * profile. The static shownAlertIds map is shared by every task instance and keeps an alert id
 * from being shown or tracked twice in one process.
 */
package app.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.DataBaseWithORM.DBCategoryAccountConnection;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;

import app.api.ApiEndpoints;
import app.invite.ActionType;

import apiresponse.ApiResponse;

import java.util.List;

import org.json.JSONArray;

public class AppAlertsTask extends AsyncTask<String, Integer, List<AlertItem>>
{
    /**
     * State per alert id: absent or 0 means not shown, 1 means shown, 2 means a button was
     * pressed. Every read and write happens inside synchronized (shownAlertIds).
     */
    private static final SparseIntArray shownAlertIds = new SparseIntArray();

    Context context;

    private AppAlertsTask(Context context)
    {
        this.context = context;
    }

    /**
     * Blocks until the response arrives, which is why only doInBackground calls it. It returns
     * null when the request fails or the body has no JSON array.
     */
    private List<AlertItem> fetchAlerts()
    {
        ApiResponse response = ApiEndpoints.getAlerts().execute();
        if (response.isSuccess())
        {
            JSONArray data = response.getJsonArray();
            if (data != null)
            {
                return AlertItem.fromJsonArray(data);
            }
        }

        return null;
    }

    @Override
    protected List<AlertItem> doInBackground(String... params)
    {
        return fetchAlerts();
    }

    @Override
    protected void onPostExecute(List<AlertItem> result)
    {
        // Stops when the host activity is finishing or destroyed, so no dialog is attached to a
        // window that is going away; a non-activity context skips this check.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
        {
            return;
        }
        // Only the first alert is shown per run and later items are ignored; a null list (failed
        // fetch) or an empty list shows nothing.
        if (result != null)
        {
            Logger.debug("AppAlertsTask", String.valueOf(result.size()));
            if (result.size() > 0)
            {
                if (result.get(0) != null)
                {
                    showAlertDialog(result.get(0));
                }
            }
        }
    }

    private void onPositiveClick(AlertItem item, DialogInterface dialog, int which)
    {
        Logger.debug("AppAlertsTask", "onClick positive button");

        if (dialog != null)
        {
            dialog.dismiss();
        }

        // The button label is sent as the action string, and tracking runs before the navigation
        // below starts.
        trackAlert(item, item.buttonAction);

        switch (item.typeId)
        {
            case 1:
                //1 means logout
                performLogout();
                break;
            case 2:
                //2 means category
                //opens the category
                openCategory(item);
                break;
            case 3:
                //3 means stream item
                //opens the associated stream item (if available)
                openStream(item);
                break;
            case 4:
                //4 displays the term and conditions
                openTermsPolicy();
                break;
            case 5:
                //5 opens the appstore
                openAppStore();
                break;
            case 6:
                openMyProfile();
                break;
            // Type 0, which fromJson uses when typeid is missing, lands here.
            default:
                // no action
                break;
        }
    }

    private void onNegativeClick(AlertItem item, DialogInterface dialog, int which)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }

        // Only the cancel label is recorded; no navigation follows.
        trackAlert(item, item.buttonCancel);
    }

    private void performLogout()
    {
        Logger.debug("AppAlertsTask", "Logout alert.");
        LogoutActivity.start(MallcommApplication.getInstance());
    }

    private void trackAlert(AlertItem item, String action)
    {
        // Sends the action only from state 0 or 1 and sets state 2 first, so a second click on the
        // same alert id, from any task, is not tracked again. The request is enqueued, and
        // logResult only logs whether it succeeded.
        synchronized (shownAlertIds)
        {
            // 2 means: finished by user
            if (shownAlertIds.get(item.id, 0) <= 1)
            {
                shownAlertIds.put(item.id, 2);

                ApiEndpoints.trackAlertAction(item.id, action).enqueue(AppAlertsTask::logResult);
            }
        }
    }

    private void openCategory(AlertItem item)
    {
        try
        {
            int activeMallId;
            int activeAccountId;
            // The conditions short-circuit left to right, so the account values are read only for
            // a positive category id; for example, category id 5 with localId 0 saves and opens
            // nothing.
            if (item.category.id > 0 && (activeAccountId = ProfileHelper.getInstance().activeAccount.localId) > 0 && (activeMallId = ProfileHelper.getInstance().activeAccount.roleId) > 0)
            {
                DBCategoryAccountConnection.save(item.category.id, activeAccountId, activeMallId);
                NavigationTarget origin = NavigationManager.getInstance().navigateToDashboard();
                CentreHelper.openCategory(context, item.title, item.category, origin);
            }
        }
        catch (NullPointerException ex)
        {
            // A null category or active account shows up as a NullPointerException and is
            // reported, so the click handler does not crash.
            MallcommApplication.reportError(ex);
        }
    }

    private void openStream(AlertItem item)
    {
        if (item.stream != null)
        {
            NavigationTarget origin = NavigationManager.getInstance().navigateToDashboard();

            // Copies the alert's category id and type name onto the stream item before it is
            // saved; without a category the item keeps the values that fromJson gave it.
            if (item.category != null)
            {
                item.stream.categoryId = item.category.id;
                item.stream.categoryType = item.category.getTypeName();
            }

            CentreHelper.saveStreamItem(item.title, item.streamJson, item.stream, origin);
        }
    }

    private void openMyProfile()
    {
        NavigationTarget origin = NavigationManager.getInstance().navigateToDashboard();
        ActionType.MY_PROFILE.performPlain(origin, null, 0, 0);
    }

    /**
     * This method initiates an instance of AppAlertsTask.java and executes it.<br/>
     * Nothing happens if there is no network connection.
     */
    public static boolean run(Activity activity)
    {
        // Starts only when the network is available, the user is logged in and neither the terms
        // nor the privacy policy still needs acceptance; the result tells the caller whether a
        // task was started.
        if (MallcommApplication.isNetworkAvailable()
                && MallcommApplication.isLoggedIn()
                && (!Policy.needsAcceptance(Policy.PolicyType.TermsAndConditions))
                && (!Policy.needsAcceptance(Policy.PolicyType.PrivacyPolicy))
        )
        {
            Logger.debug("AppAlertsTask", "Run");
            new AppAlertsTask(activity).execute();
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Makes an alert and display it to the user with two options.
     */
    private void showAlertDialog(final AlertItem item)
    {
        Logger.debug("AppAlertsTask", "showAlertDialog");

        boolean shouldShow;
        // Checks and sets the state under the lock before the dialog is built. A second run that
        // fetches the same id while the first dialog is open then shows nothing, and an id at
        // state 2 never shows again.
        synchronized (shownAlertIds)
        {
            if (shownAlertIds.get(item.id, 0) <= 0)
            {
                shownAlertIds.put(item.id, 1);
                shouldShow = true;
            }
            else
            {
                // do not show
                shouldShow = false;
            }
        }

        if (shouldShow)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Back press and outside taps cannot dismiss the dialog unless it has no button.
            // Otherwise only the buttons close it, and they record the choice.
            builder.setCancelable((item.buttonAction == null || item.buttonAction.isEmpty()) && (item.buttonCancel == null || item.buttonCancel.isEmpty()));

            if (item.title != null && !item.title.isEmpty())
            {
                builder.setTitle(item.title);
            }

            if (item.content != null && !item.content.isEmpty())
            {
                builder.setMessage(item.content);
            }

            // A button is added only for a non-empty label, so an alert with no labels has no
            // buttons and depends on the cancelable setting above to close.
            if (item.buttonAction != null && !item.buttonAction.equals(""))
            {
                builder.setPositiveButton(item.buttonAction, (dialog, which) -> onPositiveClick(item, dialog, which));
            }

            if (item.buttonCancel != null && !item.buttonCancel.equals(""))
            {
                builder.setNegativeButton(item.buttonCancel, (dialog, which) -> onNegativeClick(item, dialog, which));
            }

            final AlertDialog dialog = builder.create();

            // An image alert swaps the default content for a layout that holds the loaded image
            // and drops the window title; if isImage is set but image is null, only an error is
            // logged and the plain dialog shows.
            if (item.isImage)
            {
                if (item.image != null)
                {
                    Logger.debug("AppAlertsTask", "Show alert with image.");

                    final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View layout = inflater.inflate(R.layout.alert_dialog_with_image, null);

                    final AppCompatImageView alertImage = layout.findViewById(R.id.goProDialogImage);
                    ImageLoader.getInstance().loadPath(item.image).into(alertImage);

                    dialog.setView(layout);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                else
                {
                    Logger.error("AppAlertsTask", "Image should be here.");
                }
            }

            Logger.debug("AppAlertsTask", "show()");

            dialog.show();
        }
    }

    public void openAppStore()
    {
        Logger.debug("AppAlertsTask", "Open Shopcast on the appstore");

        final String appPackageName = context.getPackageName();
        // Tries the store app through the market scheme first; when no activity handles that
        // intent, it falls back to the store web page for the same package name.
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        }
        catch (ActivityNotFoundException anfe)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private static void logResult(final ApiResponse response)
    {
        Logger.debug("AppAlerts analytics", "success = " + response.isSuccess());
    }

    private void openTermsPolicy()
    {
        PolicyActivity.openPolicy(context, Policy.PolicyType.TermsAndConditions, PolicyActivity.BackPressMode.Default);
    }
}
