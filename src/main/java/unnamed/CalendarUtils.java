package unnamed;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Material's UtcDates (package-private in the library): UTC calendar copies and the time source.
 */
public final class CalendarUtils {
    public static final AtomicReference reference = new AtomicReference();

    private CalendarUtils() {
    }

    /** A UTC calendar at the given instant (UtcDates.getUtcCalendarOf). */
    public static Calendar copyCalendar(long timeInMillis) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(timeInMillis);
        return utc;
    }

    public static Calendar copyCalendar(Calendar calendar) {
        return copyCalendar(calendar.getTimeInMillis());
    }
}
