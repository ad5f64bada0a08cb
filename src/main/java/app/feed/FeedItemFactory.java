/*
 * Turns raw feed values into row models and adds them to a list, with the concrete subclass
 * deciding where addItem puts them. Content items get a row type chosen from the category's
 * content type and the item's stream type, films become a show-times section, and any other value
 * is added unchanged.
 */
package app.feed;

import app.callbacks.BaseItemFragment;
import app.callbacks.ItemViewFactory;
import app.model.Category;
import app.model.StreamType;
import app.util.Valued;
import com.fenvaza.mallcomm.Helpers.PluginType;
import movies.Film;

public abstract class FeedItemFactory {
    private BaseItemFragment host;
    private ItemViewFactory converter;

    public FeedItemFactory(BaseItemFragment host, ItemViewFactory converter) {
        this.host = host;
        this.converter = converter;
    }

    // Picks the row model for a stream item from the category's content type and the item's stream type.
    private static FeedItem createItem(int sectionId, Category category, app.model.ContentItem feedItem) {
        PluginType viewType = category.getContentType();
        if (viewType.isCategorised()) {
            // In categorised views a known stream type decides the row outright; other stream
            // types fall to the content-type check below.
            switch (feedItem.streamType) {
                case News:
                    return new PlainThumbnailItem(sectionId, category, feedItem);
                case Offer:
                    return new SubtitleThumbnailItem(sectionId, category, feedItem);
                case Event:
                    return new ThumbnailTitleItem(sectionId, category, feedItem);
                case Job:
                    return new DefaultThumbnailItem(sectionId, category, feedItem);
            }
            // E.g. a categorised offers view with a complete offer gives a subtitle row; with an
            // incomplete offer it tries the event check and otherwise ends as a simple thumbnail
            // row.
            switch (viewType) {
                case segue_offers_categorised:
                    if (feedItem.contentData.isOfferComplete())
                        return new SubtitleThumbnailItem(sectionId, category, feedItem);
                    // falls through to the event check
                case segue_events_categorised:
                    if (feedItem.contentData.isEventComplete())
                        return new ThumbnailTitleItem(sectionId, category, feedItem);
                    break;
            }
            return new SimpleThumbnailItem(sectionId, category, feedItem);
        }

        // Outside categorised views, events in the my-events view get a title row, the home list
        // gets a centre-crop row, and everything else a plain thumbnail row.
        if (viewType == PluginType.segue_my_events && feedItem.streamType == StreamType.Event)
            return new ThumbnailTitleItem(sectionId, category, feedItem);
        else if (viewType == PluginType.segue_home_list)
            return new CenterCropItem(sectionId, category, feedItem);
        return new ThumbnailItem(sectionId, category, feedItem);
    }

    public static Valued adaptItem(int sectionId, Category category, Valued item) {
        if (item instanceof app.model.ContentItem)
            return createItem(sectionId, category, (app.model.ContentItem) item);
        else if (item instanceof Film)
            return createPlainItem(sectionId, category, (Film) item);
        return item;
    }

    private static Valued createPlainItem(int sectionId, Category category, Film film) {
        return new FilmTimesSection(sectionId, category, film);
    }

    /**
     * Adapts first, so subclasses receive row models rather than raw content.
     */
    public FeedItemFactory wrapAndAdd(int sectionId, Category category, Valued item) {
        return addItem(adaptItem(sectionId, category, item));
    }
    public abstract FeedItemFactory addItem(Valued val);
}
