/*
 * Shows one category's policy and submits its acceptance. onActivityCreated reads the request
 * code, accept text and ids from the host's intent and calls loadPolicy, which shows a progress
 * dialog while PolicyLoader fetches the record. showPolicy then renders the record in the WebView
 * and reveals the accept bar. Pressing accept sends the stored record back through PolicyLoader;
 * on success, RESULT_OK goes both to the callback registered in CategoryPolicyActivity and to the
 * activity result. If either network step fails, a cancel/retry alert appears, and its listener
 * calls back into this fragment.
 */
package com.fenvaza.mallcomm.Policies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.DataBaseWithORM.PolicyRecord;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;

import apiresponse.ResponseStatus;

public class CategoryPolicyFragment extends Fragment {
    /**
     * Set by showPolicy and read by submitAcceptance, so it holds the record that acceptance will
     * send.
     */
    PolicyRecord policy;
    String snackbarText;
    int requestCode;
    int categoryId;
    int policyId;

    public CategoryPolicyFragment() {
        // Empty until the intent's extras replace it in onActivityCreated.
        this.snackbarText = "";
    }

    WebView policyWebview;

    final void loadPolicy() {
        final ProgressDialog progressDialog = ProgressDialog.show(
                this.getContext(),
                getString(R.string.please_wait),
                getString(R.string.fetching_data));
        // The loader's callback receives the record, or null, which handleLoadResponse treats as a
        // failure; that method also closes the dialog.
        PolicyLoader.load(categoryId, policyId, policy -> {
            handleLoadResponse(progressDialog, policy);
        });
    }

    private void handleAcceptResponse(ProgressDialog progressDialog, PolicyRecord policy, ResponseStatus response) {
        if (response == ResponseStatus.Success) {
            // RESULT_OK is the result reported to the caller on acceptance.
            finishWithResult(Activity.RESULT_OK);
            progressDialog.dismiss();
        } else {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                // Only shown while attached; retry calls submitAcceptance again with the same
                // stored policy.
                AlertCreator.showNoInternetCancelRetryAlert(
                        activity,
                        new AcceptRetryListener(this));
            }
        }
    }

    private void handleLoadResponse(ProgressDialog progressDialog, PolicyRecord policy) {
        // Dismissed first, so the policy or the retry alert is not covered by it.
        progressDialog.dismiss();
        if (null != policy) {
            showPolicy(policy);
        } else {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                AlertCreator.showNoInternetCancelRetryAlert(
                        activity,
                        new LoadRetryListener(this));
            }
        }
    }

    public void submitAcceptance() {

        final ProgressDialog progressDialog = ProgressDialog.show(
                this.getContext(),
                getString(R.string.please_wait),
                getString(R.string.fetching_data));
        PolicyLoader.submitAcceptance(policy, (p, r) -> {
            handleAcceptResponse(progressDialog, p, r);
        });
    }

    public void showPolicy(PolicyRecord policy) {
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }

        this.policy = policy;
        // The policy text is loaded as inline HTML, with no base URL.
        policyWebview.loadData(policy.policyText, "text/html; charset=UTF-8", null);
        ViewGroup rootView = activity.findViewById(R.id.policy_accept_group);
        TextView acceptView = rootView.findViewById(R.id.policy_accept_text);
        Button acceptButton = rootView.findViewById(R.id.policy_accept_button);
        acceptView.setText(snackbarText);
        // The label is OK when AppTypeHelper.isAppType32() is true, and Accept otherwise.
        acceptButton.setText(AppTypeHelper.isAppType32() ?
                R.string.ok :
                R.string.action_accept);
        acceptButton.setOnClickListener(v -> this.onAcceptClicked(v));
        // The accept group is made visible only after its text and click handler are in place.
        rootView.setVisibility(View.VISIBLE);
    }

    public void finishWithResult(int result) {
        Activity activity = getActivity();
        if (null != activity) {
            // The static callback is delivered first, then the same code becomes the activity
            // result, so callers can see it either way.
            CategoryPolicyActivity.deliverResult(requestCode, result);
            activity.setResult(result);
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing activity intent or missing extras leave this true and close the host.
        boolean exit = true;

        Activity activity = this.getActivity();
        if (null != activity) {
            Intent intent = activity.getIntent();
            if (null != intent) {
                Bundle extras = intent.getExtras();
                if (null != extras) {
                    exit = false;
                    String title = extras.getString("title", "");
                    ((Toolbar) activity
                            .findViewById(R.id.toolbar))
                            .setTitle(title);
                    activity.setTitle(title);
                    // Missing extras fall back to 0 for the request code and the ids, and to null
                    // for the accept text.
                    requestCode = extras.getInt("requestCode", 0);
                    snackbarText = extras.getString("snackbarText", null);
                    categoryId = extras.getInt("categoryId", 0);
                    policyId = extras.getInt("policyId", 0);
                    loadPolicy();
                }

            }
            if (exit) {
                activity.finish();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.policy_fragment,
                container,
                false);
        // Kept for showPolicy, which runs after the view has been created.
        policyWebview = v.findViewById(R.id.policy_webview);
        return v;
    }

    private void onAcceptClicked(View sender) {
        submitAcceptance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
