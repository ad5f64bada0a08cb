package app.menuholder;

import android.view.View;

/**
 * Base of the more menu's group rows (the profile header and the spacer above the menu list).
 */
public class MenuItem2 extends ViewHolder {
    /**
     * Adds no behaviour to ViewHolder; subclasses bind their own content.
     */
    public MenuItem2(View itemView) {
        super(itemView);
    }
}
