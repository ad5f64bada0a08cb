package app.feed;

import movies.Showing;

/**
 * One showing time of a film (item_movie_time): a ShowingItem.
 */
public class FilmTimeItem extends ShowingItem {
    FilmTimeItem(FilmItem filmItem, Showing showing) {
        super(filmItem, showing);
    }
}
