package app.menuholder;

import android.view.View;

/**
 * Empty group row above the menu list.
 */
public class SpacerHolder extends MenuItem2 {
    /**
     * Binds nothing; the row exists only for its layout's space.
     */
    public SpacerHolder(View itemView) {
        super(itemView);
    }
}
