package unnamed;

/**
 * Material's MaterialCalendar as its selector toggle uses it (package-private in the library):
 * the selector shown, 1 for days and 2 for years.
 */
public final class CalendarPanel {
    public int selector;

    public void setSelector(int selector) {
        this.selector = selector;
    }
}
