/*
 * Parses the update-config JSON into a required version and an enforced flag, and shows a store
 * prompt when the installed version code is lower; an enforced prompt can't be dismissed by back
 * or by touching outside.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionInfo {
    public boolean enforced = false;
    public int requiredVersion = 0;

    /**
     * A missing key keeps the field default, requiredVersion 0 and enforced false. Malformed JSON
     * is printed and returns those same defaults. For present keys, -1 and false are passed as
     * fallbacks.
     */
    public static AppVersionInfo fromJson(String jsonString) {
        AppVersionInfo versionInfo = new AppVersionInfo();
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.has("app_version")) {
                versionInfo.requiredVersion = JsonHttpHelper.optIntOrDefault(json, "app_version", -1);
            }
            if (json.has("enforced")) {
                versionInfo.enforced = JsonHttpHelper.optBooleanOrDefault(json, "enforced", false);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return versionInfo;
    }

    public boolean isCancelable() {
        return !this.enforced;
    }

    public void showUpdateDialog(Context context) {
        // Example: required 42 with installed 40 shows the dialog; required 40 with installed 40
        // does not.
        if (this.requiredVersion > AppUpdateHelper.getVersionCode()) {
            new AlertDialog.Builder(context)
                    .setTitle(MallcommApplication.getStringResource(R.string.prompt_update_title))
                    .setMessage(MallcommApplication.getStringWithAppName(R.string.prompt_update_msg))
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AppUpdateHelper.openStoreListing();
                }
            }).setCancelable(isCancelable()).show().setCanceledOnTouchOutside(isCancelable());
        }
    }
}
