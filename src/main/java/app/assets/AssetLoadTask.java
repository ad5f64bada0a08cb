/*
 * Supplies time-zone rules from an app asset instead of the library's bundled data; ThreeTenBP
 * runs initializeProviders once, when its zone rules are first needed.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Reads one named asset into a TzdbZoneRulesProvider and registers it with ZoneRulesProvider.
 */
final class AssetLoadTask extends ZoneRulesInitializer {
	private final Context context;
	private final String  assetName;
	
	AssetLoadTask(Context context, String assetName) {
		this.context = context;
		this.assetName = assetName;
	}
	
	@Override
	protected void initializeProviders() {
		TzdbZoneRulesProvider loadedData;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(assetName);
			loadedData = new TzdbZoneRulesProvider(inputStream);
		} catch ( IOException e ) {
			// Failing hard here matters because no zone lookup can work without registered rules.
			throw new IllegalStateException(assetName + " missing from assets", e);
		} finally {
			// The provider has already parsed the data in its constructor, so the stream can be
			// closed before registering; errors from close are ignored.
			if ( inputStream != null ) {
				try {
					inputStream.close();
				} catch ( IOException ignore ) {
				}
			}
		}
		
		ZoneRulesProvider.registerProvider(loadedData);
	}
}
