/*
 * View saved state that carries its parent state plus any number of named Bundles, so several
 * components can store their own state under a string key. It is parcelled as the parent state,
 * then the entry count, a key array and a Bundle array in matching order, and CREATOR rebuilds the
 * map from them.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    /**
     * The ClassLoader variant passes the loader on to the parent state; the plain variant passes
     * null.
     */
    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public ExtendableSavedState[] newArray(int i) {
            return new ExtendableSavedState[i];
        }
    };
    /**
     * Entries keyed by name; owners add their Bundles to this map before the state is written.
     */
    public final SimpleArrayMap<String, Bundle> states;

    /**
     * Called to instantiate an existing ExtendableSavedState.
     *
     * @param source The parcel to read the existing ExtendableSavedState from.
     * @param loader An optional classloader, passed on to the parent state.
     */
    private ExtendableSavedState(
            Parcel source, ClassLoader loader) {
        super(source, loader);
        // Reads must mirror writeToParcel: count, keys, then Bundles. Example: two entries give
        // count 2, two keys and two Bundles, and keys[i] is paired with states[i].
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        int size = states.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        // Written with flags 0, in the same index order as the keys, so reading pairs them back
        // correctly.
        dest.writeTypedArray(states, 0);
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states
                + "}";
    }

    /**
     * Used when saving: wraps the parent's state with an empty map for owners to fill.
     */
    public ExtendableSavedState(Parcelable source) {
        super(source);
        states = new SimpleArrayMap<>();
    }
}
