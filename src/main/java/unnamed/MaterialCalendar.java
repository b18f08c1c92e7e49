package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Material's MaterialCalendar as its month scroll listener uses it: the months list and the current
 * month (private in the library).
 */
public final class MaterialCalendar {
    public RecyclerView recyclerView;
    public Month currentMonth;
}
