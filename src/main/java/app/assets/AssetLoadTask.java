package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import kd.c_2;
import kd.g_2;
import kd.h_2;

/**
 * Reads one named asset into a c_2 and hands it to h_2.e.
 */
final class AssetLoadTask extends g_2 {
	private final Context context;
	private final String  assetName;
	
	AssetLoadTask(Context context, String assetName) {
		this.context = context;
		this.assetName = assetName;
	}
	
	@Override
	protected void b() {
		c_2 loadedData;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(assetName);
			loadedData = new c_2(inputStream);
		} catch ( IOException e ) {
			// A missing or unreadable asset is treated as a packaging error, not a recoverable
			// one.
			throw new IllegalStateException(assetName + " missing from assets", e);
		} finally {
			if ( inputStream != null ) {
				try {
					inputStream.close();
				} catch ( IOException ignore ) {
				}
			}
		}
		
		// Runs only after the stream is closed, and only when the load succeeded.
		h_2.e(loadedData);
	}
}
