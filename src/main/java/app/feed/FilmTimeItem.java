package app.feed;

import androidx.lifecycle.MutableLiveData;

import movies.Showing;

/**
 * One showing time of a film (item_movie_time): a ShowingItem.
 */
public class FilmTimeItem extends ShowingItem {
    /**
     * Package-private: only code in app.feed creates showing times.
     */
    FilmTimeItem(FilmItem filmItem, Showing showing) {
        super(filmItem, showing);
    }

    /** The film row this time belongs to (FilmItem builds its times for FilmTimesSection). */
    public FilmTimesSection getParent() {
        FilmItem parent = getFilmItem();
        // Null when the parent is a plain FilmItem and not a FilmTimesSection.
        return parent instanceof FilmTimesSection ? (FilmTimesSection) parent : null;
    }

    public Showing getTime() {
        return getShowing();
    }

    public MutableLiveData<Boolean> getSelectedLive() {
        return getSelected();
    }

    public void toggle() {
        select();
    }
}
