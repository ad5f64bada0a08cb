/*
 * Names the JSON keys a film record is read from, each constant's name() being the key.
 */
package movies;

import java.util.Arrays;
import java.util.List;

public enum FilmField
{
    id, title, content, excerpt, length, booking_url, showing_date, showing_time, showing_booking_url, certificate, backgroundColour;

    /**
     * Written out by hand, so a new constant must be added here too; Arrays.asList gives a
     * fixed-size list.
     */
    public static List<String> names()
    {
        return Arrays.asList(id.name(), title.name(), content.name(), excerpt.name(), length.name(), booking_url.name(), showing_date.name(), showing_time.name(), showing_booking_url.name(), certificate.name(), backgroundColour.name());
    }
}
