/*
 * Abstract binding holding one AppSearchView and a SearchState. Subclasses implement
 * setSearchState, and the constructor stores the view that is passed in.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.style.SearchState;

import com.fenvaza.mallcomm.views.AppSearchView;

public abstract class SearchBinding extends ViewDataBinding {
    protected SearchState searchState;
    public final AppSearchView searchView;

    public abstract void setSearchState(SearchState searchState);

    protected SearchBinding(Object obj, View view, int i, AppSearchView appSearchView) {
        super(obj, view, i);
        this.searchView = appSearchView;
    }
}
