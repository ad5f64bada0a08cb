/*
 * Builds a list screen's content by turning Valued models into ListItems through the factory's
 * toItem and adding them to the current section of the trailing manager. newSection must be called
 * first, because addItem silently drops items while no section exists. commit hands the leading
 * manager to the host as its header source and the trailing manager as its item source.
 */
package app.feed;

import app.callbacks.ItemViewFactory;

import app.list.FilterableSection;
import app.list.ListFragment;
import app.list.SectionManager;

import app.util.Valued;

import java.util.List;

public class SectionBuilder {

    private ListFragment host;
    private ItemViewFactory typeMapper;
    private SectionManager leadingItems = new SectionManager();
    private SectionManager trailingItems = new SectionManager();
    private FilterableSection currentSection;

    public SectionBuilder(ListFragment host, ItemViewFactory typeMapper) {
        this.host = host;
        this.typeMapper = typeMapper;
    }

    public SectionBuilder addItem(Valued item) {
        // Null items are skipped, and so is every item added before the first newSection.
        if (currentSection != null && item != null) {
            currentSection.add(typeMapper.toItem(item));
        }
        return this;
    }

    public SectionBuilder addItems(List<Valued> items) {
        if (items != null) {
            for( Valued item : items ) {
                addItem(item);
            }
        }
        return this;
    }

    /**
     * The leading manager is passed on as created, since no method here adds sections to it.
     */
    public SectionBuilder commit() {
        host.setHeaderSource(leadingItems);
        host.setItemSource(trailingItems);
        return this;
    }

    /**
     * Starts a new section of the trailing manager, after any earlier ones.
     */
    public SectionBuilder newSection() {
        currentSection = trailingItems.addSection();
        return this;
    }
}
