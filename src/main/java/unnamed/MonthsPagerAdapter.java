package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;

/**
 * Material's MonthsPagerAdapter (package-private in the library) as the month scroll listener reads
 * it: its calendar constraints.
 */
public final class MonthsPagerAdapter {
    public final CalendarConstraints calendarConstraints;

    public MonthsPagerAdapter(CalendarConstraints calendarConstraints) {
        this.calendarConstraints = calendarConstraints;
    }
}
