/*
 * Parses upload limits from a JSON array of rules, each holding a count, an optional maximum image
 * size and a list of MIME types. The queries sum counts over the matching rules, or search rule
 * MIME lists for exact strings. toJson writes the kept rules back out in the same shape.
 */
package app.model;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.JsonPutHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickShareConfig
{
	public enum MediaType
	{
		Unclassified,
		Image,
		Document;

		public static MediaType fromMimeType(String mimeType)
		{
			// Prefix test: "image/png" and "image/jpeg" give Image; only the exact
			// "application/pdf" gives Document.
			if (mimeType.startsWith("image")) {
				return Image;
			} else if (mimeType.equals("application/pdf")) {
				return Document;
			}
			return Unclassified;
		}
	}

	public static class QuickShareRule
	{
		int count;
		int imageMaxSize;
		List<String> mimeTypes;

		QuickShareRule(int count, int imageMaxSize, List<String> mimeTypes)
		{
			this.count = count;
			this.imageMaxSize = imageMaxSize;
			this.mimeTypes = mimeTypes;
		}

		public boolean accepts(MediaType mediaType)
		{
			for (String mimeType : mimeTypes) {
				if (MediaType.fromMimeType(mimeType) == mediaType) {
					return true;
				}
			}
			return false;
		}
	}

	private final List<QuickShareRule> rules = new ArrayList<>();

	public QuickShareConfig(JSONArray configRules)
	{
		// Rules whose count is not positive, whose MIME list is empty, or which are not objects
		// are skipped.
		for (int pos = 0; pos < configRules.length(); pos++) {
			JSONObject json = JsonHttpHelper.optJsonObjectAt(configRules, pos);
			if (json != null) {
				int count = JsonHttpHelper.optIntOrZero(json, "count");
				int imageMaxSize = JsonHttpHelper.optIntOrDefault(json, "image_max_size", 0);
				List<String> mimeTypes = JsonHttpHelper.optStringList(json, "mime_types", Collections.emptyList());
				if (count > 0 && mimeTypes.size() > 0) {
					rules.add(new QuickShareRule(count, imageMaxSize, mimeTypes));
				}
			}
		}
	}

	/**
	 * The first rule with a positive size wins, not the largest; when no rule has one, the result
	 * is 1920.
	 */
	public int getMaxImageSize()
	{
		int maxSize = 0;
		for (QuickShareRule rule : rules) {
			if (rule.imageMaxSize > 0) {
				maxSize = rule.imageMaxSize;
				break;
			}
		}
		return maxSize == 0 ? 1920 : maxSize;
	}

	public int getTotalCount()
	{
		int count = 0;
		for (QuickShareRule rule : rules) {
			count += rule.count;
		}
		return count;
	}

	/**
	 * Each rule counts once even if several of its types match; rules {3, [image/png, image/jpeg]}
	 * and {1, [application/pdf]} give Image 3, Document 1 and a total of 4.
	 */
	public int getCountFor(MediaType mediaType)
	{
		int count = 0;
		for (QuickShareRule rule : rules) {
			if (rule.accepts(mediaType)) {
				count += rule.count;
			}
		}
		return count;
	}

	/**
	 * Null entries count as unsupported, so any null makes the result false; an empty list returns
	 * true.
	 */
	public boolean supportsAll(List<String> mimeTypes)
	{
		int supportedCount = 0;
		for (String type : mimeTypes) {
			if (type != null && supportsMimeType(type)) {
				supportedCount++;
			}
		}
		return supportedCount == mimeTypes.size();
	}

	/**
	 * Exact string match, unlike QuickShareRule.accepts, which compares by media class.
	 */
	public boolean supportsMimeType(String mimeType)
	{
		for (QuickShareRule rule : rules) {
			if (rule.mimeTypes.contains(mimeType)) {
				return true;
			}
		}
		return false;
	}

	public JSONArray toJson()
	{
		JSONArray json = new JSONArray();
		for (QuickShareRule rule : rules) {
			JSONObject obj = new JSONObject();
			JsonPutHelper.putInt(obj, "count", rule.count);
			JsonPutHelper.putInt(obj, "image_max_size", rule.imageMaxSize);
			JsonPutHelper.putStringList(obj, "mime_types", rule.mimeTypes);
			json.put(obj);
		}
		return json;
	}

	@Override public String toString()
	{
		return toJson().toString();
	}
}
