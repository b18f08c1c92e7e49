package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Material's MaterialCalendar as its copies use it (package-private in the library): the selector
 * shown (1 for days, 2 for years), the months list and the current month.
 */
public final class CalendarPanel {
    public int selector;
    public RecyclerView recyclerView;
    public Month currentMonth;

    public void setSelector(int selector) {
        this.selector = selector;
    }
}
