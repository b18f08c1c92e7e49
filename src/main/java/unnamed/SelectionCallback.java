package unnamed;

public interface SelectionCallback {
    boolean canSelect(ActionModeCallback menu);

    void onSelectionChanged(ActionModeCallback menu, boolean state);
}
