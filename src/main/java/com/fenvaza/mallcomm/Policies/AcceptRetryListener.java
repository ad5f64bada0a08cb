/*
 * Answers the retry alert shown after a failed policy acceptance. Retry submits the acceptance
 * again through the same fragment; cancel finishes the host activity if the fragment is still
 * attached.
 */
package com.fenvaza.mallcomm.Policies;

import android.app.Activity;

import com.fenvaza.mallcomm.Helpers.AlertCreator;

class AcceptRetryListener implements AlertCreator.CancelRetryCallback {

    final CategoryPolicyFragment fragment;

    AcceptRetryListener(CategoryPolicyFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onRetry() {
        fragment.submitAcceptance();
    }

    @Override
    public void onCancel() {
        Activity activity = fragment.getActivity();
        if (null != activity) {
            activity.finish();
        }
    }
}
