/*
 * Builds a category feed list from two section managers: a header manager holding filter controls
 * and a content manager holding item rows, both handed to the host fragment. buildFilters (or
 * buildDefault) must run first, because it creates the content section that addItem fills and
 * replaces the content manager that attachRows hands to the host. Filter controls are either tabs
 * or a refine header with one selectable row per category, and every selection re-filters the
 * content manager through FilterRowFactory. When search is on, a text filter follows the host's
 * live search query.
 */
package app.feed;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MallcommApplication;

import app.callbacks.ItemViewFactory;
import app.callbacks.ListItem;
import app.list.FilterableSection;
import app.list.ListFragment;
import app.list.SectionManager;
import app.model.Category;
import app.style.SelectableItem;
import app.style.SelectableItem.SelectListener;
import app.util.StringMatcher;
import app.util.Valued;

import app.favourites.FavouriteViewModel;
import app.favourites.FilterGroup;
import app.filter.FilterButtonItem;
import app.filter.FilterHeaderItem;
import app.filter.FilterRowFactory;
import app.filter.FilterTabsItem;
import filter.ItemFilter;

import java.util.Collections;
import java.util.List;

public class FeedFilterPanel extends FeedItemFactory {
    private FilterableSection filterRows;
    private FilterableSection contentRows;
    private FilterRowFactory rowFactory = new FilterRowFactory();
    private ListFragment host;
    private ItemViewFactory converter;
    private SectionManager headerRows = new SectionManager();
    private SectionManager sectionRows = new SectionManager();

    /**
     * Category names from the category's config view; empty until buildFilters runs, and their
     * count chooses between the tab and list filter layouts.
     */
    public List<String> categories = Collections.emptyList();

    /**
     * Returned by addItemHolder so a caller keeps both the content section and the row that was
     * just added to it.
     */
    public class ItemHolder {
        private FilterableSection row;
        private ListItem item;
        ItemHolder(FilterableSection row, ListItem item) {
            this.row = row;
            this.item = item;
        }
    }

    public FeedFilterPanel(ListFragment host, ItemViewFactory converter) {
        super(host, converter);
        this.host = host;
        this.converter = converter;
    }

    /**
     * Rows whose payload is not a StringMatcher always stay visible; others are matched against
     * the host's query value as it stands when the filter runs.
     */
    private boolean isVisible(ListItem item) {
        StringMatcher data = item.payloadAs(StringMatcher.class);
        return data == null || data.matches(host.searchState.getQuery().getValue());
    }

    /**
     * A null query applies the text filter through allRows, any other value through searchRows;
     * either way the content manager is re-filtered on each query change.
     */
    private void applySearch(ItemFilter textFilter, String search) {
        if (search == null) {
            sectionRows.applyFilter(rowFactory.allRows(textFilter));
        }
        else {
            sectionRows.applyFilter(rowFactory.searchRows(textFilter));
        }
    }

    /**
     * Drops the item without notice until buildFilters has created the content section.
     */
    @Override
    public FeedFilterPanel addItem(Valued value) {
        if (contentRows != null)
            contentRows.add(converter.toItem(value));
        return this;
    }

    /**
     * Returns null, and adds nothing, when buildFilters has not run yet.
     */
    public ItemHolder addItemHolder(Valued value) {
        if (contentRows != null) {
            ListItem item = converter.toItem(value);
            contentRows.add(item);
            return new ItemHolder(contentRows, item);
        }
        return null;
    }



    /**
     * Call after buildFilters: this hands the current content manager to the host, and a later
     * buildFilters would replace it with one the host is not given.
     */
    public void attachRows() {
        sectionRows.applyFilter(rowFactory);
        host.setHeaderSource(headerRows);
        host.setItemSource(sectionRows);
    }

    public FeedFilterPanel buildFilters(boolean showSearch) {
        Category cat = host.getCategory();
        PluginType viewType = cat.getContentType();
        categories = cat.getConfigView().getCategories();

        // A filter header appears when the category lists any names, or for the offers view type
        // even with none, since that type has its own fixed tabs below.
        if (categories.size() > 0 || viewType == PluginType.segue_offers) {
            filterRows = headerRows.addSection().show();
        }
        else {
            filterRows = null;
        }

        // A fresh content manager per build, so rows from an earlier build are not carried over;
        // contentRows is its single section.
        sectionRows = new SectionManager();
        contentRows = sectionRows.addSection();

        if (showSearch) {
            // The filter reads the query at match time, so this one instance serves every later
            // query change the observer delivers.
            ItemFilter textFilter = (app.callbacks.ListItem item) -> this.isVisible(item);
            // Observed with the host as lifecycle owner, so query changes are only delivered while
            // the host is active.
            host.searchState.getQuery().observe(host, str -> applySearch(textFilter, str));
            host.searchState.setExpanded(true);
        }

        if (filterRows != null) {
            FilterGroup filters = new FilterGroup() {
                @Override
                public boolean matches(app.callbacks.ListItem item) {
                    // Rows without a StringMatcher payload, or any row while nothing is selected,
                    // pass; otherwise a row passes if its matcher accepts at least one selected
                    // value.
                    StringMatcher matcher = item.payloadAs(StringMatcher.class);
                    if (matcher == null)
                        return true;
                    List<String> selects = selectedValues();
                    if (selects.size() <= 0)
                        return true;

                    for (String str : selects) {
                        if (matcher.accepts(str))
                            return true;
                    }
                    return false;
                }
            };
            // Uncategorised views with at most three category names get tabs; e.g. two names
            // produce options 1 and 2 and the tabs row 3. Everything else gets the refine header
            // with one row per name.
            if (!viewType.isCategorised() && categories.size() <= 3) {
                int index = 1;
                SelectListener selector = (row) -> onCategorySelected(filters, row);
                {
                    if (viewType == PluginType.segue_offers) {
                        // Offers get three fixed tabs from string resources, with filter values
                        // null, "shop" and "food", followed by the tabs row.
                        filters.addItem(new FavouriteViewModel(index++, MallcommApplication.getStringResource(R.string.feed_filter_all), null, selector));
                        filters.addItem(new FavouriteViewModel(index++, MallcommApplication.getStringResource(R.string.feed_filter_shop), "shop", selector));
                        filters.addItem(new FavouriteViewModel(index++, MallcommApplication.getStringResource(R.string.feed_filter_food), "food", selector));
                        filterRows.add(converter.toItem(new FilterTabsItem(index++, filters, selector)));
                    }
                    else {
                        for (String name : categories) {
                            filters.addItem(new FavouriteViewModel(index++, name, name, selector));
                        }
                        filterRows.add(converter.toItem(new FilterTabsItem(index++, filters, selector)));
                    }
                }
            } else {
                int index = 1;
                SelectListener selector = (row) -> onFilterSelected(filters, row);
                {
                    // The header starts checked when the filter section is showing; the config
                    // picks whether tapping it opens the host's select-and-confirm flow or toggles
                    // the section in place.
                    filterRows.add(converter.toItem(new FilterHeaderItem(index++, MallcommApplication.getStringResource(R.string.feed_filter_refine), filterRows.isShowing(), cat.getConfigView().isRefinePopupMenu() ? this::toggleRefine : this::refineState)));
                    filterRows.add(converter.toItem(new FilterButtonItem(index, MallcommApplication.getStringResource(R.string.feed_filter_show_all), (row) -> onShowAll(filters, row))));

                    for (String name : categories) {
                        filters.addItem(new FavouriteViewModel(index++, name, name, selector));
                    }
                    for (FavouriteViewModel opt : filters.options) {
                        filterRows.add(converter.toItem(opt));
                    }
                }
            }
        }

        return this;
    }

    /**
     * Rows that are not FavouriteViewModel select with a null value; the content is narrowed by
     * the group's filter for that value.
     */
    private void onFilterSelected(FilterGroup filters, SelectableItem row) {
        String selected = row instanceof FavouriteViewModel ? ((FavouriteViewModel) row).getFilterValue() : null;
        sectionRows.applyFilter(rowFactory.searchRows(filters.filterFor(selected)));
    }

    /**
     * A null or false result from the confirm flow leaves the header unchecked.
     */
    private static void applyToggle(SelectableItem row, Boolean showAll) {
        ((FilterHeaderItem)row).setChecked(showAll != null && showAll);
    }

    private void toggleRefine(SelectableItem row) {
        host.selectAndConfirm(filterRows, value -> applyToggle(row, value));
    }

    /**
     * The header's checked state follows the section's new showing state returned by
     * toggleShowing.
     */
    private void refineState(SelectableItem row) {
        ((FilterHeaderItem)row).setChecked(filterRows.toggleShowing());
    }

    /**
     * Passes every option of the group to allRows, whichever row was tapped.
     */
    private void onShowAll(FilterGroup filters, SelectableItem row) {
        sectionRows.applyFilter(rowFactory.allRows(filters.allOptions()));
    }

    /**
     * Marks the tapped tab selected and uses the value withSelection returns as the filter value
     * over all options; non-tab rows pass null.
     */
    private void onCategorySelected(FilterGroup filters, SelectableItem row) {
        String selected = row instanceof FavouriteViewModel ? ((FavouriteViewModel) row).withSelection(true) : null;
        sectionRows.applyFilter(rowFactory.searchRows(filters.allOptions().filterFor(selected)));
    }

    /**
     * Shorthand for buildFilters with search enabled.
     */
    public FeedFilterPanel buildDefault() {
        buildFilters(true);
        return this;
    }
}
