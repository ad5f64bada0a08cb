/*
 * Publishes a binding root view's height as LiveData by listening for its layout changes. A static
 * weak map keeps one tracker per root: a new tracker removes the previous one's listener so only
 * the latest reports.
 */
package app.style;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import app.util.Valued;

/**
 * Creates a live data that tracks the current height of a View.
 */
public class ViewHeightTracker implements Valued, View.OnLayoutChangeListener {

    /**
     * Weak keys let views be collected; weak values keep the map from holding trackers alive.
     */
    private static final Map<View, WeakReference<ViewHeightTracker>> TRACKERS = new WeakHashMap<>();

    private MutableLiveData<Integer> height;
    private ViewDataBinding binding;

    public ViewHeightTracker(ViewDataBinding binding) {
        this.height = new MutableLiveData<>();
        this.binding = binding;
        WeakReference<ViewHeightTracker> previous = TRACKERS.put(this.binding.getRoot(), new WeakReference<>(this));
        if (previous != null && previous.get() != null) {
            this.binding.getRoot().removeOnLayoutChangeListener(previous.get());
        }
        this.binding.getRoot().addOnLayoutChangeListener(this);
        // Seeded with the current height, which is 0 before the first layout, so the change check
        // below has a value to compare.
        this.height.setValue(this.binding.getRoot().getHeight());
    }

    @Override
    protected void finalize() throws Throwable {
        this.binding.getRoot().removeOnLayoutChangeListener(this);
        super.finalize();
    }

    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        int newHeight = view.getHeight();
        if (height.getValue() != null && height.getValue() != newHeight) {
            this.height.postValue(view.getHeight());
        }
    }

    @Override
    public int value() {
        // Uses the root view's id as the Valued value.
        return binding.getRoot().getId();
    }

    public LiveData<Integer> getHeight2() {
        return height;
    }
}
