package unnamed;

/** Runs one Request on its host's executor thread (TaskRunnable kind 1). */
public final class ServiceCallback implements Runnable {
    private final Request request;

    public ServiceCallback(Request request, RequestHost host) {
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
