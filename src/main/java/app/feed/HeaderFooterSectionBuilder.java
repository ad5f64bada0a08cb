package app.feed;

import app.adapter.ItemFactory;
import app.list.ListItem;
import app.section.Section;
import app.section.SectionHost;
import app.section.SectionList;

/**
 * Builds header and footer sections for the host; add() puts items in the footer, not the main
 * list.
 */
public class HeaderFooterSectionBuilder extends SectionBuilder {
    private Section headerSection;
    private Section footerSection;
    private final SectionList headerSections = new SectionList();
    private final SectionList footerSections = new SectionList();
    private SectionHost host;
    private ItemFactory itemFactory;

    public HeaderFooterSectionBuilder(SectionHost host, ItemFactory itemFactory) {
        super(host, itemFactory);
        this.host = host;
        this.itemFactory = itemFactory;
    }

    /**
     * Every header lands in one section, which is created on first use.
     */
    public HeaderFooterSectionBuilder addHeader(ListItem item) {
        if (headerSection == null) {
            headerSection = headerSections.addSection();
        }
        headerSection.add(itemFactory.create(item));
        return this;
    }

    @Override
    public HeaderFooterSectionBuilder add(ListItem item) {
        if (footerSection == null) {
            footerSection = footerSections.addSection();
        }
        footerSection.add(itemFactory.create(item));
        return this;
    }

    /**
     * Nothing reaches the host until this is called.
     */
    public void apply() {
        host.setHeaderSections(headerSections);
        host.setFooterSections(footerSections);
    }

    public HeaderFooterSectionBuilder self() {
        return this;
    }
}
