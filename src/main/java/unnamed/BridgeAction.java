package unnamed;

import com.main.utils.FluxHtmlBridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * An action of the HTML home's page, run on the main thread: 0 clear app, 1 clear logs, 5 start,
 * 6 stop call the bridge's callbacks; 2 APN, 3 battery optimisation and 4 network settings open
 * their screens (SettingsAction's modes 2, 0 and 3); 7 switches proxy sharing (HotspotController).
 */
public final class BridgeAction implements Function2<Object, Continuation<? super Unit>, Object> {
    public final FluxHtmlBridge bridge;
    public final int kind;

    public BridgeAction(FluxHtmlBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        ResultSupplier callback = kind == 0 ? bridge.getOnClearApp() : kind == 1 ? bridge.getOnClearLogs()
                : kind == 5 ? bridge.getOnStartConnection() : kind == 6 ? bridge.getOnStopConnection() : null;
        try {
            if (callback != null) {
                callback.run();
            }
            if (kind == 7) {
                HotspotController.getInstance().toggle(bridge.context);
            }
            if (kind >= 2 && kind <= 4) {
                new SettingsAction(bridge.context, kind == 2 ? 2 : kind == 3 ? 0 : 3).run();
            }
        } catch (RuntimeException e) {
            // A failed action is told to the page (window.onFluxError).
            bridge.onError(String.valueOf(e.getMessage()));
        }
        return Unit.INSTANCE;
    }
}
