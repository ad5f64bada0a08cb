/*
 * Shows one policy's HTML in a WebView and, on request, an accept bar whose button records
 * acceptance. onCreateView inflates the layout and keeps the WebView. onActivityCreated then reads
 * the activity's intent extras to choose the policy: a positive policyId takes its text from
 * Policy.policyTexts, and otherwise FetchPolicyTask loads the current policy of the given type.
 * Accepting runs SubmitPolicyTask, or finishes straight away when setPolicyAccepted was false.
 * Both tasks show a progress dialog and offer a cancel-or-retry alert on failure.
 */
package com.fenvaza.mallcomm.Policies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.Policies.Policy.PolicyType;
import com.fenvaza.mallcomm.views.ActionBarView;

import apiresponse.ResponseStatus;

public class PolicyFragment extends Fragment {

    /**
     * Set in onCreateView, which runs before onActivityCreated loads HTML into it.
     */
    WebView webView;
    /**
     * Stays null when the extras name no usable policy, and then onActivityCreated finishes the
     * activity.
     */
    Policy policy = null;
    /**
     * From the setPolicyAccepted extra; decides whether accepting posts the acceptance or only
     * closes the screen.
     */
    boolean policyAccepted = false;
    /**
     * Never null after onActivityCreated: a missing "profileAccountIds" extra is replaced with an empty
     * set.
     */
    accounts.AccountIdSet profileAccountIds = new accounts.AccountIdSet();

    /**
     * With policyAccepted the submit runs on the thread pool, and the activity finishes only after
     * Success; otherwise it closes at once with result code 1.
     */
    public void acceptPolicy() {
        if (policyAccepted) {
            (new SubmitPolicyTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            finishWithResult();
        }
    }

    /**
     * Sets result code 1 and finishes; does nothing when the fragment is detached.
     */
    public void finishWithResult() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(1);
            activity.finish();
        }
    }

    /**
     * Needs policy to be set and the activity layout to contain action_bar_view. The title is
     * returned whether or not an activity was there to show it.
     */
    public String updateTitle() {
        String title = policy.getType().getDisplayName();
        Activity activity = getActivity();
        if (activity != null) {
            ActionBarView actionBar = activity.findViewById(R.id.action_bar_view);
            actionBar.showTitleText(title);
            activity.setTitle(title);
        }
        return title;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            // we want to decide which policy to display, using the info from the activity's intent
            // the caller can either ask for a specific policy ID, or, if the ID is not positive (or unspecified),
            // for the current policy of the given type

            Intent intent = activity.getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // snackbarText labels the accept bar. For a fetched policy its presence alone
                    // shows the bar; for a policy given by id, requestCode > 0 does.
                    String snackbarText = extras.getString("snackbarText", null);
                    int requestCode = extras.getInt("requestCode", 0);
                    // Null when the extra is absent, and then no policy is chosen.
                    PolicyType policyType = (PolicyType) extras.getSerializable("policyType");
                    int policyId = extras.getInt("policyId", 0);
                    policyAccepted = extras.getBoolean("setPolicyAccepted", false);

                    profileAccountIds = extras.getParcelable("profileAccountIds");
                    if (profileAccountIds == null) {
                        profileAccountIds = new accounts.AccountIdSet();
                    }

                    if (policyType != null) {
                        if (policyId > 0) {
                            // look for the text of the requested policy; it should have been passed to us
                            // through the static pool of policy text

                            synchronized (Policy.policyTexts) {
                                // If the text is not in the pool, policy stays null and the
                                // activity is finished below.
                                if (Policy.policyTexts.containsKey(policyId)) {
                                    policy = new Policy(policyType, policyId, Policy.policyTexts.get(policyId));

                                    // clear the entry once it has been used

                                    Policy.policyTexts.remove(policyId);

                                    // policy must be assigned before this call, because
                                    // updateTitle reads its type.
                                    updateTitle();

                                    // Runs once the views exist (onActivityCreated follows
                                    // onCreateView); the HTML is loaded as UTF-8.
                                    webView.loadDataWithBaseURL(null, policy.getPolicyText(), "text/html", "utf-8", null);

                                    if (requestCode > 0) {

                                        // we're calling this to get an acceptance - so show the appropriate UI

                                        ViewGroup acceptGroup = activity.findViewById(R.id.policy_accept_group);
                                        TextView acceptText = acceptGroup.findViewById(R.id.policy_accept_text);
                                        Button acceptButton = acceptGroup.findViewById(R.id.policy_accept_button);

                                        if (snackbarText != null) {
                                            acceptText.setText(snackbarText);
                                        }
                                        acceptButton.setText(AppTypeHelper.isAppType32() ? R.string.ok : R.string.action_accept);
                                        acceptButton.setOnClickListener(this::onAcceptClicked);

                                        acceptGroup.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        else {

                            // we are asking for a specific policy type, not ID
                            // so we want the current version of that policy

                            policy = new Policy(policyType);

                            // The title can be set before the text arrives, since it depends only
                            // on the type.
                            updateTitle();

                            (new FetchPolicyTask(snackbarText)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            }

            // The fetch branch always sets policy, so only a missing intent, extras, type or
            // pooled text ends here.
            if (policy == null) {
                activity.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.policy_fragment, container, false);

        WebView webView = v.findViewById(R.id.policy_webview);
        this.webView = webView;
        // Default encoding for the HTML loaded later, matching the UTF-8 used by both load calls.
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        return v;
    }

    /**
     * Loads the current text of the policy off the main thread, using the account ids from the
     * intent. snackbarText is passed into retries so the accept bar still appears after one.
     */
    private class FetchPolicyTask extends AsyncTask<String, Void, ResponseStatus> {

        ProgressDialog progressDialog;
        String snackbarText;

        public FetchPolicyTask(String snackbarText) {
            super();

            this.snackbarText = snackbarText;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getContext(), getString(R.string.please_wait), getString(R.string.fetching_data));
        }

        @Override
        protected ResponseStatus doInBackground(String... strs) {
            // Runs on a pool thread; Policy.fetch blocks and fills policy's fields in place.
            return policy.fetch(getContext(), profileAccountIds);
        }

        @Override
        protected void onPostExecute(ResponseStatus status) {
            Activity activity = getActivity();
            // The dialog is left alone once the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {
                progressDialog.dismiss();
            }

            if (status == ResponseStatus.Success) {
                // The charset in the MIME type makes loadData read the HTML as UTF-8.
                webView.loadData(policy.getPolicyText(), "text/html; charset=UTF-8", null);

                if (snackbarText != null && activity != null) {

                    // we're calling this to get an acceptance - so show the appropriate UI

                    ViewGroup acceptGroup = activity.findViewById(R.id.policy_accept_group);
                    TextView acceptText = acceptGroup.findViewById(R.id.policy_accept_text);
                    Button acceptButton = acceptGroup.findViewById(R.id.policy_accept_button);

                    acceptText.setText(snackbarText);
                    acceptButton.setText(AppTypeHelper.isAppType32() ? R.string.ok : R.string.action_accept);
                    acceptButton.setOnClickListener(PolicyFragment.this::onAcceptClicked);

                    acceptGroup.setVisibility(View.VISIBLE);
                }
            }
            else {
                // Any status other than Success shows the alert, including Unknown from the
                // fallbacks. Retry starts a new task, because an AsyncTask instance can run only
                // once.
                AlertCreator.showNoInternetCancelRetryAlert(getActivity(), new AlertCreator.CancelRetryCallback() {
                    @Override
                    public void onCancel() {
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onRetry() {
                        (new FetchPolicyTask(snackbarText)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
            }
        }
    }

    /**
     * Submits acceptance of the shown policy. On Success it finishes with result code 1 and, if a
     * MainActivity instance exists, asks it to reload user data.
     */
    private class SubmitPolicyTask extends AsyncTask<String, Void, ResponseStatus> {

        ProgressDialog progressDialog;

        @Override
        protected ResponseStatus doInBackground(String... strs) {
            // Policy.submit blocks. A pooled policy has a positive id and posts by id; a fetched
            // one posts by id only if the server gave one, and otherwise takes the local path.
            return policy.submit(getContext());
        }

        @Override
        protected void onPostExecute(ResponseStatus status) {
            Activity hostActivity = getActivity();
            // Dismissed only while the activity is still attached and not finishing, as in FetchPolicyTask.
            if (hostActivity != null && !hostActivity.isFinishing()) {
                progressDialog.dismiss();
            }

            if (status == ResponseStatus.Success) {
                finishWithResult();

                // getInstance may return null, and then no refresh is requested.
                MainActivity mainActivity = MainActivity.getInstance();
                if (mainActivity != null) {

                    // after successfully accepting the policy, refresh the user data

                    mainActivity.requestUserData();
                }
            }
            else {
                Activity activity = getActivity();
                // Retry submits again with a fresh task.
                AlertCreator.showNoInternetCancelRetryAlert(activity, new AlertCreator.CancelRetryCallback() {
                    @Override
                    public void onCancel() {
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onRetry() {
                        (new PolicyFragment.SubmitPolicyTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
            }
        }

        @Override
        protected void onPreExecute() {
            // Titled with the policy type's display name and shown on the main thread before
            // doInBackground starts.
            progressDialog = ProgressDialog.show(getContext(), policy.getType().getDisplayName(), getString(R.string.please_wait));
        }
    }

    /**
     * Target of the accept button's listener on both display paths.
     */
    private void onAcceptClicked(View v) {
        acceptPolicy();
    }

}
