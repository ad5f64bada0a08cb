/*
 * Builds Android alert dialogs from string resource ids or plain strings, and drives the
 * email-validation prompt. Two base builders set title, message and cancelable. Each create method
 * adds buttons wired to callbacks or listeners and returns the dialog without showing it. Each
 * show method creates a dialog and shows it, or logs when none was built. The email-validation
 * alert takes its texts from a JSON profile object; its buttons lead to registration, a resend
 * request that also refreshes user data through MainActivity, logout, or re-authentication.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Registration.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.JsonFetchTask;
import app.util.ValueCallback2;

public class AlertCreator 
{
    public interface RetryCallback 
    {
        void onRetry();
    }

    public interface CancelRetryCallback
    {
        void onRetry();
        void onCancel();
    }

    /**
     * Opens registration for the centre id saved in the "UserPrefs" preferences. If no id was
     * saved, the id passed is 0. A null context does nothing.
     */
    public static void openRegistration(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences( "UserPrefs", Context.MODE_PRIVATE);
            RegisterActivity.start(context, 1,
                prefs.getInt("centreid", 0) );
        }
    }

    /**
     * Create dialog alert dialog . builder.
     *
     * @param context the context
     * @param titleId the title id
     * @param messageId the message id
     * @param cancelable the cancelable
     * @return the alert dialog . builder
     */
    public static AlertDialog.Builder createDialogBuilder(Context context,
                                             int titleId, 
                                             int messageId,
                                             boolean cancelable) 
    {
        // Both base builders configure only text and cancelability and add no buttons. Callers
        // must add any buttons themselves.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setCancelable(cancelable);
        return builder;
    }

    public static AlertDialog.Builder createTextDialogBuilder( Context context,
                                                    String titleId,
                                                    String messageId,
                                                    boolean cancelable)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setCancelable(cancelable);
        return builder;
    }

    /**
     * Reports true to the callback after closing the dialog. cancel() also fires any cancel
     * listener set on the dialog, and createConfirmDialog sets none.
     */
    private static void onPositiveClick(ValueCallback2<Boolean> callback, DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        dialogInterface.dismiss();
        callback.accept(true);
    }

    /**
     * The negative counterpart of onPositiveClick: it closes the dialog, then reports false.
     */
    private static void onNegativeClick(ValueCallback2<Boolean> callback, DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        dialogInterface.dismiss();
        callback.accept(false);
    }
    /**
     * Create ok dialog alert dialog.
     *
     * @param activity the activity
     * @param titleId the title id
     * @param messageId the message id
     * @param cancelable the cancelable
     * @param okButton the ok button
     * @param finishOnOkClick the finish on ok click
     * @return the alert dialog
     */
    public static AlertDialog createOkDialog(
        
        final Activity activity, 
        int titleId, 
        int messageId,
        Boolean cancelable, 
        Boolean okButton, 
        Boolean finishOnOkClick )
    {
        // cancelable, okButton and finishOnOkClick are unboxed Booleans, so callers must pass
        // non-null values. With okButton false the dialog has no buttons at all.
        // showNoInternetAlert passes (true, false, false), which gives a buttonless dialog that
        // can only be closed by back or an outside touch.
        AlertDialog.Builder builder = createDialogBuilder(activity, titleId, messageId, cancelable);
        if (builder != null) 
        {
            if (okButton) 
            {
                builder.setPositiveButton(activity.getString(R.string.ok),
                    new DialogInterface.OnClickListener() 
                    {
                    @Override
                    public void onClick(DialogInterface dialog, int which) 
                    {
                        // The activity's finish is requested before the dialog is closed. The
                        // dialog still gets cancel and dismiss calls on the finishing activity.
                        if (finishOnOkClick)
                            activity.finish();
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
            }
            return builder.create();
        }
        return null;
    }

    /**
     * Create cancel retry dialog alert dialog.
     *
     * @param context the context
     * @param titleId the title id
     * @param messageId the message id
     * @param cancelable the cancelable
     * @param callback the callback
     * @return the alert dialog
     */
    public static AlertDialog createCancelRetryDialog(
        final Context context, 
        int titleId, 
        int messageId, 
        Boolean cancelable, 
        final CancelRetryCallback callback) 
    {
        AlertDialog.Builder builder = createDialogBuilder(context, titleId, messageId, cancelable);
        if (builder != null) 
        {
            // Cancel is the negative button and Retry the positive one. Each dismisses before
            // invoking the callback, so the callback may open a new dialog without this one still
            // showing.
            builder.setNegativeButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() 
                {
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    dialog.dismiss();
                    if (callback != null)
                        callback.onCancel();
                }
            });

            builder.setPositiveButton(context.getString(R.string.retry),
                new DialogInterface.OnClickListener() 
                {
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    dialog.dismiss();
                    if (callback != null)
                        callback.onRetry();
                }
            });

            builder.setCancelable(cancelable);

            // Back or an outside touch, allowed only when cancelable is true, reports onCancel as
            // the Cancel button does. The buttons use dismiss(), which does not fire this
            // listener, so one button click yields exactly one callback.
            builder.setOnCancelListener(
                new DialogInterface.OnCancelListener() 
                {
                @Override
                public void onCancel(DialogInterface dialog) 
                {
                    if (callback != null)
                        callback.onCancel();
                }
            });

            return builder.create();
        }
        return null;
    }

    /**
     * Create simple retry dialog alert dialog.
     *
     * @param activity the activity
     * @param titleId the title id
     * @param messageId the message id
     * @param callback the callback
     * @return the alert dialog
     */
    public static AlertDialog createSimpleRetryDialog(final Activity activity, 
        int titleId, 
        int messageId, 
        final RetryCallback callback) 
    {
        // Built as non-cancelable, and Retry is the only button. The only way for the user to
        // leave this dialog is Retry, which then calls onRetry when a callback is given.
        AlertDialog.Builder builder = createDialogBuilder(activity, titleId, messageId, false);
        if (builder != null) 
        {
            builder.setPositiveButton(activity.getString(R.string.retry),
                new DialogInterface.OnClickListener() 
                {
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    dialog.dismiss();
                    if (callback != null)
                        callback.onRetry();
                }
            });

            builder.setCancelable(false);
            return builder.create();
        }
        return null;
    }
    
    /**
     * Create custom dialog alert dialog.
     *
     * @param context the context
     * @param title the title
     * @param messageId the message
     * @param cancelable the cancelable
     * @param buttonText the button text
     * @param positiveAction the button action
     * @return the alert dialog
     */
    public static AlertDialog createCustomDialog(
        final Context context,
        String title,
        String messageId,
        Boolean cancelable, 
        String buttonText,
        DialogInterface.OnClickListener positiveAction) 
    {
        // The single button is set in the negative slot, so it is laid out where a negative button
        // goes. It still runs the given listener.
        AlertDialog.Builder builder = createTextDialogBuilder(context, title, messageId, cancelable);
        
        if (builder != null) 
        {
            builder.setNegativeButton(buttonText, positiveAction);
            return builder.create();
        }
        
        return null;
    }
    
    public static AlertDialog createSingleButtonDialog(
        final Activity activity,
        int titleId,
        int messageId,
        Boolean cancelable,
        int buttonText,
        DialogInterface.OnClickListener positiveAction)
    {
        // Returns null for a null or finishing activity rather than building a dialog that could
        // not be shown on it.
        if(activity == null || activity.isFinishing())
            return null;

        // A RuntimeException while building, for example from a resource id that does not resolve,
        // is printed and turned into a null return. Callers such as showNoInternetRetryAlert log
        // that case.
        try
        {
            AlertDialog.Builder builder = createDialogBuilder(activity,titleId, messageId, cancelable );
            builder.setPositiveButton(buttonText, positiveAction );
            return builder.create();
        }
        catch (RuntimeException ex )
        {
            ex.printStackTrace();
        }

        return null;
    }
    
    public static AlertDialog createMessageDialog(
        final Activity activity,
        String title,
        String message,
        Boolean cancelable,
        String buttonText,
        DialogInterface.OnClickListener positiveAction)
    {
        // The same as createSingleButtonDialog but with plain strings, and without the
        // activity-state check or exception handling.
        AlertDialog.Builder builder = createTextDialogBuilder(activity, title, message, cancelable);

        if (builder != null)
        {
            builder.setPositiveButton(buttonText, positiveAction);
            return builder.create();
        }

        return null;
    }
    /**
     * Create yes no dialog alert dialog.
     *
     * @param activity the activity
     * @param titleId the title id
     * @param messageId the message id
     * @param cancelable the cancelable
     * @param finishOnYesClick the finish on yes click
     * @return the alert dialog
     */
    public static AlertDialog createYesNoDialog(final Activity activity, 
        int titleId, 
        int messageId, 
        Boolean cancelable,
        final Boolean finishOnYesClick) 
    {
        AlertDialog.Builder builder = createDialogBuilder(activity, titleId, messageId, cancelable);
        if (builder != null) 
        {
            // With finishOnYesClick true, Yes closes the dialog and then finishes the activity.
            // showExitDialog uses this to close the app's screen.
            builder.setPositiveButton(activity.getString(R.string.yes),
                new DialogInterface.OnClickListener() 
                {
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    dialog.cancel();
                    dialog.dismiss();
                    if (finishOnYesClick)
                        activity.finish();
                }
            });

            // "No" goes in the neutral slot, not the negative one, and only closes the dialog.
            builder.setNeutralButton(activity.getString(R.string.no),
                new DialogInterface.OnClickListener() 
                {
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    dialog.cancel();
                    dialog.dismiss();
                }
            });
            
            return builder.create();
        }
        return null;
    }

    public static AlertDialog createConfirmDialog(
        final Activity activity,
        String title,
        String message,
        String positive,
        String negative,
        final ValueCallback2<Boolean> result )
    {
        // The dialog is not cancelable, so the user leaves it only through one of its two buttons.
        // Positive reports true to result and neutral reports false, each after closing the
        // dialog.
        AlertDialog.Builder builder = createTextDialogBuilder(activity, title, message, false );

        builder.setPositiveButton(positive, (dialog,which) -> onPositiveClick(result, dialog, which));
        builder.setNeutralButton(negative, (dialog,which) -> onNegativeClick(result, dialog, which));

        return builder.create();
    }

    public static void resendEmailValidation(Context context)
    {
        try
        {
            if (context != null)
            {
                ProfilePrefs prefs = ProfilePrefs.getInstance();
                CentreHelper centreHelper = new CentreHelper(context);
                // The request carries the stored email and two hashes of the stored password, an
                // MD5 one and a Base64 SHA-256 one. The plain password is not included.
                String url = centreHelper.buildApiUrlDefault(
                    "profiles/resend_email/",
                    "email=" + prefs.getEmail(),
                    "password=" + CentreHelper.md5(prefs.getPassword()),
                    "password_sha=" + CentreHelper.sha256Base64(prefs.getPassword()));
                // The thread-pool executor lets this request run alongside other AsyncTasks
                // instead of queuing behind them on the default serial executor. Its result is not
                // awaited.
                new JsonFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

                // requestUserData is called at once, without waiting for the resend request to
                // finish. It only runs while MainActivity is alive and not finishing.
                MainActivity mainActivity = MainActivity.getInstance();
                if (mainActivity != null && ! mainActivity.isFinishing())
                {
                    mainActivity.requestUserData();
                }
            }
        }
        catch (Exception ex)
        {
            MallcommApplication.reportError(ex);
        }
    }

    public static boolean showEmailValidationAlert(final Activity activity, JSONObject profileObject)
    {
        // Returns false without showing anything when the activity is finishing.
        if (activity.isFinishing())
            return false;

        try
        {
            // The profile must hold "registration_alert_email" with a "buttons" object that has
            // "other1", "other2" and "cancel", plus "title" and "message". If any key is missing,
            // the JSONException below is reported and the method returns false before the dialog
            // is created.
            JSONObject alertData = profileObject.getJSONObject("registration_alert_email");
            JSONObject buttons = alertData.getJSONObject("buttons");

            // Non-cancelable, so only the four layout buttons close this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);

            // The view is inflated without a parent because the builder attaches it as the
            // dialog's content.
            View dialogLayout = activity.getLayoutInflater().inflate(R.layout.custom_alert_email_validation, null);
            builder.setView(dialogLayout);

            // "other2" labels dialogButton1 and "other1" labels dialogButton2. The listeners below
            // follow this variable pairing, not the layout order.
            Button buttonOther2 = dialogLayout.findViewById(R.id.dialogButton1);
            buttonOther2.setText(buttons.getString("other2"));

            Button buttonOther1 = dialogLayout.findViewById(R.id.dialogButton2);
            buttonOther1.setText(buttons.getString("other1"));

            Button buttonLogout = dialogLayout.findViewById(R.id.dialogButton3);
            buttonLogout.setText(activity.getString(R.string.action_logout));

            Button buttonCancel = dialogLayout.findViewById(R.id.dialogButton4);
            buttonCancel.setText(buttons.getString("cancel"));

            TextView textTittle = dialogLayout.findViewById(R.id.dialogTitle);
            textTittle.setText(alertData.getString("title"));

            TextView textMessage = dialogLayout.findViewById(R.id.dialogMessage);
            textMessage.setText(alertData.getString("message"));

            // The dialog is created before the listeners are set because each listener needs this
            // final reference to close it.
            final AlertDialog dialog = builder.create();

            buttonOther2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.cancel();
                    dialog.dismiss();
                    openRegistration(activity);
                }
            });

            buttonOther1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.cancel();
                    dialog.dismiss();
                    resendEmailValidation(activity);
                }
            });

            buttonLogout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.cancel();
                    dialog.dismiss();
                    LogoutActivity.start(activity);
                }
            });

            buttonCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.cancel();
                    dialog.dismiss();
                    // Cancel re-runs authentication on MainActivity, showing the refresh indicator
                    // first, but only while that activity is alive and not finishing.
                    MainActivity mainActivity = MainActivity.getInstance();
                    if (mainActivity != null && !mainActivity.isFinishing())
                    {
                        mainActivity.startRefreshing();
                        mainActivity.authenticate();
                    }
                }
            });

            // true means the dialog was shown.
            dialog.show();
            return true;
        }
        catch(JSONException ex)
        {
            MallcommApplication.reportError(ex);
        }

        return false;
    }

    /**
     * Show exit dialog.
     *
     * @param activity the activity
     */
    public static boolean showExitDialog(Activity activity) 
    {
        // Returns false when the activity is already finishing. Otherwise it shows a
        // non-cancelable Yes/No warning whose Yes finishes the activity.
        if (activity.isFinishing())
            return false;

        Dialog alert = createYesNoDialog(activity, R.string.warning,
            R.string.exit_app_question, false, true);

        if (alert != null) 
        {
            alert.show();
            return true;
        }
        return false;
    }
    
    /**
     * Show no internet alert.
     *
     * @param activity the activity
     */
    public static void showNoInternetAlert(Activity activity) 
    {
        // Cancelable with no button, so the user dismisses it by back or an outside touch.
        Dialog alert = createOkDialog(activity,
            R.string.no_internet_connection,
            R.string.no_internet_connection_msg,
            true, false, false);

        if (alert != null) 
            alert.show();
        else
            Logger.error("AlertCreator", "I can't show alert dialog.");
    }
    
    /**
     * Show no internet retry alert.
     *
     * @param activity the activity
     * @param positiveAction the positive action
     */
    public static void showNoInternetRetryAlert(Activity activity, 
        DialogInterface.OnClickListener positiveAction) 
    {
        // Cancelable, so closing it by back or an outside touch skips positiveAction. Only the
        // Retry button runs it.
        Dialog alert = createSingleButtonDialog(activity, R.string.no_internet_connection,
            R.string.no_internet_connection_msg, true, R.string.retry, positiveAction);
        
        if (alert != null) 
            alert.show();
        else
            Logger.error("AlertCreator", "I can't show alert dialog.");
    }
    
    /**
     * Show no internet cancel retry alert.
     *
     * @param context the context
     * @param callback the callback
     */
    public static void showNoInternetCancelRetryAlert(Context context, 
        CancelRetryCallback callback) 
    {
        // Cancelable, so back or an outside touch reports onCancel to the callback.
        Dialog alert = createCancelRetryDialog(context, R.string.no_internet_connection,
            R.string.no_internet_connection_msg, true, callback);
        
        if (alert != null) 
            alert.show();
        else
            Logger.error("AlertCreator", "I can't show alert dialog.");
    }
    
    /**
     * Show no internet simple retry alert.
     *
     * @param activity the activity
     * @param callback the callback
     */
    public static void showNoInternetSimpleRetryAlert(Activity activity, 
        RetryCallback callback) 
    {
        // Non-cancelable, so the user can only leave through Retry.
        Dialog alert = createSimpleRetryDialog(activity,
            R.string.no_internet_connection,
            R.string.no_internet_connection_msg, callback);
        
        if (alert != null) 
            alert.show();
        else
            Logger.error("AlertCreator", "I can't show alert dialog.");
    }
}
