/*
 * Keeps the launcher's dynamic share shortcuts in step with the quick-share category list from the
 * API, and resolves a QuickShareTarget from incoming intents. refreshShortcuts fetches the list.
 * updateShortcuts publishes one shortcut per configured category among the first allowed slots,
 * removes shortcuts that are no longer listed, and enables the handler activity component only
 * while shortcuts exist. getTargetFromIntent reads the JSON extra directly or, for a share-sheet
 * launch, finds the shortcut by id and reads the extra from its intents.
 */
package com.fenvaza.mallcomm.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.CollectionUtils;
import com.fenvaza.mallcomm.Helpers.IconCache;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;

import apiresponse.ApiResponse;
import app.api.ApiEndpoints;
import app.model.Category;
import app.model.QuickShareConfig;
import app.model2.StoreInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class QuickShareShortcuts {
    /**
     * Theme values win when a theme exists. Otherwise the category's own icon and colour are used
     * with a white foreground.
     */
    private static IconCompat categoryIcon(Category category) {
        String url = category.theme != null ? category.theme.getIcon() : category.icon;
        int bg = category.theme != null ? category.theme.getBackgroundColour() : category.colour;
        int fg = category.theme != null ? category.theme.getIconColour() : Color.WHITE;
        return IconCache.buildIconCompat(CentreHelper.resolveUrl(url), bg, fg);
    }

    /**
     * A direct "quick_share_target" extra is checked first. Failing that, the shortcut id extra is
     * matched against the published dynamic shortcuts. A null intent or no match returns null.
     */
    public static QuickShareTarget getTargetFromIntent(Intent intent) {
        QuickShareTarget target = parseTargetExtra(intent);
        if (target != null) {
            return target;
        }
        if (intent != null && intent.hasExtra("android.intent.extra.shortcut.ID")) {
            String id = intent.getStringExtra("android.intent.extra.shortcut.ID");
            for (ShortcutInfoCompat info : ShortcutManagerCompat.getDynamicShortcuts(MallcommApplication.getInstance())) {
                if (info.getId().equals(id)) {
                    // Pick the first valid entry...
                    for (Intent shortcutIntent : info.getIntents()) {
                        target = parseTargetExtra(shortcutIntent);
                        if (target != null) {
                            return target;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A missing extra, a null string or malformed JSON gives null; any exception is printed.
     */
    private static QuickShareTarget parseTargetExtra(Intent intent) {
        try {
            if (intent != null && intent.hasExtra("quick_share_target")) {
                String content = intent.getStringExtra("quick_share_target");
                return content != null ? new QuickShareTarget(new JSONObject(content)) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the first maxShortcuts categories are considered, and those without a quick-share
     * config are skipped. For example, with 10 categories and a reported maximum of 0, the limit
     * becomes min(10, 4) = 4. That can produce fewer than 4 shortcuts.
     */
    private static void updateShortcuts(Context context, ApiResponse response) {
        if (response.isSuccess() && response.getValue() != null) {
            List<Category> categories = ((StoreInfo) response.getValue()).getAward().getVisibleChildren(true);
            int maxShortcuts = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context);
            if (maxShortcuts == 0) {
                maxShortcuts = 4; // Default when no maximum is reported.
            }
            maxShortcuts = Math.min(categories.size(), maxShortcuts);

            ArrayList<ShortcutInfoCompat> shortcutInfoList = new ArrayList<>();
            for (int i = 0; i < maxShortcuts; i++) {
                Category category = categories.get(i);
                QuickShareConfig config = category.getQuickShare();
                if (config != null) {
                    Set<String> mimeTypes = new HashSet<>();
                    if (config.supportsMimeType("image/*")) {
                        mimeTypes.add("com.fenvaza.mallcomm.share.category.IMAGE_SHARE_TARGET");
                    } else {
                        if (config.supportsMimeType("image/png")) {
                            mimeTypes.add("com.fenvaza.mallcomm.share.category.IMAGE_PNG_SHARE_TARGET");
                        }
                        if (config.supportsMimeType("image/jpeg") || config.supportsMimeType("image/jpg")) {
                            mimeTypes.add("com.fenvaza.mallcomm.share.category.IMAGE_JPEG_SHARE_TARGET");
                        }
                    }

                    if (config.supportsMimeType("application/pdf")) {
                        mimeTypes.add("com.fenvaza.mallcomm.share.category.PDF_SHARE_TARGET");
                    }

                    // The shortcut carries the target as JSON in an ACTION_VIEW intent. If
                    // serialization fails, the shortcut is still published, just without the
                    // extra.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        QuickShareTarget target = new QuickShareTarget(category);
                        intent.putExtra("quick_share_target", target.toJson().toString());
                    } catch (Exception e) {
                        MallcommApplication.reportError(e);
                    }

                    // The shortcut id is the category id as a string. That id is what
                    // isSameShortcut compares and what getTargetFromIntent looks up.
                    shortcutInfoList.add(new ShortcutInfoCompat.Builder(context, Integer.toString(category.id))
                            .setIcon(categoryIcon(category))
                            .setShortLabel(category.name)
                            .setIntent(intent)
                            .setCategories(mimeTypes)
                            .build());
                }
            }
            // Remove Outdated Shortcuts
            List<String> outdated = CollectionUtils.filterMap(ShortcutManagerCompat.getDynamicShortcuts(context),
                    it -> isNotInList(shortcutInfoList, it),
                    ShortcutInfoCompat::getId);

            // Outdated shortcuts are the published dynamic shortcuts whose ids are absent from the
            // new list.
            if (outdated.size() > 0) {
                Logger.log("Remove Shortcuts", outdated.toString());
                ShortcutManagerCompat.removeDynamicShortcuts(context, outdated);
            }
            // Add / Update Shortcuts
            if (shortcutInfoList.size() > 0) {
                // Shortcuts whose ids already exist are updated, and new ones are added.
                ShortcutManagerCompat.addDynamicShortcuts(context, shortcutInfoList);
                setHandlerEnabled(context, true); // Enable Handler Activity
            } else {
                setHandlerEnabled(context, false); // Disable Handler Activity
            }
        } else if (!response.isNetworkIssue()) {
            removeShortcuts();
        }
    }

    public static void refreshShortcuts() {
        Context context = MallcommApplication.getInstance();
        ApiEndpoints.CategoryApi
                .getQuickshare()
                .onResult(response -> {
                    updateShortcuts(context, response);
                });
    }

    public static void removeShortcuts() {
        ShortcutManagerCompat.removeAllDynamicShortcuts(MallcommApplication.getInstance());
        setHandlerEnabled(MallcommApplication.getInstance(), false);
    }

    /**
     * Toggles the handler activity component by its class name. DONT_KILL_APP keeps the process
     * running through the change. Errors are printed and ignored.
     */
    public static void setHandlerEnabled(Context context, boolean enabled) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            packageManager.setComponentEnabledSetting(
                    new ComponentName(
                            context.getPackageName(),
                            "com.fenvaza.mallcomm.share.QuickShareHandlerActivity"),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcuts are the same when their ids match; other fields are not compared.
     */
    private static boolean isSameShortcut(ShortcutInfoCompat a, ShortcutInfoCompat b) {
        return b.getId().equals(a.getId());
    }

    /**
     * True when no shortcut in the new list has the same id. This is a linear scan for each
     * published shortcut.
     */
    private static boolean isNotInList(ArrayList<ShortcutInfoCompat> list, ShortcutInfoCompat it) {
        return !CollectionUtils.anyMatch2(list, other -> isSameShortcut(it, other));
    }
}
