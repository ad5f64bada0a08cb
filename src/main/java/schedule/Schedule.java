/*
 * Holds one schedule read from a JSON object: how often it repeats, on which weekdays and at what
 * clock time. The constructor parses all three values once and keeps them. runsOn maps the
 * app-wide weekday onto this package's Weekday before checking the list.
 */
package schedule;

import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.util.ClockDuration;

public class Schedule {
    private Frequency frequency;
    private List<Weekday> days;
    private ClockDuration time;

    public Schedule(JSONObject obj) {
        this.frequency = Frequency.parse(JsonHttpHelper.optStringOrEmpty(obj, "frequency"));
        this.days = Weekday.parseList(JsonHttpHelper.optStringList(obj, "days", Collections.<String>emptyList()));
        this.time = ClockDuration.parseClock(JsonHttpHelper.optStringOrEmpty(obj, "time"));
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public ClockDuration getTime() {
        return time;
    }

    public boolean runsOn(app.util.Weekday dow) {
        Weekday day = Weekday.fromDayOfWeek(dow);
        // With an empty days list this is false for every day, whatever the frequency.
        return days.contains(day);
    }

    @Override
    public String toString() {
        // Renders for example "weekly on [mon, fri] at " followed by the time's own text; the "on"
        // part is left out when no days are set.
        return new StringBuilder()
                .append(frequency.name())
                .append(days.isEmpty() ? "" : " on " + days.toString())
                .append(" at ")
                .append(time.toString())
                .toString();
    }
}
