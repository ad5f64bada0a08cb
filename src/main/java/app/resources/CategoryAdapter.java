/*
 * Pages a list of categories for a ViewPager, with each page a three-column GridView of up to nine
 * buttons. Each page gets an inner adapter that turns its slice of the shared items list into
 * icon, badge and label buttons. A tap records the absolute index and opens the category.
 * refresh() rebuilds every page, because getItemPosition reports every page as gone.
 */
package app.resources;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.IconCache;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.badging.BadgeFrame;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;

/**
 * Pages of category buttons for the dashboards: nine buttons (3 x 3) per page; a tap opens the
 * category, each button shows the badge count from badgeSource.
 */
public class CategoryAdapter extends PagerAdapter {
    public static final int BUTTONS_PER_PAGE = 9;

    /**
     * Shared by all page adapters; a null list is counted as no items.
     */
    public List<Category> items = new ArrayList<>();
    public Object badgeSource;
    public int selectedIndex = 0;
    public int parentId = 0;

    @Override
    public int getCount() {
        int size = items == null ? 0 : items.size();
        // Ceiling division for the page count: 10 items give (10 + 8) / 9 = 2 pages, 9 give 1, 0
        // give 0.
        return (size + BUTTONS_PER_PAGE - 1) / BUTTONS_PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = new GridView(container.getContext());
        grid.setNumColumns(3);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new PageAdapter(position));
        // The page position is stored as the tag, so getChildAdapter can find the page with
        // findViewWithTag(position).
        grid.setTag(position);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so changed items and badges show up.
        return POSITION_NONE;
    }

    /** The button adapter of the page at the position, or null while that page is not built. */
    public BaseAdapter getChildAdapter(ViewPager pager, int position) {
        View page = pager.findViewWithTag(position);
        if (page instanceof GridView) {
            return (BaseAdapter) ((GridView) page).getAdapter();
        }
        return null;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    private class PageAdapter extends BaseAdapter {
        private final int page;

        PageAdapter(int page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            int size = items == null ? 0 : items.size();
            // Buttons on this page: with 10 items, page 0 gets min(9, 10) = 9 and page 1 gets
            // min(9, 1) = 1. A page past the end goes negative and is clamped to 0.
            return Math.max(0, Math.min(BUTTONS_PER_PAGE, size - page * BUTTONS_PER_PAGE));
        }

        @Override
        public Category getItem(int position) {
            // Maps the position within the page to the list index: page 1, position 2 reads
            // items[11].
            return items.get(page * BUTTONS_PER_PAGE + position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; every call builds a new button.
            Context context = parent.getContext();
            Category category = getItem(position);

            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            // 8 dp converted to pixels with the screen density, e.g. 16 px at density 2.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            button.setPadding(padding, padding, padding, padding);

            FrameLayout iconFrame = new FrameLayout(context);
            // The icon and badge share one 56 dp square, centred, so the badge overlays the icon.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            ImageView icon = new ImageView(context);
            iconFrame.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            IconCache.loadIntoView(CentreHelper.resolveUrl(category.icon), icon, category.colour);
            BadgeFrame badge = new BadgeFrame(context);
            iconFrame.addView(badge, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            // The badge looks up its count in badgeSource by the category id.
            badge.setLookup(badgeSource, category.id);
            button.addView(iconFrame);

            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(category.name);
            button.addView(label);

            button.setOnClickListener(v -> {
                // Stores the absolute list index rather than the position within the page.
                selectedIndex = page * BUTTONS_PER_PAGE + position;
                CentreHelper.openCategory(context, category.name, category, new NavigationTarget());
            });
            return button;
        }
    }
}
