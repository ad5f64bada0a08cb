/*
 * Fills a horizontal RecyclerView with one button per category whose search matches the current
 * query, sorted by name. setSearchContent replaces the whole item list and refreshes the view.
 * onBindViewHolder reuses a cached TabIconRenderer for each category and draws it at a button
 * width fixed once in the constructor from the screen width. Tapping a button hides the keyboard
 * and opens that category through the main activity, and a long press shows its full name in a
 * toast.
 */
package search;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.TabIconRenderer;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.badge.BadgeSourceCache;
import app.model.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SearchButtonAdapter extends RecyclerView.Adapter<SearchButtonHolder> {
    private List<Category> items;
    /**
     * Renderers kept across binds so that a category seen again is not rebuilt; onBindViewHolder
     * looks them up by category id.
     */
    private SparseArray<TabIconRenderer> holders;
    private int buttonWidth;

    private SearchListFragment fragment;

    SearchButtonAdapter(SearchListFragment fragment, int screenWidth)
    {
        super();

        this.fragment = fragment;

        items = new ArrayList<>();
        holders = new SparseArray<>();

        Logger.log("SIZE", String.valueOf(screenWidth));

        // Reserves eleven 10 dp gaps and splits what is left so that four and a half buttons fit
        // across the screen. Example: on a 1080 px screen where 10 dp is 30 px, 1080 - 330 = 750
        // px remain, and 750 / 4.5 = 166.67, which rounds to a button width of 167.
        double width = screenWidth - BitmapUtils.dpToPixels(10.0F, MallcommApplication.getInstance()) * 11.0F;
        float scaledWidth = (float) (width / 4.5);

        Logger.log("SIZE", String.valueOf(scaledWidth));

        buttonWidth = Math.round(scaledWidth);

        Logger.log("SIZE", String.valueOf(buttonWidth));
    }

    private void onButtonClick(Category category, View button)
    {
        // hide keyboard
        CentreHelper.hideKeyboard(this.fragment.requireActivity());

        // open category directly
        MainActivity activity = MainActivity.getInstance();
        // Throws a NullPointerException when there is no main activity instance, instead of
        // passing null into openCategory.
        Objects.requireNonNull(activity);
        CentreHelper.openCategory(activity, category.name, category, new NavigationTarget());
    }

    void setSearchContent(String query)
    {
        Logger.log("SEARCH", "changeContent");

        // filter auto suggest list
        if (query.length() > 0) {
            // get all app_search results
            items = CategoryManager.getInstance().search(query);

            // sort by title
            Collections.sort(items, (category, t1) -> {
                // String.compareTo is case-sensitive, so names starting with an uppercase letter
                // sort before lowercase ones, e.g. "Zoo" comes before "apple".
                return SearchButtonAdapter.compareByTitle(category, t1);
            });
        } else {
            items = Collections.emptyList();
        }

        notifyDataSetChanged();
    }

    public void clearItems()
    {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SearchButtonHolder holder, int position)
    {
        // the view holder
        final View itemView = holder.itemView;

        // category object
        final Category category = this.items.get(position);

        TabIconRenderer renderer = holders.get(category.id);

        // a renderer needs to be created
        if (renderer == null) {
            // The first bind of a category creates its renderer, which keeps the position the
            // category had at that moment.
            renderer = new TabIconRenderer(position, items.get(position));
            holders.put(renderer.getBadgeId(), renderer);
        }

        // bind the view to the current holder
        renderer.bindView(itemView, buttonWidth, BadgeSourceCache.buttonsSource(true));

        // setup listeners
        itemView.setOnClickListener((View v) -> {
            onButtonClick(category, v);
        });

        itemView.setOnLongClickListener((View view) -> onButtonLongClick(itemView, category, view));
    }

    @Override
    public SearchButtonHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_search_button, parent, false);

        // create view holder
        return new SearchButtonHolder(v);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    private static int compareByTitle(Category category, Category t1)
    {
        return category.name.compareTo(t1.name);
    }

    private static boolean onButtonLongClick(View itemView, Category category, View v)
    {
        // show popup with full category name
        Context context = itemView.getContext();
        Toast.makeText(context, category.name, Toast.LENGTH_LONG).show();
        // Returning true consumes the long press, so the click handler does not also open the
        // category after the toast.
        return true;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
