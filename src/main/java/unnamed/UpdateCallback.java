package unnamed;

import com.main.utils.FluxHtmlBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Handed to the HTML home's update handler: reports status and progress to the page. */
public final class UpdateCallback implements Function2<Integer, Integer, Unit> {
    public final int kind;
    public final FluxHtmlBridge bridge;

    public UpdateCallback(int kind, FluxHtmlBridge bridge) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public Unit invoke(Integer status, Integer progress) {
        return FluxHtmlBridge.sendUpdateResult(bridge, status, progress);
    }
}
