/*
 * Wraps a film for the cinema listing and manages one row per showing time. At most one showing is
 * selected at a time. Each ShowingItem forwards its tap to toggleShowing, which pushes the new
 * selection state into every showing's LiveData. openBooking then opens the selected showing's
 * booking page, or the film's own page when nothing is selected. Search matches on the film title,
 * and tag filters never match.
 */
package app.feed;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.CentreHelper;

import java.util.ArrayList;
import java.util.List;

import movies.Film;
import movies.Showing;
import app.list.ListItem;
import app.list.SearchableItem;
import app.model.Category;
import app.links.LinkText;

public class FilmItem implements ListItem, SearchableItem {
    private ShowingItem selectedShowing;
    private final MutableLiveData<List<ShowingItem>> showingItems = new MutableLiveData<>();
    private final Film film;

    public FilmItem(int feedId, Category category, Film film) {
        this.film = film;
        // One FilmTimeItem is created per showing, each holding a reference back to this film so
        // that taps can reach toggleShowing.
        List<ShowingItem> list = new ArrayList<>();
        for (Showing showing : film.getShowings()) {
            list.add(new FilmTimeItem(this, showing));
        }
        // postValue publishes the list asynchronously on the main thread, so getValue may still
        // return null immediately after construction.
        showingItems.postValue(list);
    }

    public void openBooking() {
        ShowingItem selected = this.selectedShowing;
        if (selected != null) {
            CentreHelper.openCustomTab(selected.getShowing().getBookingUrl());
        } else {
            CentreHelper.openCustomTab(film.getBookingUrl());
        }
    }

    public void toggleShowing(ShowingItem showing) {
        // Until the posted list has arrived this is null, and the deselect loop is skipped.
        List<ShowingItem> list = (List) getShowingItems().getValue();
        if (list != null) {
            for (ShowingItem item : list) {
                if (item != showing) {
                    item.getSelected().postValue(Boolean.FALSE);
                }
            }
        }
        ShowingItem current = this.selectedShowing;
        // Tapping the already selected showing clears it. Tapping A and then B leaves only B
        // selected, because the loop above has already deselected A.
        if (current == showing) {
            current.getSelected().postValue(Boolean.FALSE);
            this.selectedShowing = null;
        } else {
            showing.getSelected().postValue(Boolean.TRUE);
            this.selectedShowing = showing;
        }
    }

    @Override
    public int getViewType() {
        return film.value();
    }

    @Override
    public boolean matchesTag(String tag) {
        return false;
    }

    @Override
    public boolean matchesSearch(String query) {
        // A null query matches every film, so an unfiltered list shows them all.
        if (query == null) {
            return true;
        }
        // The match is a case-insensitive substring of the title, so "star" matches "Star Wars".
        if (LinkText.containsIgnoreCase(film.getTitle(), query)) {
            return true;
        }
        return false;
    }

    public int getRating() {
        return film.getCertificate().getResourceId();
    }

    public int getSelectedIndex() {
        return -1;
    }

    public MutableLiveData<List<ShowingItem>> getShowingItems() {
        return showingItems;
    }

    public String getLengthText() {
        return "Film Length: " + film.getDuration().toHoursMinutes();
    }

    public Film getFilm() {
        return film;
    }

    public String getTimesTitle() {
        return "Todays Times";
    }

    public String getTitle() {
        return film.getTitle();
    }
}
