/*
 * Answers the retry alert shown after a policy failed to load. Retry reloads through the same
 * fragment; cancel closes the host activity when the fragment still has one.
 */
package com.fenvaza.mallcomm.Policies;

import android.app.Activity;

import com.fenvaza.mallcomm.Helpers.AlertCreator;

class LoadRetryListener implements AlertCreator.CancelRetryCallback {

    final CategoryPolicyFragment fragment;

    LoadRetryListener(CategoryPolicyFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onRetry() {
        fragment.loadPolicy();
    }

    @Override
    public void onCancel() {
        Activity activity = fragment.getActivity();
        if (null != activity) {
            activity.finish();
        }
    }
}
