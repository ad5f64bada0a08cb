package app.ordering;

import app.fragments.BaseFragment;

/**
 * Opens food ordering for a store: the restaurant menu of the store's local id.
 */
public class OrderingFragmentFactory {

    /**
     * title becomes the fragment's tag argument.
     */
    public static BaseFragment createFragment(String title, int localId) {
        return FoodOrderStatusFragment.newInstance(title, localId);
    }
}
