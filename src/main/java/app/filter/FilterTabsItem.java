/*
 * Turns the options of a FilterGroup into tab data held in LiveData: a title/value pair for each
 * option, the selected tab index, and the callback the tab view calls. Choosing a tab updates the
 * index and passes that option to the listener. value() reports the code given at construction.
 */
package app.filter;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.TabActionView;

import java.util.ArrayList;
import java.util.List;

import app.favourites.FavouriteViewModel;
import app.favourites.FilterGroup;
import app.style.SelectableItem.SelectListener;
import app.util.Valued;

/**
 * The options of a filter group shown as tabs (item_filter_tabs); choosing a tab hands its option
 * to the listener.
 */
public class FilterTabsItem implements Valued {
    private final int code;
    private final FilterGroup group;
    private final SelectListener listener;
    private final MutableLiveData<List<Pair<String, String>>> tabTitles = new MutableLiveData<>();
    private final MutableLiveData<Integer> tabIndex = new MutableLiveData<>();
    private final MutableLiveData<TabActionView.SelectionCallback> tabAction = new MutableLiveData<>();

    public FilterTabsItem(int code, FilterGroup group, SelectListener listener) {
        this(code, group, null, listener);
    }

    public FilterTabsItem(int code, FilterGroup group, FavouriteViewModel selected, SelectListener listener) {
        this.code = code;
        this.group = group;
        this.listener = listener;
        List<Pair<String, String>> titles = new ArrayList<>();
        // Titles are read once here, in option order, so tab position i stands for group.options
        // index i.
        for (FavouriteViewModel option : group.options) {
            titles.add(new Pair<>(option.getTitle(), option.getFilterValue()));
        }
        tabTitles.setValue(titles);
        // Without a selected option the first tab is chosen; an option missing from the group
        // gives indexOf -1, which Math.max turns into 0.
        int index = selected != null ? group.options.indexOf(selected) : 0;
        tabIndex.setValue(Math.max(index, 0));
        // Only the position is used; the label and value given to the callback are ignored.
        tabAction.setValue((position, label, value) -> onTabSelected(position));
    }

    private void onTabSelected(int position) {
        // Positions outside the options range change neither the index nor anything the listener
        // sees.
        if (position >= 0 && position < group.options.size()) {
            // The index is set before the listener runs, so the listener already sees the new tab.
            tabIndex.setValue(position);
            listener.onSelect(group.options.get(position));
        }
    }

    @Override
    public int value() {
        return code;
    }

    public MutableLiveData<List<Pair<String, String>>> getTabTitles() {
        return tabTitles;
    }

    public MutableLiveData<Integer> getTabIndex() {
        return tabIndex;
    }

    public MutableLiveData<TabActionView.SelectionCallback> getTabAction() {
        return tabAction;
    }
}
