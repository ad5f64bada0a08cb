/*
 * Hosts the category policy screen and keeps result callbacks for the callers that opened it.
 * startPolicyForResult packs the category's name, id and policy id into the intent, registers the
 * caller's callback under the request code and starts the activity. deliverResult later runs that
 * callback when the policy fragment finishes.
 */
package com.fenvaza.mallcomm.Policies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Category;
import app.resources.BaseActivity;

public class CategoryPolicyActivity extends BaseActivity {

    public interface ResultCallback {
        void onResult(int requestCode, int result);
    }

    /**
     * Keyed by request code and shared by all callers; registering the same code again replaces
     * the earlier callback. Every access is synchronized on the map itself.
     */
    private static final SparseArray<ResultCallback> pendingCallbacks = new SparseArray<>();

    public static void deliverResult(int requestCode, int result) {
        try {
            ResultCallback callback;
            synchronized (pendingCallbacks) {
                callback = pendingCallbacks.get(requestCode);
                if (null != callback) {
                    // The callback runs while the lock is held and is removed once it returns
                    // normally, so a later delivery for the same code does nothing. Codes with no
                    // callback are ignored.
                    callback.onResult(requestCode, result);
                    pendingCallbacks.remove(requestCode);
                }
            }
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
    }

    public static void startPolicyForResult(Activity activity, Category category, int requestCode, ResultCallback callback) {
        Intent intent = new Intent(activity, CategoryPolicyActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("title", category.name);
        intent.putExtra("snackbarText", MallcommApplication.getStringResource(R.string.terms_happy_to_continue));
        intent.putExtra("categoryId", category.id);
        intent.putExtra("policyId", category.getPolicyId());
        synchronized (pendingCallbacks) {
            pendingCallbacks.put(requestCode, callback);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_category_activity);
    }

}
