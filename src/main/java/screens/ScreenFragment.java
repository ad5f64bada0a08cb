package screens;

import app.fragments.PlaceholderFragment;
import app.model.Category;

/**
 * Loyalty screen of a category; the loyalty SDK is not part of the app, so the category name is shown.
 */
public class ScreenFragment extends PlaceholderFragment {

    /**
     * Shows only the category's name as the placeholder message. The category must be non-null.
     */
    public static ScreenFragment newInstance(Category category, String tag) {
        ScreenFragment fragment = new ScreenFragment();
        fragment.setMessage(category.name);
        return fragment;
    }
}
