package app.feed;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.model.Category;
import movies.Film;

/**
 * Film row with its times (item_movie): a FilmItem.
 */
public class FilmTimesSection extends FilmItem {
    public FilmTimesSection(int feedId, Category category, Film film) {
        super(feedId, category, film);
    }

    /** Text colour on the film's background: black on light colours, white on dark ones. */
    public int getTextColour() {
        // Luminance runs from 0 to 1. For example, white (1.0) gets black text and pure red (about
        // 0.21) gets white text.
        return ColorUtils.calculateLuminance(getBackgroundColour()) > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /** The film's background colour, used as the card's accent. */
    public int getBackgroundColour() {
        // A colour int, the same kind that calculateLuminance takes.
        return getFilm().getBackgroundColour();
    }

    public String getFilmLengthLabel() {
        return getLengthText();
    }

    public String getTodayTimesTitle() {
        return getTimesTitle();
    }

    public MutableLiveData<List<ShowingItem>> getItemsLiveData() {
        // The same LiveData FilmItem holds, so updates to the times show up here.
        return getShowingItems();
    }

    /** Books the selected showing, or the film. */
    public void applySelection() {
        openBooking();
    }
}
