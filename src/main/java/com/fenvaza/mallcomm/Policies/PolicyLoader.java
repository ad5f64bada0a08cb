/*
 * Loads and accepts category policies asynchronously, passing each result to a listener on the
 * main thread. load looks for a stored PolicyRecord by category and policy id first and asks the
 * server only on a miss; it saves what the server returns, so later loads are served locally.
 * submitAcceptance posts acceptance for a record's category and policy ids and hands back the
 * response status.
 */
package com.fenvaza.mallcomm.Policies;

import android.os.AsyncTask;

import com.fenvaza.mallcomm.DataBaseWithORM.PolicyRecord;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import apiresponse.ApiResponse;
import apiresponse.ResponseStatus;

public class PolicyLoader {

    public interface ResultListener {
        void onResult(PolicyRecord policy, ResponseStatus result);
    }

    public interface LoadListener {
        void onLoaded(PolicyRecord policy);
    }

    public static void submitAcceptance(PolicyRecord policy, ResultListener listener) {

        AsyncTask<Void,Void,ResponseStatus> task = new AsyncTask<Void,Void,ResponseStatus>() {

            @Override
            protected ResponseStatus doInBackground(Void... args) {
                try {
                    // Any exception becomes Unknown, so the listener always receives a status.
                    return app.api.ApiEndpoints.PolicyApi.acceptCategoryPolicy(policy.categoryId, policy.policyId).getResult().getStatus();
                } catch (Exception ex) {
                    MallcommApplication.reportError(ex);
                    return ResponseStatus.Unknown;
                }
            }

            @Override
            protected void onPostExecute(ResponseStatus result) {
                listener.onResult(policy, result);
            }
        };
        // execute uses AsyncTask's default serial executor, so these tasks run one after another.
        task.execute();
    }

    public static void load(int categoryId, int policyId, LoadListener listener) {
        AsyncTask<Void,Void,PolicyRecord> task = new AsyncTask<Void,Void,PolicyRecord>() {
            @Override
            protected PolicyRecord doInBackground(Void... args) {
                PolicyRecord policy = null;

                try {
                    policy = PolicyRecord.find(categoryId, policyId);
                } catch (Exception ex) {
                    MallcommApplication.reportError(ex);
                }

                // A lookup exception is reported and treated as a miss, so the server is asked
                // instead.
                if (policy == null) {
                    try {
                        ApiResponse response = app.api.ApiEndpoints.PolicyApi.getCategoryPolicy(categoryId, policyId).getResult();

                        if (response.isSuccess()) {
                            JSONObject result = response.getResultObject();
                            // Both keys are checked, but only policy is stored; the ids come from
                            // the arguments. Any other reply leaves policy null, and the listener
                            // receives null.
                            if (result != null && result.has("id") && result.has("policy")) {
                                policy = new PolicyRecord();
                                policy.categoryId = categoryId;
                                policy.policyId = policyId;
                                policy.policyText = result.getString("policy");

                                PolicyRecord.save(policy);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                return policy;
            }

            @Override
            protected void onPostExecute(PolicyRecord result) {
                listener.onLoaded(result);
            }
        };
        task.execute();
    }
}
