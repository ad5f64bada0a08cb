package app.ordering;

import androidx.fragment.app.Fragment;

/**
 * Opens food ordering for a store: the restaurant menu of the store's local id.
 */
public class OrderingFragmentFactory {

    public static Fragment createFragment(String title, int localId) {
        return FoodOrderStatusFragment.newInstance(title, localId);
    }
}
