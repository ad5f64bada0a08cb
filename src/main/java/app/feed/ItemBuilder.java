package app.feed;

import app.callbacks.ItemViewFactory;

import app.list.FilterableSection;
import app.list.ListFragment;
import app.list.SectionManager;

/**
 * Builds the header (primary) and item lists of a list fragment; nothing reaches the host until
 * build() is called.
 */
public class ItemBuilder {

    private ListFragment host;
    private ItemViewFactory typeMapper;
    private SectionManager headerItems = new SectionManager();
    private SectionManager listItems = new SectionManager();
    /**
     * Each list starts with one section, so addPrimary and addItem work before any newSection. The
     * header list never gets a second section.
     */
    private FilterableSection headerSection = headerItems.addSection();
    private FilterableSection currentSection = listItems.addSection();

    public ItemBuilder(ListFragment host, ItemViewFactory typeMapper) {
        this.host = host;
        this.typeMapper = typeMapper;
    }

    public ItemBuilder self() {
        return this;
    }

    /**
     * Adds a row to the header list; null items are dropped.
     */
    public ItemBuilder addPrimary(Object item) {
        if (item != null) {
            // typeMapper turns the model into its row.
            headerSection.add(typeMapper.toItem(item));
        }
        return this;
    }

    /**
     * Adds a row to the item list; null items are dropped.
     */
    public ItemBuilder addItem(Object item) {
        if (item != null) {
            currentSection.add(typeMapper.toItem(item));
        }
        return this;
    }

    /**
     * Starts a new section of the item list.
     */
    public ItemBuilder newSection() {
        // Later addItem calls go to the new section and earlier sections stay as they are. A
        // section with no items still stays in the list.
        currentSection = listItems.addSection();
        return this;
    }

    /**
     * Hands both lists to the host.
     */
    public ItemBuilder build() {
        // The host gets the same managers on every call, so rows added after build also land in
        // them.
        host.setHeaderSource(headerItems);
        host.setItemSource(listItems);
        return this;
    }
}
