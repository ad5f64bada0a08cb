/*
 * Parses a schedule's repeat frequency; any text other than daily or weekly becomes single.
 */
package schedule;

public enum Frequency {
    single,
    daily,
    weekly;

    public static Frequency parse(String raw) {
        switch (raw) {
            case "daily": return daily;
            case "weekly": return weekly;
            case "single":
            default:
                return single;
        }
    }
}
