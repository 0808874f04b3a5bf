/*
 * Wraps a Calendar that addDays changes in place; copy and clone return a wrapper around a cloned
 * Calendar, so later changes to one leave the other alone.
 */
package core.time;

import java.util.Calendar;

public class MutableCalendar {

    public Calendar calendar;

    @Override
    public Object clone() {
        return copy();
    }

    public MutableCalendar() {
        calendar = Calendar.getInstance();
    }

    public MutableCalendar(Calendar cal) {
        // Keeps the caller's Calendar itself, so addDays on this wrapper also moves it.
        calendar = cal;
    }

    public void addDays(int num) {
        calendar.add(Calendar.DAY_OF_MONTH, num);
    }

    public long getMillis() {
        return calendar.getTimeInMillis();
    }

    public MutableCalendar copy() {
        return new MutableCalendar((Calendar) calendar.clone());
    }

    @Override
    public String toString() {
        return calendar.toString();
    }
}
