/*
 * Maps a row of the streams table, which holds string dates next to numeric times, and supplies
 * static helpers that reorder lists of ContentItem in place. sortItems reads a sort string, picks
 * a field and a direction, and passes the list to one of the sortBy helpers. Each helper hands a
 * comparator to Collections.sort. sortByPriority is a separate pass on the pinned value. Date
 * comparisons parse each item's date string through CentreHelper on every comparison, and text
 * comparisons use LinkText.NATURAL_ORDER.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.Helpers.CentreHelper;

import app.links.LinkText;
import app.model.ContentItem;

import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "streams")
public class DBStream {

    /**
     * The primary key is not generated, so the id must be set before the row is saved.
     */
    @DatabaseField(id = true)
    int id;

    @DatabaseField
    String title;

    @DatabaseField
    String content;

    @DatabaseField
    String subtitle;

    @DatabaseField
    String image;

    @DatabaseField
    String startdate;

    @DatabaseField
    String type;

    @DatabaseField
    String thumbnail;

    @DatabaseField
    String button_yes;

    @DatabaseField
    String button_no;

    @DatabaseField
    String button_yes_response;

    @DatabaseField
    String button_no_response;

    @DatabaseField
    String last_viewed_at;

    @DatabaseField
    String createddate;

    @DatabaseField
    String modifieddate;

    @DatabaseField
    String enddate;

    @DatabaseField
    String file;

    @DatabaseField
    long modifiedtime;

    @DatabaseField
    long createdtime;

    @DatabaseField
    long publishtime;

    @DatabaseField
    long starttime;

    @DatabaseField
    long endtime;

    @DatabaseField
    String publishdate;

    @DatabaseField
    String rowColour;

    /**
     * The column is created with a default of 0.
     */
    @DatabaseField(defaultValue = "0")
    Integer deleted;

    @DatabaseField(defaultValue = "0")
    Integer pinned;

    @DatabaseField(defaultValue = "0")
    Integer templateid;

    @DatabaseField(defaultValue = "0")
    Integer important;

    @DatabaseField(defaultValue = "0")
    Integer show_item_age;

    @DatabaseField(defaultValue = "0")
    Integer number_of_views;

    @DatabaseField(defaultValue = "0")
    Integer exclusive;

    @DatabaseField(defaultValue = "0")
    Integer ticketid;

    @DatabaseField
    String tags;

    /**
     * isAsc picks the ascending or descending comparator. Collections.sort is stable, so items
     * with equal keys keep their earlier relative order.
     */
    private static void sortByModified(List<ContentItem> contentItems, boolean isAsc) {
        if (isAsc)
            Collections.sort(contentItems, (first, second) -> {
                return compareModifiedAsc(first, second);
            });
        else
            Collections.sort(contentItems, (first, second) -> {
                return compareModifiedDesc(first, second);
            });
    }

    /**
     * Dates are compared after parsing, not as raw strings.
     */
    private static void sortByPublish(List<ContentItem> contentItems, boolean isAsc) {
        if (isAsc)
            Collections.sort(contentItems, (first, second) -> {
                return comparePublishAsc(first, second);
            });
        else
            Collections.sort(contentItems , (first, second) -> {
                return comparePublishDesc(first, second);
            });
    }

    /**
     * Same shape as sortByTitle, but it reads the subtitle field.
     */
    private static void sortBySubtitle(List<ContentItem> contentItems, boolean isAsc) {
        if (isAsc)
            Collections.sort(contentItems, (first, second) -> {
                return compareSubtitleAsc(first, second);
            });
        else
            Collections.sort(contentItems, (first, second) -> {
                return compareSubtitleDesc(first, second);
            });
    }

    private static void sortByTitle(List<ContentItem> contentItems, boolean isAsc) {
        if (isAsc)
            Collections.sort(contentItems, (first, second) -> {
                return compareTitleAsc(first, second);
            });
        else
            Collections.sort(contentItems, (first, second) -> {
                return compareTitleDesc(first, second);
            });
    }

    /**
     * Matching uses case-sensitive substring checks on the whole sort string.
     */
    public static void sortItems(List<ContentItem> contentItems, String argSortBy) {
        if (!(argSortBy == null || argSortBy.equals(""))) {
            // The order of checks matters because "subtitle" contains "title", so subtitle is
            // tested before title. Example: "subtitle DESC" sorts by subtitle descending, and
            // "title ASC" sorts by title ascending. Only an uppercase "ASC" gives ascending order,
            // so "asc" or no direction gives descending.
            if (argSortBy.contains("publishdate"))
                sortByPublish(contentItems, argSortBy.contains("ASC"));

            else if (argSortBy.contains("subtitle"))
                sortBySubtitle(contentItems, argSortBy.contains("ASC"));

            else if (argSortBy.contains("title"))
                sortByTitle(contentItems, argSortBy.contains("ASC"));

            else if (argSortBy.contains("modifieddate"))
                sortByModified(contentItems, argSortBy.contains("ASC"));

            else if (argSortBy.contains("random"))
                Collections.shuffle(contentItems);

            else
                sortByPublish(contentItems, false);
        }
        else sortByPublish(contentItems, false);
    }

    /**
     * Both dates become millisecond longs and are compared with Long.compare, which avoids the
     * overflow a subtraction could cause.
     */
    private static int compareModifiedAsc(ContentItem first, ContentItem second) {
        return Long.compare(
                CentreHelper.toMillis(CentreHelper.parseFlexibleDate(first.modifiedDate)),
                CentreHelper.toMillis(CentreHelper.parseFlexibleDate(second.modifiedDate))
        );
    }

    /**
     * The descending variant swaps the arguments instead of negating the result.
     */
    private static int compareModifiedDesc(ContentItem first, ContentItem second) {
        return Long.compare(
                CentreHelper.toMillis(CentreHelper.parseFlexibleDate(second.modifiedDate)),
                CentreHelper.toMillis(CentreHelper.parseFlexibleDate(first.modifiedDate))
        );
    }

    /**
     * Higher pinned values come first: pinned 1 sorts before pinned 0.
     */
    private static int comparePriorityDesc(ContentItem first, ContentItem second) {
        return Integer.compare(second.pinned, first.pinned);
    }

    private static int comparePublishAsc(ContentItem first, ContentItem second) {
        return Long.compare(
                CentreHelper.toMillis(CentreHelper.parseFlexibleDate(first.publishDate)),
                CentreHelper.toMillis(CentreHelper.parseFlexibleDate(second.publishDate))
        );
    }

    private static int comparePublishDesc(ContentItem first, ContentItem second) {
        return Long.compare(
                CentreHelper.toMillis(CentreHelper.parseFlexibleDate(second.publishDate)),
                CentreHelper.toMillis(CentreHelper.parseFlexibleDate(first.publishDate))
        );
    }

    /**
     * Ascending by subtitle under LinkText.NATURAL_ORDER. The descending form below swaps the
     * arguments.
     */
    private static int compareSubtitleAsc(ContentItem first, ContentItem second) {
        return LinkText.NATURAL_ORDER.compare(first.subtitle, second.subtitle);
    }

    private static int compareSubtitleDesc(ContentItem first, ContentItem second) {
        return LinkText.NATURAL_ORDER.compare(second.subtitle, first.subtitle);
    }

    /**
     * Ascending by title. compareTitleDesc reverses it by swapping the arguments.
     */
    private static int compareTitleAsc(ContentItem first, ContentItem second) {
        return LinkText.NATURAL_ORDER.compare(first.title, second.title);
    }

    private static int compareTitleDesc(ContentItem first, ContentItem second) {
        return LinkText.NATURAL_ORDER.compare(second.title, first.title);
    }

    /**
     * Because the sort is stable, items with the same pinned value keep their order. Calling
     * sortItems first and then this method leaves each pinned group in the chosen order.
     */
    public static void sortByPriority(List<ContentItem> contentItems) {
        Collections.sort(contentItems, (first, second) -> {
            return comparePriorityDesc(first, second);
        });
    }

}
