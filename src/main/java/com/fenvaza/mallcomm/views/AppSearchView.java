/*
 * Wraps the AppCompat SearchView so that query changes, submits and closes all reach one
 * replaceable SearchCallback, which may be null. Static helpers read and write the query, swap the
 * search and close icons, and set visibility with the null, true and false to GONE, VISIBLE and
 * INVISIBLE mapping. setQueryText submits through the same listener path, so the callback sees
 * programmatic queries as submits too.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.util.ObjectsCompat;

import com.fenvaza.mallcomm.MallcommApplication;

public class AppSearchView extends SearchView {

    public interface SearchCallback {
        public void onClose();
        public void onQueryTextChange(String query);
        public void onQueryTextSubmit(String text);
    }

    private SearchCallback searchCallback = null;

    public AppSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both handlers return false, so SearchView still runs its own handling after the
        // callback.
        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (searchCallback != null) {
                    searchCallback.onQueryTextChange(newText);
                }
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (searchCallback != null) {
                    searchCallback.onQueryTextSubmit(query);
                }
                return false;
            }
        });
        // Clicking anywhere on the view expands it into edit mode.
        setOnCloseListener(this::onCloseSearch);
        setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View view) {
        onActionViewExpanded();
    }

    /**
     * Returning false lets SearchView go on to clear and collapse itself after the keyboard is
     * hidden and the callback has been told.
     */
    private boolean onCloseSearch() {
        hideKeyboard();
        if (searchCallback != null) {
            searchCallback.onClose();
        }
        return false;
    }

    /**
     * Focus is cleared first, then the soft keyboard is dismissed using this view's window token.
     * If there is no input method service, only the focus is cleared.
     */
    public void hideKeyboard() {
        clearFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public SearchCallback getSearchCallback() {
        return searchCallback;
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public Boolean getVisible() {
        int visibility = getVisibility();
        return visibility == GONE
                ? null
                : (visibility == VISIBLE);
    }

    public void setVisible(Boolean visible) {
        setVisibility(visible == null ? GONE : visible ? VISIBLE : INVISIBLE);
    }

    public static void bindSearchCallback(AppSearchView view, SearchCallback callback) {
        view.setSearchCallback(callback);
    }

    public static String getQueryString(AppSearchView view) {
        CharSequence query = view.getQuery();
        return query != null ? query.toString() : null;
    }

    /**
     * Submits only when the new text differs from the current query, treating nulls as equal. For
     * example, current "shoes" and new "shoes" does nothing, so writing back a query the callback
     * just reported does not submit it again. A different value triggers onQueryTextSubmit on the
     * callback.
     */
    public static void setQueryText(AppSearchView view, String query) {
        String currentQuery = getQueryString(view);
        if (!ObjectsCompat.equals(currentQuery, query)) {
            view.setQuery(query, true);
        }
    }

    /**
     * Reaches into SearchView's own search_button ImageView by id. If it is missing or is not an
     * ImageView, the error is reported and the icon stays as it was.
     */
    public static void setSearchIcon(AppSearchView view, Drawable icon) {
        try {
            ((ImageView) view.findViewById(com.mallcommapp.petersoncos.R.id.search_button)).setImageDrawable(icon);
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }

    public static void setCloseIcon(AppSearchView view, Drawable icon) {
        try {
            ((ImageView) view.findViewById(com.mallcommapp.petersoncos.R.id.search_close_btn)).setImageDrawable(icon);
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }

    public static void bindVisible(AppSearchView view, Boolean visible) {
        view.setVisible(visible);
    }

}
