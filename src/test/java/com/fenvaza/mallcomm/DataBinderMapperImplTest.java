/*
 * Reads the layout lookup table of the generated data binding mapper by reflection. Each listed
 * layout is inflated inside a plain AppCompatActivity and bound. Every runtime failure is
 * collected, so one run reports all broken layouts at once.
 */
package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mapper path: every layout the app's mapper names inflates through DataBindingUtil into its binding and binds. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The keys of this table are layout resource ids; it is a static field that is not public,
        // hence setAccessible and get(null).
        Field lookup = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookup.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) lookup.get(null);
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            String name = activity.getResources().getResourceEntryName(layouts.keyAt(i));
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts.keyAt(i), new FrameLayout(activity), false);
                // A lifecycle owner is set before executePendingBindings so that bindings
                // observing LiveData can run.
                binding.setLifecycleOwner(activity);
                binding.executePendingBindings();
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Pins the mapped layout count at 157, so adding or removing a mapped layout fails here
        // until the number is updated.
        assertEquals(157, layouts.size());
        assertEquals(new ArrayList<String>(), failed);
    }
}
