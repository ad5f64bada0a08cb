/*
 * Describes an external JSON feed that is shown as a list. parse requires four keys before it
 * builds a config. createLoader wraps loadItems in an AsyncRequest, which GETs the feed URL,
 * reshapes each array element through the JsonExtractor, fills in a background colour and turns
 * the result into an item through the content type. A body that is not an array, or any exception,
 * yields an Unknown response instead of throwing.
 */
package app.model;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import movies.FilmField;

import api.HttpMethod;

import app.data.ContentType;
import app.data.JsonExtractor;
import app.data.SegueStyle;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;

import app.util.IdRegistry;
import app.util.Valued;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedConfig
{
	private final ContentType contentType;
	private final SegueStyle viewType;
	private final JsonExtractor map;
	private final String url;
	private List<Integer> bgColours;

	private FeedConfig(JSONObject data)
	{
		// content type:
		contentType = ContentType.parseType(JsonHttpHelper.optStringOrEmpty(data, "feed_content_type"));

		// view/display type:
		viewType = SegueStyle.parseSegue(JsonHttpHelper.optStringOrEmpty(data, "feed_view_type"));

		// data extractor:
		map = JsonExtractor.of(contentType.getKeys(), JsonHttpHelper.optJsonObject(data, "feed_map"));

		// url:
		url = JsonHttpHelper.optStringOrEmpty(data, "feed_url");

		// item background colour(s):
		bgColours = JsonHttpHelper.optIntList(data, "feed_bg_colours", Collections.emptyList());
	}

	public static FeedConfig parse(JSONObject data)
	{
		try {
			// All four keys must be present; when any is missing, or parsing throws, the error is
			// reported and null is returned.
			if (data.has("feed_content_type") &&
					data.has("feed_view_type") &&
					data.has("feed_map") &&
					data.has("feed_url")) {
				return new FeedConfig(data);
			}

		} catch (Exception e) {
			MallcommApplication.reportError(e);
		}
		return null;
	}

	private ApiResponse loadItems(FeedConfig feed, IdRegistry idRegister)
	{
		try {
			// Only a JSONArray body is handled; an object or any other body falls through to the
			// Unknown response.
			Object data = JsonHttpHelper.executeRequest(feed.getUrl(), HttpMethod.GET, null, true).getBody();
			if (data instanceof JSONArray) {
				JsonExtractor map = feed.getMap();
				List<Valued> items = new ArrayList<>();
				JSONArray array = (JSONArray)data;
				for (int i = 0; i < array.length(); ++i) {
					JSONObject json = map.extract(JsonHttpHelper.optJsonObjectAt(array, i));
					// A colour already present in the extracted JSON is kept. Otherwise colours
					// cycle by index, so colours [A, B] give items 0, 1, 2 the colours A, B, A,
					// and with no colours the item is white.
					if (!json.has(FilmField.backgroundColour.name())) {
						json.put(
								FilmField.backgroundColour.name(),
								bgColours.size() > 0 ? bgColours.get(i % bgColours.size()) : Color.WHITE);
					}
					Valued item = feed.getContentType().loadItem(json, idRegister);
					// Items that the content type rejects are dropped, so the result can be
					// shorter than the array.
					if (item != null) {
						items.add(item);
					}
				}
				return ResponseStatus.Success.toResponse().setValue(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ResponseStatus.Unknown.toResponse();
	}

	public AsyncRequest<List<Valued>> createLoader(FeedConfig feed, IdRegistry idRegister)
	{
		// The lambda uses the URL, map and content type of the passed feed, but takes the colour
		// list from this instance.
		return new AsyncRequest<>(() -> loadItems(feed, idRegister));
	}

	public PluginType getSegueType()
	{
		return viewType.toSegueType();
	}

	public ContentType getContentType()
	{
		return contentType;
	}

	public JsonExtractor getMap()
	{
		return map;
	}

	public String getUrl()
	{
		return url;
	}
}
