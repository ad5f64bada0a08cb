/*
 * One screening of a film: its position in the film's list, its time text, its booking url, and a
 * timestamp built from the shared showing date and that time.
 */
package movies;

import app.util.Duration;
import app.util.Timestamp;
import app.util.Valued;

public class Showing implements Valued
{
    private final int index;
    private final ShowingDate showingDate;
    private final String time;
    private final Timestamp dateTime;
    private final String bookingUrl;

    public Showing(int index, ShowingDate showingDate, String time, String bookingUrl)
    {
        this.index = index;
        this.showingDate = showingDate;
        this.time = time;
        // Adds the time text, parsed as a duration, to the showing date's timestamp.
        this.dateTime = showingDate.getDate().plus(Duration.parse(time));
        this.bookingUrl = bookingUrl;
    }

    @Override
    public int value()
    {
        return index;
    }

    public String getTime()
    {
        return time;
    }

    public String getBookingUrl()
    {
        return bookingUrl;
    }
}
