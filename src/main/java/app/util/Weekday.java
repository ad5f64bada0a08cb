/*
 * Monday-first days that Timestamp.dayOfWeek maps its UTC weekday onto.
 */
package app.util;

public enum Weekday {
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday
}
