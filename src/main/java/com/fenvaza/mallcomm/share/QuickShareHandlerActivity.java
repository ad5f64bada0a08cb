/*
 * Receives content shared into the app and shows the chosen category's web content in a bottom
 * sheet, with the shared files attached. If the intent already names a target, either in its extra
 * or through a dynamic shortcut id, the target is shown directly. Otherwise category selection is
 * started for a result with the files' MIME types, and its reply goes through the same showTarget
 * path. fetchTargetDetails checks that the target is still in the quick-share list, then loads the
 * full category. resolveTarget builds the web fragment, or a no-permission fragment when that
 * fails. Dragging the sheet to hidden finishes the activity.
 */
package com.fenvaza.mallcomm.share;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.behaviours.CustomBottomSheetBehavior;

import apiresponse.ApiResponse;
import app.api.ApiEndpoints;
import app.fragments.BaseFragment;
import app.fragments.WebViewFragment;
import app.links.LinkText;
import app.model.Category;
import app.model2.StoreInfo;
import app.resources.BaseActivity;
import imageupload.ImageUploadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class QuickShareHandlerActivity extends BaseActivity {
    /**
     * Filled once in onCreate, before any target is shown, and read later when the attachment task
     * is built.
     */
    private List<Uri> sharedUris;

    private TextView titleView;
    private View bottomSheetView;

    /**
     * Builds the content for a loaded category. The stored target's name, url and config replace
     * the server's values when the ids match. The category's content type must be enabled. The
     * attachment task runs synchronously via execute(), and its value is passed on as a script
     * only when it is a String. A failed response, a disabled type, or any exception leaves
     * fragment null, which leads to no-permission content and a toast.
     */
    private void resolveTarget(QuickShareTarget target, ApiResponse response) {
        BaseFragment fragment = null;
        try {
            if (response.isSuccess()) {
                JSONObject jsonObject = response.getResultObject();
                if (jsonObject != null) {
                    Category category = Category.fromJson(jsonObject);
                    category = target.applyTo(category);
                    if (category != null && category.getContentType().isEnabled()) {
                        ApiResponse attachmentResponse = ShareAttachments.createAttachmentTask(this, category, sharedUris).build().execute();
                        String script = null;
                        if (attachmentResponse.isSuccess() && attachmentResponse.getValue() instanceof String) {
                            script = (String) attachmentResponse.getValue();
                        }
                        fragment = WebViewFragment.createCategoryFragment(null, category, null, script, true);
                    }
                }
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        if (fragment == null) {
            fragment = CentreHelper.buildNoPermissionContent(target.getName());
            response.showToast(this);
        }
        showFragment(fragment);
    }

    /**
     * The result is never null. For ACTION_SEND, the intent's data URI wins over EXTRA_STREAM.
     * ACTION_SEND_MULTIPLE returns the stream list as given. Any other action, such as a
     * shortcut's ACTION_VIEW, or an error gives an empty list.
     */
    List<Uri> extractUris(Intent intent) {
        try {
            String action = intent.getAction();
            if (Intent.ACTION_SEND.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    return Collections.singletonList(uri);
                }
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    return Collections.singletonList(uri);
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                List<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (uris != null) {
                    return uris;
                }
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        return Collections.emptyList();
    }

    void showTarget(QuickShareTarget target) {

        // A null target is ignored. Otherwise the sheet fades in from alpha 0 to 1 over 400 ms
        // before the details are fetched.
        if (target != null) {
            bottomSheetView.setVisibility(View.VISIBLE);
            bottomSheetView.setAlpha(0);
            bottomSheetView.animate().setDuration(400).alpha(1);

            titleView.setText(target.getName());
            setTitle(target.getName());
            fetchTargetDetails(target);
        }
    }

    void openCategorySelection(List<String> mimeTypes) {
        Intent intent = new Intent(this, QuickShareCategorySelectionActivity.class);
        intent.putExtra("mimeTypes", LinkText.join(mimeTypes));
        // Request code 10002 is matched in onActivityResult.
        startActivityForResult(intent, 10002);
    }

    public void showFragment(Fragment fragment) {
        // Padding is recomputed before every fragment change, so new content matches the sheet's
        // current position.
        resetBottomSheetPadding();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002) {
            // data is null when selection was cancelled. getTargetFromIntent returns null in that
            // case, so the activity finishes.
            QuickShareTarget target = QuickShareShortcuts.getTargetFromIntent(data);
            if (target != null) {
                showTarget(target);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();
        // The target and URIs are read before the layout is set. sharedUris must be ready before
        // any category is resolved.
        QuickShareTarget target = QuickShareShortcuts.getTargetFromIntent(intent);
        sharedUris = extractUris(intent);

        setContentView(R.layout.quick_share_handler_activity);
        titleView = findViewById(R.id.fragment_title);

        // bottomSheetView is assigned inside this call. showTarget and resetBottomSheetPadding
        // depend on it, so it must be set before either runs.
        BottomSheetBehavior bottomSheetBehavior = CustomBottomSheetBehavior.fromView(
                bottomSheetView = findViewById(R.id.fragment_bottom_sheet));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Padding follows the sheet on every slide step.
                resetBottomSheetPadding();
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Hiding the sheet ends the share flow.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish();
                }
            }
        });

        if (target != null) {
            showTarget(target);
        } else {
            openCategorySelection(ImageUploadHelper.resolveMimeTypes(this, sharedUris));
        }
    }

    /**
     * Runs two requests in sequence: the quick-share list, then the single category. The target
     * rebuilt from the current list entry is used instead of the passed one, so stale shortcut or
     * extra data is replaced. A target missing from the list gets no-permission content and a
     * toast.
     */
    public void fetchTargetDetails(QuickShareTarget target) {
        ApiEndpoints.CategoryApi
                .getQuickshare()
                .onResult(listResponse -> {
                    QuickShareTarget listedTarget = findListedTarget(target.categoryId, listResponse);
                    if (listedTarget == null) {
                        showFragment(CentreHelper.buildNoPermissionContent(target.getName()));
                        listResponse.showToast(this);
                        return;
                    }
                    ApiEndpoints.CategoryApi
                            .getCategory(listedTarget.categoryId)
                            .onResult(response -> resolveTarget(listedTarget, response));
                });
    }

    /**
     * Returns the first visible category with the given id and a quick-share config. A failed or
     * non-StoreInfo response yields null.
     */
    private static QuickShareTarget findListedTarget(int categoryId, ApiResponse response) {
        if (response.isSuccess() && response.getValue() instanceof StoreInfo) {
            List<Category> categories = ((StoreInfo) response.getValue()).getAward().getVisibleChildren(true);
            for (Category category : categories) {
                if (category != null && category.id == categoryId && category.getQuickShare() != null) {
                    return new QuickShareTarget(category);
                }
            }
        }
        return null;
    }

    /**
     * The bottom padding equals the sheet's current top offset. For example, a sheet whose top
     * sits 600 px down gets 600 px of bottom padding.
     */
    void resetBottomSheetPadding() {
        bottomSheetView.setPadding(0, 0, 0, bottomSheetView.getTop());
    }
}
