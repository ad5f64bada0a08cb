package app.feed;

import app.model.Category;
import movies.Film;

/**
 * Film row with its times (item_movie): a FilmItem.
 */
public class FilmTimesSection extends FilmItem {
    public FilmTimesSection(int feedId, Category category, Film film) {
        super(feedId, category, film);
    }
}
