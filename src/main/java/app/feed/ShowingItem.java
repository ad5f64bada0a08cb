/*
 * One selectable showing time of a film. Its selected LiveData holds no value until
 * FilmItem.toggleShowing posts one. Tapping a showing calls select, which hands control back to
 * the owning film so that the selection stays exclusive.
 */
package app.feed;

import androidx.lifecycle.MutableLiveData;

import movies.Showing;
import app.list.ListItem;

public class ShowingItem implements ListItem {
    private MutableLiveData<Boolean> selected = new MutableLiveData<>();
    private FilmItem filmItem;
    private Showing showing;

    ShowingItem(FilmItem filmItem, Showing showing) {
        this.filmItem = filmItem;
        this.showing = showing;
    }

    @Override
    public int getViewType() {
        // The view type comes from the showing itself.
        return showing.value();
    }

    public MutableLiveData<Boolean> getSelected() {
        return selected;
    }

    public Showing getShowing() {
        return showing;
    }

    public FilmItem getFilmItem() {
        return filmItem;
    }

    public void select() {
        filmItem.toggleShowing(this);
    }
}
