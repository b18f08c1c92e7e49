package unnamed;

import java.util.Calendar;

/** Material's Month (package-private in the library): a month by the calendar of its first day. */
public final class Month {
    public final Calendar calendar;

    public Month(Calendar calendar) {
        this.calendar = calendar;
    }
}
