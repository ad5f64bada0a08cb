/*
 * Feeds an expandable RecyclerView from a MenuConfig: each section becomes a group header and each
 * of its items a child row, both using MenuViewHolder. Until setMenu supplies a config, both
 * counts are zero and the list is empty. Every group starts expanded and may always be toggled.
 * Tapping a child hands that item the NavigationTarget given at construction.
 */
package app.menu2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import app.invite.MenuConfig;
import app.invite.MenuItem3;
import app.invite.MenuSection;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.IconCache;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

public class MenuAdapter extends AbstractExpandableItemAdapter<MenuViewHolder, MenuViewHolder> {
    private MenuConfig menu;
    private final NavigationTarget actionHandler;

    public MenuAdapter(NavigationTarget actionHandler) {
        // Stable ids come from getGroupId and getChildId, which let the expandable list track rows
        // across redraws.
        setHasStableIds(true);
        this.actionHandler = actionHandler;
    }

    @Override
    public boolean getInitialGroupExpandedState(int group) {
        return true;
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MenuViewHolder holder, int group, int position, int relative, boolean x) {
        return true;
    }

    @Override
    public long getChildId(int group, int position) {
        // Packs group and position into one id, e.g. group 2, position 5 gives 2005; ids stay
        // distinct only while a section holds fewer than 1000 items.
        return 1000 * group + position;
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public int getChildCount(int group) {
        // With no menu set, no children are reported, so the section list is never read.
        return menu != null ? menu.sections.get(group).getItemCount() : 0;
    }

    @Override
    public int getGroupCount() {
        return menu != null ? menu.sections.size() : 0;
    }

    @Override
    public void onBindChildViewHolder(MenuViewHolder holder, int group, int position, int relative) {
        if (menu != null) {
            // Child binding looks up through getSection and getItem and leaves the row unbound
            // when either returns null.
            MenuSection section = menu.getSection(group);
            if (section != null) {
                MenuItem3 item = section.getItem(position);
                if (item != null) {
                    holder.titleView.setText(item.getTitle().getText());
                    holder.titleView.setTextColor(item.getTextColour());
                    AppCompatImageView iconView = holder.container.findViewById(R.id.icon);
                    // The icon URL is resolved from the item's label and the image is tinted with
                    // the item's icon colour.
                    IconCache.loadIntoView(CentreHelper.resolveUrl(item.getLabel()), iconView, item.getIconColour());
                    // The listener is set again on every bind, so a recycled row always acts on
                    // the item it currently shows.
                    holder.container.setOnClickListener(v -> onItemClick(item, v));
                    int badgeCount = item.getBadgeCount();
                    holder.badgeFrame.updateBadge(badgeCount, item.getBadge());
                }
            }
        }
    }

    @Override
    public void onBindGroupViewHolder(MenuViewHolder holder, int group, int expanded) {
        if (menu != null) {
            MenuSection section = menu.sections.get(group);
            holder.titleView.setText(section.getTitle().getText());
            holder.titleView.setTextColor(section.getTextColour());
            // Every group's separator takes the one colour from the menu header.
            holder.separatorLine.setBackgroundColor(menu.header.separatorColour);
            int badgeCount = section.getBadgeCount();
            holder.badgeFrame.updateBadge(badgeCount, section.getBadge());
        }
    }

    @Override
    public MenuViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.menu_child, parent, false);
        return new MenuViewHolder(v);
    }

    @Override
    public MenuViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.menu_group_header, parent, false);
        return new MenuViewHolder(v);
    }

    /**
     * Replaces the whole menu and then calls notifyDataSetChanged() so the list redraws from the new config.
     */
    public void setMenu(MenuConfig menu) {
        Logger.log("ADAPTER","update");
        this.menu = menu;
        notifyDataSetChanged();
    }

    private void onItemClick(MenuItem3 item, View view) {
        Logger.log("ADAPTER", "action for: " + item.getTitle().getText());
        // The click passes the navigation target to the item's isAvailable; what happens next is
        // decided there.
        item.isAvailable(actionHandler);
    }
}
