/*
 * Holds one kind of stored data for the storage screen as LiveData the layout can bind: a tick for
 * clearing, plus size and item count texts that measure fills. measure and clear each pick the
 * CacheUtils or JsonFileCache call for the type. The screen's model calls clear on each ticked
 * category and then measures all of them again.
 */
package com.fenvaza.mallcomm.storage.management;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.CacheUtils;
import com.fenvaza.mallcomm.Helpers.JsonFileCache;

/**
 * One kind of stored data on the storage screen: its size and item count labels, and whether it is
 * ticked for clearing.
 */
public class StorageCategory {

    public enum CategoryType {
        database, documents, icons, imageCache
    }

    public final CategoryType type;
    /**
     * Starts unticked; the two labels stay null until measure runs.
     */
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(false);
    public final MutableLiveData<String> sizeLabel = new MutableLiveData<>();
    public final MutableLiveData<String> itemCountLabel = new MutableLiveData<>();

    public StorageCategory(CategoryType type) {
        this.type = type;
    }

    /** Measures the files of this category and updates both labels. */
    public void measure(Context context) {
        CacheUtils.CacheStats stats;
        // imageCache has no case of its own and is handled by the default branch.
        switch (type) {
            case database:
                stats = CacheUtils.createDatabaseStats(context);
                break;
            case documents:
                stats = CacheUtils.createDocumentStats(context);
                break;
            case icons:
                stats = CacheUtils.createIconStats(context);
                break;
            default:
                stats = CacheUtils.createCacheStats(context);
                break;
        }
        sizeLabel.setValue(stats.getSizeText());
        itemCountLabel.setValue(stats.getItemCountText());
    }

    /** Deletes the files of this category. */
    public void clear(Context context) {
        switch (type) {
            case database:
                // The database kind clears the JSON file cache, which takes no context.
                JsonFileCache.clearCache();
                break;
            case documents:
                CacheUtils.createDocumentCleaner(context);
                break;
            case icons:
                CacheUtils.createIconCleaner(context);
                break;
            default:
                CacheUtils.createCacheCleaner(context);
                break;
        }
    }
}
