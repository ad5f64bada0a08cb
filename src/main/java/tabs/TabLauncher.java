package tabs;

import android.content.Context;

/**
 * Opens the bottom bar tab that stands for a category (door access).
 */
public interface TabLauncher {
    /**
     * Opens the category's tab from the given context.
     */
    void open(Context context);
}
