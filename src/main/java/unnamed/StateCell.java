package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The MutableStateFlow holding the JSON UI's AppState, under the names the code calls (get/set). */
public final class StateCell {
    public final MutableStateFlow<AppState> flow;

    public StateCell(AppState initial) {
        this.flow = StateFlowKt.MutableStateFlow(initial);
    }

    public AppState get() {
        return flow.getValue();
    }

    public void set(AppState value) {
        flow.setValue(value);
    }
}
