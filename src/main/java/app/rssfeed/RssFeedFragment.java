/*
 * Shows the items of an RSS feed whose address is the current category's url. scheduleAlerts runs
 * loadRssFeed inside an AsyncRequest, which makes an HTTP GET request, walks the XML with a pull
 * parser and turns each item element into a ContentItem. Items without a thumbnail get one built
 * from the category icon. On success the category result is applied, active items are wrapped into
 * a FeedFilterPanel, and the empty state shows when none are active; a network issue shows an
 * alert dialog instead.
 */
package app.rssfeed;

import android.os.Bundle;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.feed.FeedFilterPanel;
import app.feed.ListTypeFactory;
import app.list.ListFragment;
import app.model.Category;
import app.model.ContentItem;
import app.model2.AwardsSync;
import app.summary.ItemSummary;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RssFeedFragment extends ListFragment {
    private final ListTypeFactory state = new ListTypeFactory();

    public static RssFeedFragment newInstance(Category category, String title) {
        RssFeedFragment fragment = new RssFeedFragment();
        Bundle args = BaseItemFragment.createArgs(category, title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        // Only a missing category falls back to a built one; the feed reads the category's url.
        if (!getCategory().isValid()) setCategory(PluginType.app_search.buildListItem(null));
    }
    @Override
    public void scheduleAlerts() {
        beginLoad();
        // Any search state is cleared before each reload.
        searchState.clearSearchActive();
        // Built once per load, and its firstValue is passed with every item that is added.
        ItemSummary summaryModel = ProfileHelper.getInstance().buildSummary();
        AsyncRequest<Category> loadCategory = CategoryManager.getInstance().loadByCategory(getCategory());
        // The fetch and parse run inside the AsyncRequest, not in this method.
        AsyncRequest<AwardsSync> loadRssFeed = new AsyncRequest<AwardsSync>(this::loadRssFeed);
        loadRssFeed.start((response) -> {
            if (response.isSuccess() && response.getValue() != null) {
                onCategoryResult(loadCategory.getResult());
                AwardsSync feedResult = response.getValue();
                FeedFilterPanel filterPanel = new FeedFilterPanel(this, state);
                filterPanel.buildDefault();
                // Only active items are counted: a feed of 3 items, 2 of them inactive, gives 1,
                // so the list shows instead of the empty state.
                int itemCount = 0;
                for (ContentItem item : feedResult.getItems()) {
                    if (item.isActive()) {
                        itemCount++;
                        filterPanel.wrapAndAdd(summaryModel.firstValue, getCategory(), item);
                    }
                }
                // Called on every successful load, so the empty state is set on or off to match
                // the current count.
                selectionState.showEmpty(itemCount == 0, getCategory(), null, null, getHeaderTitle());
                filterPanel.attachRows();
            } else if (response.isNetworkIssue()) {
                showAlertDialog();
            }
            finishLoading();
        });
    }
    @Override
    protected ItemViewFactory createAdapterHelper() { return state; }
    @Override
    public boolean isShowingNavigation() { return false; }
    @Override
    public boolean isShowingHeader() { return false; }
    @Override
    public boolean isShowingFooter() { return false; }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public String buildTag() {
        // Tags differ by category id, so each feed list gets its own tag.
        return "RSS_FEED_LIST_"+ getCategory().getId();
    }
    /**
     * A connection or read error gives a network-issue response. Parse errors are only printed,
     * and any items completed before them are still returned.
     */
    private ApiResponse<AwardsSync> loadRssFeed() {
        Category category = getCategory();
        // Filled as each closing item tag is met, so items parsed before an error are kept.
        List<ContentItem> nodes = new ArrayList<>();
        Logger.log("RSSFeedActivity", "GetRSSFeed");
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(category.url);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            Logger.log("RSSFeedActivity", "connection opened");
            // Timeouts are in milliseconds: 10 seconds to read and 15 seconds to connect.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            Logger.log("RSSFeedActivity", "query started");
            InputStream inputStream = urlConnection.getInputStream();
            if(inputStream != null)
            {
                XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                pullParserFactory.setNamespaceAware(true);
                XmlPullParser parser = pullParserFactory.newPullParser();
                parser.setInput(inputStream, null);
                int eventType = parser.getEventType();
                // Tags met before the first item, such as the channel title, are written into this
                // placeholder with id -1, which is never added to the list.
                ContentItem item = new ContentItem();
                item.setId(-1);
                // The pre-increment starts ids at -2, so the items get -2, -3, -4 and so on.
                int id = 1;
                String txt = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // The pull parser gives a null name for TEXT events; name is read only in the
                    // START_TAG and END_TAG branches.
                    String name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // The item tag is matched without regard to case, while the other tag
                            // names must match exactly.
                            if (name.equalsIgnoreCase("item")) {
                                item = new ContentItem();
                                item.setId(-(++id));
                            } else if (name.equals("thumbnail")) {
                                // The thumbnail URL comes from the tag's "url" attribute, not its
                                // text, and attributes are only read at START_TAG. It is used for
                                // both the image and the thumbnail.
                                name = parser.getAttributeValue(null,"url");
                                item.setImage(name);
                                item.setThumbnail(name);
                            }
                            break;
                        case XmlPullParser.TEXT:
                            // txt keeps the most recent text, which the next END_TAG stores: for
                            // <title>Hi</title>, the TEXT event "Hi" is then set as the title.
                            txt = parser.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            if (name.equalsIgnoreCase("item")) {
                                nodes.add(item);
                            } else if (name.equals("title")) {
                                item.setTitle(txt);
                            } else if (name.equals("link")) {
                                // links are ignored
                            } else if (name.equals("description")) {
                                item.setContent(txt);
                            } else if (name.equals("pubDate")) {
                                item.setSubtitle(txt);
                            }
                            break;
                        default:
                    }
                    eventType = parser.next();
                }
                // The stream is closed only when parsing reaches the end of the document.
                inputStream.close();
            }
        } catch (XmlPullParserException e) {
            // After a parse error the method still returns success, with the items finished so
            // far.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Connection and read errors drop any parsed items and return a network-issue
            // response.
            return ResponseStatus.NetworkIssue.toResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback thumbnail is the category icon with a "$icon$" prefix.
        String parentImage = "$icon$" + category.icon;
        for (ContentItem child : nodes) {
            if (!child.hasThumbnail())
                child.setThumbnail(parentImage);
        }
        // Returns success even with no items, which leads to the empty state in scheduleAlerts.
        return ResponseStatus.Success.<AwardsSync>toResponse().setValue(new AwardsSync(nodes));
    }
}
