/*
 * Lets the user pick a quick-share category for content being shared into the app. onCreate reads
 * the MIME types passed by the caller and requests the quick-share category list. loadCategories
 * keeps only the visible categories whose config supports all of those types, then shows them in a
 * four-column grid or shows the empty view. Picking a category returns it as JSON in the result
 * intent and finishes the activity.
 */
package com.fenvaza.mallcomm.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;
import app.api.ApiEndpoints;
import app.links.LinkText;
import app.model.Category;
import app.model.QuickShareConfig;
import app.model2.StoreInfo;

import java.util.List;

public class QuickShareCategorySelectionActivity extends AppCompatActivity {

    /**
     * A category without a quick-share config never matches.
     */
    private static boolean matchesCategory(List supportedMimeType, Category category) {
        QuickShareConfig quickShareConfig = category.getQuickShare();
        return quickShareConfig != null && quickShareConfig.supportsAll(supportedMimeType);
    }

    private void loadCategories(List supportedMimeTypes, ApiResponse response) {
        if (response.isSuccess() && response.getValue() instanceof StoreInfo) {
            List<Category> categories = ((StoreInfo) response.getValue()).getAward().getVisibleChildren(true);

            // An empty type list skips filtering, so every visible category is offered.
            if (supportedMimeTypes.size() > 0) {
                categories = CollectionUtils.filter2(categories, it -> matchesCategory(supportedMimeTypes, it));
            }

            // An empty view is shown both when no category matches and when the request fails. The
            // progress bar is hidden in both cases.
            if (categories.size() > 0) {
                RecyclerView recyclerView = findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                recyclerView.setAdapter(new QuickShareCategoryAdapter(this, this, categories, this::onCategoryPicked));
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            }

        } else {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }

        ((ContentLoadingProgressBar) findViewById(R.id.progressBar)).hide();
    }

    /**
     * A result is set only when the activity was started for a result and a category was picked.
     * If serializing the target fails, RESULT_OK is still returned, but without the
     * "quick_share_target" extra. The activity finishes in every case.
     */
    void onCategoryPicked(Category result) {
        if (getCallingActivity() != null && result != null) {
            Intent intent = new Intent();
            try {
                QuickShareTarget target = new QuickShareTarget(result);
                intent.putExtra("quick_share_target", target.toJson().toString());
            } catch (Exception e) {
                MallcommApplication.reportError(e);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.quick_share_category_selection_activity);

        // The caller joins the types into one string with LinkText.join; here they are split back
        // and each is normalised before matching.
        List supportedMimeTypes = LinkText.splitAndMap(getIntent().getStringExtra("mimeTypes"), LinkText::normalizeKey);

        ApiEndpoints.CategoryApi.getQuickshare()
                .onComplete(response -> {
                    loadCategories(supportedMimeTypes, response);
                });
    }
}
