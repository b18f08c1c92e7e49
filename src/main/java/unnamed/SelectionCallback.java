package unnamed;

public interface SelectionCallback {
    boolean canSelect(ActionModeCallback drawable);

    void onSelectionChanged(ActionModeCallback drawable, boolean state);
}
