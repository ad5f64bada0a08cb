/*
 * Builds a film from one JSON object, reading each field under the name of a FilmField constant,
 * and turns the lists of showing times and per-showing booking urls into Showing objects paired by
 * position. Every field is final and set once in the constructor, then read through getters, with
 * the id serving as the film's Valued value.
 */
package movies;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.links.LinkText;

import app.util.Duration;
import app.util.IdRegistry;
import app.util.Valued;

public class Film implements Valued
{
    private final int id;
    private final String title;
    private final Duration duration;
    private final Certificate certificate;
    private final String bookingUrl;
    private final ShowingDate showingDate;
    private final List<Showing> showings;
    private final int backgroundColour;


    /**
     * Private, so films are only made through fromJson.
     */
    private Film(JSONObject o, IdRegistry idRegistry)
    {
        this.id = idRegistry.readId(o, FilmField.id.name());
        this.title = JsonHttpHelper.optStringOrEmpty(o, FilmField.title.name());
        this.duration = Duration.of(JsonHttpHelper.optIntOrZero(o, FilmField.length.name()), TimeUnit.MINUTES);
        this.certificate = Certificate.fromRating(JsonHttpHelper.optStringOrEmpty(o, FilmField.certificate.name()));
        this.bookingUrl = JsonHttpHelper.optStringOrEmpty(o, FilmField.booking_url.name());
        // This one parsed date is shared by every Showing built below, so each showing's timestamp
        // is this date plus its own time.
        this.showingDate = new ShowingDate(JsonHttpHelper.optStringOrEmpty(o, FilmField.showing_date.name()));

        List<String> times = LinkText.splitCsv(JsonHttpHelper.optStringOrEmpty(o, FilmField.showing_time.name()));
        // With no times, showings is the immutable Collections.emptyList(), so callers must not
        // add to the returned list.
        if (times.size() > 0) {
            this.showings = new ArrayList<>();

            List<String> bookingUrls = LinkText.splitCsv(JsonHttpHelper.optStringOrEmpty(o, FilmField.showing_booking_url.name()));
            for (int i = 0; i < times.size(); ++i) {
                String showingUrl;
                // Urls pair with times by index: three times and two urls leave the third showing
                // with an empty url, and extra urls beyond the times are ignored.
                if (i < bookingUrls.size()) {
                    showingUrl = bookingUrls.get(i);
                } else {
                    showingUrl = "";
                }

                // The loop index becomes the showing's value, its position in this film's list.
                this.showings.add(new Showing(i, showingDate, times.get(i), showingUrl));
            }
        } else {
            this.showings = Collections.emptyList();
        }

        // Color.RED is passed as the fallback for the background colour.
        this.backgroundColour = JsonHttpHelper.optColorOrDefault(o, FilmField.backgroundColour.name(), Color.RED);
    }

    public static Film fromJson(JSONObject o, IdRegistry idRegistry)
    {
        return new Film(o, idRegistry);
    }

    @Override
    public int value()
    {
        return id;
    }

    public int getBackgroundColour()
    {
        return backgroundColour;
    }

    public String getBookingUrl()
    {
        return bookingUrl;
    }

    public Certificate getCertificate()
    {
        return certificate;
    }

    public Duration getDuration()
    {
        return duration;
    }

    public List<Showing> getShowings()
    {
        return showings;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Needs a positive id and a non-empty title; the booking url is not checked.
     */
    public boolean isBookable()
    {
        return id > 0 && title.length() > 0;
    }
}
