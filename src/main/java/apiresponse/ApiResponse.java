/*
 * Wraps the outcome of an API call: the raw JSON body, a ResponseStatus, the server's code,
 * message and title, the HTTP status, an optional exception and a typed value set by callers.
 * fromResponse and fromJson build it. They prefer the status derived from a JSON "code" field and
 * fall back to the HTTP status. The getters unpack the body as an object, an array or a "results"
 * entry. The show methods turn status, message and error suffix into an alert dialog or a toast,
 * and its OK button hands control to the caller's listener.
 */
package apiresponse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.io.IOException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponse<Type> {


    /**
     * The parsed body: a JSONObject, a JSONArray, or whatever else fromResponse was given; the
     * getters test its type before casting.
     */
    private Object data;
    private ResponseStatus status;
    private Type value;
    private String code = "";
    /**
     * Defaults to 200 and only fromResponse overwrites it, so a response built by fromJson alone
     * keeps 200.
     */
    private int httpCode = 200;
    private String message = "";
    private String title = "";
    /**
     * When set, describeError reports it instead of the server code.
     */
    private Exception exception;

    public ApiResponse() {
        this.status = ResponseStatus.Unknown;
    }

    /**
     * The JSON code wins over the HTTP status: a body {"code":"401"} on HTTP 200 gives
     * Unauthorised, while a body without a code on HTTP 204 stays Unknown from fromJson and then
     * becomes Success through fromHttpCode.
     */
    public static <Type> ApiResponse<Type> fromResponse(JsonHttpHelper.JsonResponse response) {
        if (response.getBody() instanceof JSONObject) {
            ApiResponse<Type> result = fromJson((JSONObject) response.getBody());
            result.httpCode = response.getStatusCode();
            if (result.status == ResponseStatus.Unknown)
                result.status = ResponseStatus.fromHttpCode(result.httpCode);
            return result;
        } else if (response.getBody() instanceof JSONArray) {
            ApiResponse<Type> result = new ApiResponse<>();
            result.data = response.getBody();
            result.httpCode = response.getStatusCode();
            result.status = ResponseStatus.fromHttpCode(result.httpCode);
            return result;
        } else {
            // A body that is neither an object nor an array, null included, stays Unknown whatever
            // the HTTP status is.
            ApiResponse<Type> result = new ApiResponse<>();
            result.data = response.getBody();
            result.httpCode = response.getStatusCode();
            result.status = ResponseStatus.Unknown;
            return result;
        }
    }

    public static <Type> ApiResponse<Type> fromJson(JSONObject data) {
        ApiResponse<Type> result = new ApiResponse<>();
        result.data = data;
        result.status = ResponseStatus.fromJson(data);

        try {
            // A null body is treated as a failed connection.
            if (data == null) {
                result.status = ResponseStatus.NetworkIssue;
            } else if (data.has("code")) {
                result.code = data.getString("code");
                result.status = ResponseStatus.fromCode(result.code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.status = ResponseStatus.Unknown;
        }

        try {
            if (data != null && data.has("message")) {
                // The message field may be an object holding message and title, or a plain string;
                // when optJsonObject yields an object both parts are read, otherwise the field
                // itself is read as the message.
                JSONObject messageObject = JsonHttpHelper.optJsonObject(data, "message");
                if (messageObject != null) {
                    result.message = JsonHttpHelper.optStringOrEmpty(messageObject, "message");
                    result.title = JsonHttpHelper.optStringOrEmpty(messageObject, "title");
                } else {
                    result.message = JsonHttpHelper.optStringOrEmpty(data, "message");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.message = "";
        }

        return result;
    }

    /**
     * The exception takes precedence over the code: code "500" with no exception gives " (code:
     * 500)", an IOException gives " (error: 1)", and with neither the suffix is empty.
     */
    private String describeError() {
        String description = "";
        if (exception != null) description = " (error: " + errorCode(exception) + ")";
        else if (code.length() > 0) description = " (code: " + code + ")";
        return description;
    }

    /**
     * Localized fallback text: empty for Success, the no_internet_connection_msg string for
     * NetworkIssue, and the error_occoured string for every other status.
     */
    private String statusMessage() {
        String message;
        switch (status) {
            case Success:
                message = "";
                break;
            case NetworkIssue:
                message = MallcommApplication.getInstance().getString(R.string.no_internet_connection_msg);
                break;
            default:
                message = MallcommApplication.getInstance().getString(R.string.error_occoured);
                break;
        }
        return message;
    }

    private static String errorCode(Exception ex) {
        // SSLException extends IOException, so it must be tested first or it would be reported as
        // "1".
        if (ex instanceof SSLException) {
            return "2";
        }
        if (ex instanceof IOException) {
            return "1";
        }
        return "0";
    }

    /**
     * Runs the caller's listener first, then cancels and dismisses the dialog.
     */
    private static void runClickAndDismiss(@NonNull final DialogInterface.OnClickListener listener, DialogInterface dialogInterface, int i) {
        listener.onClick(dialogInterface, i);
        dialogInterface.cancel();
        dialogInterface.dismiss();
    }

    public static void showAlert(Context context, final String title, final String message, @NonNull final DialogInterface.OnClickListener listener) {
        try {
            // With nothing to show, no dialog is built and the listener is called at once with a
            // null dialog and button 0, so callers carry on the same way in both cases.
            if (title.length() > 0 || message.length() > 0) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                if (title.length() > 0) dialogBuilder.setTitle(title);
                if (message.length() > 0) dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(R.string.ok, (dialogInterface, i) -> runClickAndDismiss(listener, dialogInterface, i));
                Dialog dialog = dialogBuilder.create();
                // Back presses and outside taps cannot close it, so the OK button, and with it the
                // listener, is the only way out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                listener.onClick(null, 0);
            }
        } catch (WindowManager.BadTokenException ignored) {
        } catch (Exception ex) {
            // A BadTokenException, thrown when the window can no longer host the dialog, is
            // dropped silently; other failures are reported, and in both cases the listener is not
            // called.
            MallcommApplication.reportError(ex);
        }
    }

    public void showStatusDialog(final Context context, @NonNull final DialogInterface.OnClickListener listener) {
        switch (status) {
            case Success:
                // On success the body's object, or its "results" object, supplies title and
                // message; with no object the listener runs straight away.
                if (getResultObject() != null) {
                    String title = JsonHttpHelper.optStringOrEmpty(getResultObject(), "title");
                    String message = JsonHttpHelper.optStringOrEmpty(getResultObject(), "message");
                    showAlert(context, title, message, listener);
                } else {
                    listener.onClick(null, 0);
                }
                break;
            default:
                // Failures show the server message if there is one, else the status's fallback
                // text.
                showDialog(context, statusMessage(), listener);
                break;
        }
    }
    public void showDialog(final Context context, String message, @NonNull final DialogInterface.OnClickListener listener) {

        // The response's own message overrides the text passed in, and the error suffix is added
        // either way: with no server message, a passed "Failed" and code "500", the text is
        // "Failed (code: 500)".
        message = this.message.length() > 0 ? this.message + describeError() : message + describeError();
        showAlert(context, this.title, message, listener);
    }

    public void showToast(final Context context) {
        try {
            switch (status) {
                case Success:
                    break;
                default:
                    // Toasts appear only for non-success statuses, using the same text
                    // getDisplayMessage builds.
                    Toast.makeText(context, getDisplayMessage(), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
    }

    public String getDisplayMessage() {

        // Same choice as showDialog but it falls back to statusMessage: a NetworkIssue built from
        // {"code":"0"} with no server message gives the no-connection text followed by " (code:
        // 0)".
        return this.message.length() > 0 ? this.message + describeError() : statusMessage() + describeError();
    }

    public JSONObject getJsonObject() {

        JSONObject result = null;
        if (data instanceof JSONObject) {
            result = (JSONObject) data;
        }
        return result;
    }

    /**
     * Returns the "results" array for object bodies, which is null when that field is missing or
     * not an array, or the body itself when it is an array.
     */
    public JSONArray getJsonArray() {

        JSONArray result = null;
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            try {
                if (object.has("results")) {
                    result = object.optJSONArray("results");
                }
            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        } else if (data instanceof JSONArray) {
            result = (JSONArray) data;
        }
        return result;
    }

    /**
     * Returns the "results" object when that field exists, otherwise the whole body; if "results"
     * exists but is not an object, the answer is null rather than the body.
     */
    public JSONObject getResultObject() {

        JSONObject result = null;
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            result = object;
            try {
                if (object.has("results")) {
                    result = object.optJSONObject("results");
                }
            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        }
        return result;
    }

    public void showErrorDialog(final Context context, final String message) {
        // The dialog's OK button does nothing beyond closing it.
        showDialog(context, message, (dialogInterface, i) -> ignoreClickAlt(dialogInterface, i));
    }

    public boolean isNetworkIssue() {
        return status == ResponseStatus.NetworkIssue;
    }

    public boolean isUnauthorised() {
        return status == ResponseStatus.Unauthorised;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public Type getValue() {
        return value;
    }

    /**
     * Only object bodies can have results; an array body answers false even though getJsonArray
     * returns it.
     */
    public boolean hasResults() {
        return (data instanceof JSONObject && ((JSONObject) data).has("results"));
    }

    public boolean isCancelled() {
        return status == ResponseStatus.Cancelled;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    /**
     * Chainable, so a response can be built and returned in one expression.
     */
    public ApiResponse<Type> setException(Exception e) {
        this.exception = e;
        return this;
    }

    public ApiResponse<Type> setValue(Type value) {
        this.value = value;
        return this;
    }

    private static void ignoreClick(DialogInterface dialogInterface, int i) {
    }

    private static void ignoreClickAlt(DialogInterface dialogInterface, int i) {
    }

    public void showStatusAlert(Context context) {
        // Shows the status dialog with a listener that does nothing, for callers that have no
        // follow-up.
        showStatusDialog(context, ApiResponse::ignoreClick);
    }

    public boolean isSuccess() {
        return status == ResponseStatus.Success;
    }
}
