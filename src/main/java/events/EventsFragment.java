package events;

import app.fragments.PlaceholderFragment;
import app.model.Category;

/**
 * Map screen of a category (segue map); the map SDK is not part of the app, so the category name is shown.
 */
public class EventsFragment extends PlaceholderFragment {

    public static EventsFragment newInstance(Category category, String tag) {
        EventsFragment fragment = new EventsFragment();
        // Only the category name is shown as the message.
        fragment.setMessage(category.name);
        return fragment;
    }
}
