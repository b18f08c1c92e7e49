/*
 * Keeps a month-picker button's label in step with a scrolling list of months. As the list moves,
 * onScrolled takes a visible item position, adds that many months to the constraints' start month,
 * stores the result as the panel's current month and formats it as the button text. When scrolling
 * stops, onScrollStateChanged reads that text aloud through accessibility.
 */
package unnamed;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.CalendarConstraints;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class CalendarScrollListener extends RecyclerView.OnScrollListener {
    public final CalendarPanel calendar;
    public final MonthsPagerAdapter monthHolder;
    public final MaterialButton toggleButton;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (i == RecyclerView.SCROLL_STATE_IDLE) {
            // Announcing only at idle gives one spoken label per scroll, not one per frame.
            recyclerView.announceForAccessibility(toggleButton.getText());
        }
    }

    @Override
    public final void onScrolled(RecyclerView rv, int i, int i2) {

        CalendarConstraints dateState = monthHolder.calendarConstraints;
        CalendarPanel materialCalendar = this.calendar;
        RecyclerView recyclerView = materialCalendar.recyclerView;
        // first visible item when scrolling back, last visible item otherwise
        int position;
        // i is the horizontal scroll delta, so a negative value means the list is moving back
        // toward earlier months.
        if (i < 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            position = layoutManager.findFirstVisibleItemPosition();
        } else {
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        Calendar calendarA = CalendarUtils.copyCalendar(dateState.getStartMs());
        // Field 2 is Calendar.MONTH, so position 3 yields the month three after the constraints'
        // start month.
        calendarA.add(2, position);
        materialCalendar.currentMonth = new Month(calendarA);
        Calendar calendarA2 = CalendarUtils.copyCalendar(dateState.getStartMs());
        calendarA2.add(2, position);
        // Field 5 is DAY_OF_MONTH; the label's calendar is reset to the first day of that month.
        calendarA2.set(5, 1);
        Calendar calendarA3 = CalendarUtils.copyCalendar(calendarA2);
        calendarA3.get(2);
        calendarA3.get(1);
        calendarA3.getMaximum(7);
        calendarA3.getActualMaximum(5);
        calendarA3.getTimeInMillis();
        long timeInMillis = calendarA3.getTimeInMillis();
        Locale locale = Locale.getDefault();
        AtomicReference atomicReference = CalendarUtils.reference;
        // The "yMMMM" skeleton produces the year and the full month name in the default locale's
        // order.
        DateFormat instance = DateFormat.getInstanceForSkeleton("yMMMM", locale);
        // Pinning the formatter to UTC means the label does not depend on the device time zone.
        instance.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Standalone capitalization formats the month name as it should appear on its own, as in a
        // button label.
        instance.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
        String string = instance.format(new Date(timeInMillis));
        MaterialButton materialButton = this.toggleButton;
        materialButton.setText(string);
    }

    public CalendarScrollListener(CalendarPanel materialCalendar, MonthsPagerAdapter calendarContext, MaterialButton materialButton) {
        this.calendar = materialCalendar;
        this.monthHolder = calendarContext;
        this.toggleButton = materialButton;
    }
}
