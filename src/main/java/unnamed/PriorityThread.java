package unnamed;

import android.os.Process;

// Thread that lowers its own scheduling priority; the kind chosen by the constructor picks how far.
public final class PriorityThread extends Thread {
    public final int kind;

    public PriorityThread(Runnable runnable, String name) {
        super(runnable, name);
        this.kind = 1;
    }

    public PriorityThread(Runnable target) {
        super(target);
        this.kind = 0;
    }

    @Override
    public final void run() {
        // Set inside run because the priority call applies to the calling thread, so it must run
        // on this thread.
        switch (this.kind) {
            case 0:
                Process.setThreadPriority(9);
                super.run();
                return;
            default:
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                super.run();
                return;
        }
    }
}
