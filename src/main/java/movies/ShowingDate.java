/*
 * Keeps a showing date's text and the timestamp parsed from it as dd/MM/yyyy in the time zone
 * CentreHelper returns.
 */
package movies;

import com.fenvaza.mallcomm.Helpers.CentreHelper;

import app.util.Timestamp;

public class ShowingDate
{
    private final String text;
    private final Timestamp date;

    public ShowingDate(String text)
    {
        this.text = text;
        this.date = Timestamp.parseWithPattern(CentreHelper.getTimeZone(), "dd/MM/yyyy", text);
    }

    public Timestamp getDate()
    {
        return date;
    }
}
