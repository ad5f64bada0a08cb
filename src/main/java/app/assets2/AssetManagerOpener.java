/*
 * Opens assets bundled with the app for a path given with a leading slash, which is dropped before
 * the lookup.
 */
package app.assets2;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetManagerOpener implements AssetOpener {
    private final AssetManager assetManager;

    public AssetManagerOpener(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    @Override
    public InputStream openStream(String url) {
        // asset paths are relative, so drop the leading slash
        String trimmed = url.substring(1);
        try {
            return assetManager.open(trimmed);
        } catch (IOException e) {
            // A missing or unreadable asset gives null instead of an exception, so callers must
            // check the result.
            return null;
        }
    }
}
