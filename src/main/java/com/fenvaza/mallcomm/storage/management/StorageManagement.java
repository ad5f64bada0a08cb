package com.fenvaza.mallcomm.storage.management;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.ActionBarButton;

import java.util.EnumMap;
import java.util.Map;

import app.binding.SettingsBinding;

/**
 * Storage screen opened from the settings: shows how much the app stores per category, clears the
 * ticked categories, and holds the image download switches for mobile data and wifi.
 */
public class StorageManagement extends AppCompatActivity {

    /** The categories with their labels and ticks; selected is true while any one is ticked. */
    public static class StorageModel extends ViewModel {
        /**
         * EnumMap iterates in enum order, so measuring and clearing always run database,
         * documents, icons, imageCache.
         */
        public final Map<StorageCategory.CategoryType, StorageCategory> categories = new EnumMap<>(StorageCategory.CategoryType.class);
        public final MediatorLiveData<Boolean> selected = new MediatorLiveData<>();

        public StorageModel() {
            // Set before any source is added, so selected is never null, even before the first
            // tick.
            selected.setValue(false);
            for (StorageCategory.CategoryType type : StorageCategory.CategoryType.values()) {
                StorageCategory category = new StorageCategory(type);
                categories.put(type, category);
                // A change to any one tick recomputes selected across all categories.
                selected.addSource(category.enabled, enabled -> updateSelected());
            }
        }

        private void updateSelected() {
            boolean any = false;
            for (StorageCategory category : categories.values()) {
                // A null tick counts as unticked.
                any |= Converters.toChecked(category.enabled.getValue());
            }
            selected.setValue(any);
        }

        public void measure(android.content.Context context) {
            for (StorageCategory category : categories.values()) {
                category.measure(context);
            }
        }

        /** Clears every ticked category, unticks it and measures again. */
        public void clearSelected(android.content.Context context) {
            for (StorageCategory category : categories.values()) {
                if (Converters.toChecked(category.enabled.getValue())) {
                    category.clear(context);
                    // Unticking feeds back through the mediator source, so selected drops to false
                    // once nothing is ticked.
                    category.enabled.setValue(false);
                }
            }
            // Measuring once after all clears keeps every label up to date, including those of
            // untouched categories.
            measure(context);
        }

        /** Checked state of a box or switch and the Boolean kept in the LiveData. */
        public static class Converters {
            /**
             * fromChecked and toChecked convert between the checkbox state and the LiveData
             * Boolean; toChecked reads null as false.
             */
            public static Boolean fromChecked(boolean checked) {
                return checked;
            }

            public static boolean toChecked(Boolean value) {
                return value != null && value;
            }
        }
    }

    private StorageModel storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsBinding binding = DataBindingUtil.setContentView(this, R.layout.content_storage_management_layout);
        // The provider keeps one model per activity across configuration changes, so ticks
        // survive, while labels are measured again on each onCreate.
        storage = new ViewModelProvider(this).get(StorageModel.class);
        // A lifecycle owner is required for the bound LiveData labels and ticks to update the
        // layout.
        binding.setLifecycleOwner(this);
        binding.setStorage(storage);
        binding.actionBar.showLeft2(new ActionBarButton.ButtonData(getString(R.string.action_back), R.drawable.baseline_arrow_back_24, v -> finish()));
        binding.actionBar.showTitleText(getString(R.string.storage_management_title));
        // Tapping the section title clears the ticked categories.
        binding.sectionTitle.setOnClickListener(v -> storage.clearSelected(this));
        storage.measure(this);
    }
}
