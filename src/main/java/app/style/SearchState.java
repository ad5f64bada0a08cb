/*
 * Keeps the state of one search view as LiveData, including padding, icons, visibility, the live
 * and submitted queries and whether search is active, and acts as that view's own SearchCallback.
 * Query callbacks update the query values only when they change, while setExpanded and toggle
 * drive the active flag, and each setExpanded call is broadcast on the default EventBus.
 */
package app.style;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.MutableLiveData;

import app.util.Valued;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.AppSearchView;

import org.greenrobot.eventbus.EventBus;

/** Shared search state and styling for a search view. */
public class SearchState implements Valued, AppSearchView.SearchCallback {

    private final int code;
    private boolean expanded;
    private final MutableLiveData<Rect> padding;
    private final MutableLiveData<Boolean> searchVisible;
    private final MutableLiveData<Drawable> startIcon;
    private final MutableLiveData<Drawable> endIcon;
    private final MutableLiveData<String> query;
    private final MutableLiveData<String> submittedQuery;
    /**
     * Holds this object itself, so a bound view can pick up the state as its search callback.
     */
    private final MutableLiveData<AppSearchView.SearchCallback> listener;
    private final MutableLiveData<Boolean> searchActive;

    public SearchState(int code) {
        this.expanded = false;
        this.code = code;
        this.padding = new MutableLiveData<>();
        this.searchVisible = new MutableLiveData<>(Boolean.FALSE);
        this.startIcon = new MutableLiveData<>();
        this.endIcon = new MutableLiveData<>();
        this.query = new MutableLiveData<>();
        this.submittedQuery = new MutableLiveData<>();
        this.listener = new MutableLiveData<>();
        this.listener.setValue(this);
        this.searchActive = new MutableLiveData<>();

        // default padding
        MallcommApplication appContext = MallcommApplication.getInstance();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 26.25 becomes 26 and 26.5
        // becomes 27. Default padding is 12dp left, right and bottom and 10dp top.
        int dp10 = (int) (BitmapUtils.dpToPixels(10f, appContext) + 0.5f);
        int dp12 = (int) (BitmapUtils.dpToPixels(12f, appContext) + 0.5f);
        this.padding.setValue(new Rect(dp12, dp10, dp12, dp12));
    }

    //region Properties

    public MutableLiveData<Drawable> getEndIcon() {
        return this.endIcon;
    }

    public MutableLiveData<Drawable> getStartIcon() {
        return startIcon;
    }

    public MutableLiveData<Boolean> getSearchVisible() {
        return this.searchVisible;
    }

    public MutableLiveData<Rect> getPadding() {
        return this.padding;
    }

    public MutableLiveData<String> getQuery() {
        return query;
    }

    public MutableLiveData<AppSearchView.SearchCallback> getListener() {
        return listener;
    }

    public MutableLiveData<String> getSubmittedQuery() {
        return submittedQuery;
    }

    public MutableLiveData<Boolean> getSearchActive() {
        return searchActive;
    }

    public void clearSearchActive() {
        this.searchActive.setValue(null);
    }

    //endregion

    @Override
    public int value() {
        return this.code;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSearchActive() {
        // Compares against the Boolean.TRUE instance that activateSearch posts; null counts as
        // inactive, and so does a posted value not yet delivered on the main thread.
        return (Boolean.TRUE == this.searchActive.getValue());
    }

    //region AppSearchView.SearchCallback

    @Override
    public void onClose() {
        this.setQuery(null);
    }

    @Override
    public void onQueryTextChange(String query) {
        this.setQuery(query);
    }

    @Override
    public void onQueryTextSubmit(String query) {
        this.setQuery(query);
        // A repeat submission of the same text leaves submittedQuery alone, so its observers run
        // only for a new query.
        if (!ObjectsCompat.equals(this.submittedQuery.getValue(), query)) {
            this.submittedQuery.setValue(query);
        }
    }

    //endregion

    public void setEndIcon(Drawable icon) {
        this.endIcon.postValue(icon);
    }

    public void setStartIcon(Drawable icon) {
        this.startIcon.postValue(icon);
    }

    public void setSearchVisible(boolean visible) {
        this.searchVisible.postValue(visible);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Collapsing drops the active flag, so a later expand starts inactive.
        if (!expanded) {
            this.clearSearchActive();
        }
        // Posts this whole state object, so subscribers read expanded and the other values from
        // it.
        EventBus.getDefault().post(this);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        MallcommApplication appContext = MallcommApplication.getInstance();
        this.padding.postValue(new Rect(
                (int) (BitmapUtils.dpToPixels(left, appContext) + 0.5f),
                (int) (BitmapUtils.dpToPixels(top, appContext) + 0.5f),
                (int) (BitmapUtils.dpToPixels(right, appContext) + 0.5f),
                (int) (BitmapUtils.dpToPixels(bottom, appContext) + 0.5f)));
    }

    public void toggle() {
        // Does nothing while collapsed; when expanded it flips the active flag between null and
        // TRUE.
        if (this.isExpanded()) {
            if (this.isSearchActive()) {
                this.clearSearchActive();
            } else {
                this.activateSearch();
            }
        }
    }

    public void setQuery(String query) {
        // setValue here means query callbacks must arrive on the main thread; equal values,
        // including two nulls, are skipped.
        if (!ObjectsCompat.equals(this.query.getValue(), query)) {
            this.query.setValue(query);
        }
    }

    public void activateSearch() {
        // Posted, so isSearchActive reads false until the main thread applies it.
        this.searchActive.postValue(Boolean.TRUE);
    }
}
