package app.share;

import app.util.Valued;

/**
 * What a share action sends: the shared entry.
 */
public class ShareData {
    public final Valued item;

    /**
     * Created only through of().
     */
    private ShareData(Valued item) {
        this.item = item;
    }

    public static ShareData of(Valued item) {
        return new ShareData(item);
    }
}
