/*
 * TabLayout that builds its tabs from label/value pairs and reports each selection with its index,
 * label and value. setup builds a throwaway ViewPager whose adapter supplies only the count and
 * titles, lets TabLayout make tabs from it, then installs one selection listener and reselects the
 * stored index. selectedTab is shared: setSelectedTab writes it and selects the matching tab, and
 * the listener overwrites it on every selection. The static apply helpers forward to the setters.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.List;

public class TabActionView extends TabLayout {
    public TabActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<Pair<String, String>> labelValues;
    private int selectedTab = 0;

    public static void applyLabelValues(TabActionView view, List<Pair<String, String>> labelValues) { view.setLabelValues(labelValues); }

    public List<Pair<String, String>> getLabelValues() { return this.labelValues; }

    public int getSelectedTab() { return selectedTab; }

    public static void applySelectedTab(TabActionView view, int selectedTab) { view.setSelectedTab(selectedTab); }

    public void setSelectedTab(int selectedTab) {
        // An equal index does nothing. An index with no tab is stored anyway and is applied when
        // setup next builds tabs that include it.
        if (this.selectedTab != selectedTab) {
            this.selectedTab = selectedTab;
            TabLayout.Tab tabAt = getTabAt(selectedTab);
            if (tabAt != null) {
                tabAt.select();
            }
        }
    }

    public void setLabelValues(List<Pair<String, String>> labelValues) { setup(labelValues); }

    public interface SelectionCallback {
        void onTabSelected(int index, String label, String value);
    }

    public static void applySelectionCallback(TabActionView view, SelectionCallback selectionCallback) { view.setSelectionCallback(selectionCallback); }

    public SelectionCallback getSelectionCallback() { return this.selectionCallback; }

    public void setSelectionCallback(SelectionCallback selectionCallback) { this.selectionCallback = selectionCallback; }

    private SelectionCallback selectionCallback;

    public void setup(List<Pair<String, String>> values) {
        // Compared by reference: passing the same list instance again does not rebuild, even if
        // its contents changed; null is ignored.
        if (labelValues != values && values != null) {
            labelValues = values;

            // The pager never joins the view hierarchy; it only gives TabLayout a source of tab
            // titles.
            ViewPager dummyPager = new ViewPager(getContext());

            dummyPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return values.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    // instantiateItem returns the position as an Integer and no page views exist,
                    // so any Integer counts as matching.
                    return (o instanceof Integer);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    return position;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return values.get(position).first;
                }
            });

            // The listener of an earlier list goes first, so it neither resets the stored
            // selection while the tabs are recreated nor reports the old list's values.
            clearOnTabSelectedListeners();
            // The tabs are recreated from the adapter's titles, one per pair.
            setupWithViewPager(dummyPager);

            addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try {
                            selectedTab = tab.getPosition();
                            if (selectionCallback != null) {
                                // The label is the pair's first element and the value its second.
                                // Errors are reported here rather than thrown into TabLayout's
                                // dispatch.
                                selectionCallback.onTabSelected(selectedTab, values.get(selectedTab).first, values.get(selectedTab).second);
                            }
                        } catch (Exception error) {
                            MallcommApplication.reportError(error);
                        }
                    }
                }
            );

            // Restores the stored index on the new tabs. With three pairs and selectedTab 2 the
            // third tab is selected; if the new list is shorter, getTabAt returns null and no tab
            // is selected.
            TabLayout.Tab tabAt = getTabAt(selectedTab);
            if (tabAt != null) {
                tabAt.select();
            }
        }
    }
}
