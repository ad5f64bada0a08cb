/*
 * Builds the content of a list fragment from two section managers: one for header rows and one for
 * the main items. Each added object is turned into a list item by the item view factory and
 * appended to a single section per manager. That section is created on first use. apply then hands
 * both managers to the host fragment.
 */
package app.feed;

import app.callbacks.ItemViewFactory;
import app.list.FilterableSection;
import app.list.ListFragment;
import app.list.SectionManager;

public class HeaderFooterSectionBuilder extends SectionBuilder {
    private FilterableSection headerSection;
    private FilterableSection footerSection;
    private final SectionManager headerSections = new SectionManager();
    private final SectionManager footerSections = new SectionManager();
    private ListFragment host;
    private ItemViewFactory itemFactory;

    public HeaderFooterSectionBuilder(ListFragment host, ItemViewFactory itemFactory) {
        super(host, itemFactory);
        this.host = host;
        this.itemFactory = itemFactory;
    }

    public HeaderFooterSectionBuilder addHeader(Object item) {
        if (headerSection == null) {
            // The section is created lazily, so a builder that gets no headers leaves its header
            // manager without sections.
            headerSection = headerSections.addSection();
        }
        headerSection.add(itemFactory.toItem(item));
        return this;
    }

    /**
     * Despite feeding the footer fields, these items end up as the fragment's main item source in
     * apply.
     */
    public HeaderFooterSectionBuilder add(Object item) {
        if (footerSection == null) {
            footerSection = footerSections.addSection();
        }
        footerSection.add(itemFactory.toItem(item));
        return this;
    }

    /**
     * Call this after adding items; it passes the two manager objects themselves to the host.
     */
    public void apply() {
        host.setHeaderSource(headerSections);
        host.setItemSource(footerSections);
    }

    public HeaderFooterSectionBuilder self() {
        return this;
    }
}
