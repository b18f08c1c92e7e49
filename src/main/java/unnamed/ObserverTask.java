package unnamed;

import android.view.View;

import com.service.ssh.thread.TunnelManagerThread;

/** A task posted for one target; its kind says what it does with it. */
public final class ObserverTask implements Runnable {
    private final int kind;
    private final Object target;

    public ObserverTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // A JSON text field with auto_focus takes the focus once attached (JsonViewBuilder).
            case 9:
                ((View) target).requestFocus();
                break;
            // A newly added StateObserver is told the current state.
            case 10:
                ((StateObserver) target).onStateChanged(LogManager.connectionState, LogManager.stateResId, LogManager.level, null);
                break;
            // One tester of TunnelManagerThread's connection race.
            case 16:
                TunnelManagerThread.runTester((TunnelManagerThread) target);
                break;
        }
    }
}
