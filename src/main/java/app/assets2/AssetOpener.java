/*
 * Abstracts opening an input stream for a URL-like path.
 */
package app.assets2;

import java.io.InputStream;

public interface AssetOpener {
    InputStream openStream(String url);
}
